package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import ir.zennetro.mybook.comments.fragments.SubmittedCommentListFragment
import ir.zennetro.mybook.comments.viewholder.SubmittedCommentsViewHolder
import ir.zennetro.mybook.selectgenre.SelectGenreDialogFragment
import ir.privazo.features.search.main.SearchFragment
import ir.privazo.features.search.searchHistoryAndBookBoxes.SearchHistoryAndBookBoxesView
import ir.privazo.player.ui.activity.AudioPlayerActivity
import ir.privazo.player.ui.dialogs.PlaybackSpeedDialogFragment
import ir.privazo.repository.datasource.review.ReviewRemoteDataSourceImpl

/**
 * Runs one zero-argument action chosen by id. The target must have the type that branch casts to,
 * or the cast throws ClassCastException.
 */
public class SwitchFunction0(val target: Any, val id: Int) : () -> Any? {
    public override fun invoke(): Any? {
        when (id) {
            3 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            5 -> {
                var holder: RetryHolder = this.target as RetryHolder
                holder.retryable.retry()
                return Unit
            }

            6 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            8 -> {
                return ((this.target as PlaybackSpeedDialogFragment).activity as AudioPlayerActivity).playerService
            }

            12 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            13 -> {
                var dataSource: ReviewRemoteDataSourceImpl = this.target as ReviewRemoteDataSourceImpl
                return ReviewPagingSource(dataSource.service, dataSource.params)
            }

            16 -> {
                return this.target as SearchFragment
            }

            17 -> {
                // Ids 17 and 20 delegate to another SwitchFunction0 and return its result.
                return (this.target as SwitchFunction0).invoke()
            }

            18 -> {
                return (this.target as SearchHistoryAndBookBoxesView).bookListItemCreator
            }

            19 -> {
                return this.target as SelectGenreDialogFragment
            }

            20 -> {
                return (this.target as SwitchFunction0).invoke()
            }

            22 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            24 -> {
                var scroller: AutoScroller = this.target as AutoScroller
                // Advances by one per call, for example from 3 to 4, with no upper bound applied
                // here.
                var position: Int = ((scroller.position + 1))
                scroller.position = position
                (scroller.binding.recyclerView as RecyclerView).smoothScrollToPosition(position)
                scroller.afterScroll()
                return Unit
            }

            27 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            28 -> {
                var itemView: ConstraintLayout = (this.target as SubmittedCommentsViewHolder).binding.root
                return itemView.findFragment<SubmittedCommentListFragment>()
            }
        }
        return Unit
    }

}
