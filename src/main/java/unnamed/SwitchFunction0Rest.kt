// Cases of the R8-merged SwitchFunction0 whose targets are not in the tree: a retry holder (RetryHolder), the audio
// player's speed dialog (PlaybackSpeedDialogFragment in AudioPlayerActivity), the review paging source
// (ReviewRemoteDataSourceImpl, ReviewPagingSource), the search history view (SearchHistoryAndBookBoxesView), an auto
// scroller (AutoScroller) and the submitted comments list (SubmittedCommentsViewHolder, SubmittedCommentListFragment).
// Nothing creates a SwitchFunction0 for them; left out of the build.
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import ir.zennetro.mybook.comments.fragments.SubmittedCommentListFragment
import ir.zennetro.mybook.comments.viewholder.SubmittedCommentsViewHolder
import ir.privazo.features.search.searchHistoryAndBookBoxes.SearchHistoryAndBookBoxesView
import ir.privazo.player.ui.activity.AudioPlayerActivity
import ir.privazo.player.ui.dialogs.PlaybackSpeedDialogFragment
import ir.privazo.repository.datasource.review.ReviewRemoteDataSourceImpl

/**
 * Runs one zero-argument action chosen by id. The target must have the type that branch casts to,
 * or the cast throws ClassCastException.
 */
public class SwitchFunction0(val target: Any, val id: Int) : () -> Any? {
    /**
     * Only the branch for the current id casts target, so a target of the wrong type fails only
     * when that id runs, and an id without a branch reaches the final return and does nothing.
     */
    public override fun invoke(): Any? {
        when (id) {
            5 -> {
                var holder: RetryHolder = this.target as RetryHolder
                // Unit is returned whatever retry does, so callers get no result from the retry
                // itself.
                holder.retryable.retry()
                return Unit
            }

            8 -> {
                // Needs the fragment attached to an AudioPlayerActivity: a null or other activity
                // makes the cast throw before playerService is read.
                return ((this.target as PlaybackSpeedDialogFragment).activity as AudioPlayerActivity).playerService
            }

            13 -> {
                var dataSource: ReviewRemoteDataSourceImpl = this.target as ReviewRemoteDataSourceImpl
                // Every call builds a new paging source from the data source's current service and
                // params.
                return ReviewPagingSource(dataSource.service, dataSource.params)
            }

            18 -> {
                return (this.target as SearchHistoryAndBookBoxesView).bookListItemCreator
            }

            24 -> {
                var scroller: AutoScroller = this.target as AutoScroller
                // Advances by one per call, for example from 3 to 4, with no upper bound applied
                // here.
                var position: Int = ((scroller.position + 1))
                scroller.position = position
                (scroller.binding.recyclerView as RecyclerView).smoothScrollToPosition(position)
                // smoothScrollToPosition only starts an animated scroll, so afterScroll runs
                // before the scroll ends but after the new position has been stored.
                scroller.afterScroll()
                return Unit
            }

            28 -> {
                var itemView: ConstraintLayout = (this.target as SubmittedCommentsViewHolder).binding.root
                // findFragment walks up from the item's root view and throws IllegalStateException
                // when no fragment holds it, for example while the item is detached.
                return itemView.findFragment<SubmittedCommentListFragment>()
            }
        }
        return Unit
    }

}
