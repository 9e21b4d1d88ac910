/*
 * Routes a single click to one of many handlers, choosing the branch by the integer kind and
 * casting target and payload to the types that branch expects. Each instance holds a fixed kind,
 * target and payload, so whoever builds it must pair them correctly, or the click throws
 * ClassCastException. Some branches forward straight to a static handler on a fragment or
 * activity, passing the clicked view. Others work inline: they check the network, update selection
 * flags, map a download state to an action, or log an event. Any kind outside 0 to 28 falls into
 * the message branch at the end.
 */
package unnamed

import android.view.View

import ir.zennetro.mybook.comments.fragments.SubmittedCommentListFragment
import ir.zennetro.mybook.dialogfragments.MaterialUpdateDialogFragment
import ir.zennetro.mybook.fragments.ProfilePagerFragment
import ir.zennetro.mybook.fragments.QuoteListFragment
import ir.zennetro.mybook.fragments.SendCommentNewFragment
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity
import ir.zennetro.mybook.slider.NoConnectionDialogFragment
import ir.zennetro.mybook.tablayout.TabBookListFragment
import ir.zennetro.presentation.views.ButtonWithLoading
import ir.zennetro.presentation.views.EditText
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.dataprovider.data.PdfHighlight
import ir.privazo.features.search.main.SearchFragment
import ir.privazo.features.search.searchResult.ui.SearchResultView
import ir.privazo.features.search.searchResult.ui.searchTabs.SearchTabFragment
import ir.privazo.generics.base.MservicesActivity
import ir.privazo.library.fragment.bookmarkedbooks.BookmarkedBooksFragment
import ir.privazo.library.fragment.library.LibraryFragment
import ir.privazo.player.download.state.concrete.DownloadFinishedState
import ir.privazo.player.service.AudioPlayerService
import ir.privazo.player.ui.fragments.control.PlayerControlSampleFragment

class SwitchClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * Exactly one branch runs per click, and its casts happen only now, at click time, not when
     * the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as TileListAdapter
                val tile = payload as TileInfo
                // The adapter's context must be an IMainActivity, or this cast throws.
                val activity = adapter.context as IMainActivity
                val type = tile.typeFilter
                if (type == 8) {
                    // Type 8 opens the bookmarked books instead of a library list.
                    activity.startFragment(BookmarkedBooksFragment())
                } else {
                    // Every type except 8 goes to the library list, together with the tile's ibid.
                    activity.startLibraryListFragment(type, tile.ibid)
                }
            }
            1 -> LibraryFragment.onSortItemClick(
                target as LibraryFragment, payload as SortItem, view
            )
            2 -> LibraryFragment.onSearchClearClick(
                target as LibraryFragment, payload as EditText, view
            )
            3 -> MaterialUpdateDialogFragment.onUpdateClick(
                target as MaterialUpdateDialogFragment, payload as UpdateInfo, view
            )
            4 -> {
                val decl = target as RateItem
                val destination = (payload as BoxClick).destination
                // Destination types 3 and 15 need a connection.
                val offline = SubscriptionChecker.isNetworkAvailable().not()
                    && (destination.type == 3 || destination.type == 15)
                if (offline) {
                    decl.ctx.showNoConnectionWarningToast()
                } else {
                    decl.ctx.actOnBoxClicked(destination, view)
                }
            }
            5 -> MservicesActivity.runWhenReady(target as MservicesActivity, payload as Runnable)
            6 -> {
                val sheet = target as SheetView
                val option = payload as SortMenuItem
                // The sheet is dismissed first, and then the option's own listener receives the
                // same clicked view.
                sheet.dismiss()
                option.clickListener.onClick(view)
            }
            7 -> NewPDFReaderActivity.onSearchClearClick(
                target as NewPDFReaderActivity, payload as EditText, view
            )
            8 -> NoConnectionDialogFragment.onRetryClick(
                target as ButtonWithLoading,
                payload as NoConnectionDialogFragment, view
            )
            9 -> {
                val loading = target as ButtonWithLoading
                val item = payload as CounterItem
                // The loading state is shown even when no listener is set, so nothing will follow
                // it in that case.
                loading.showLoading()
                // The listener is only notified once it has been set.
                if (item.listenerRef != null) {
                    item.listener.onRetryClicked()
                }
            }
            10 -> (target as ReaderHandler).highlightsDialog
                .onSaveHighlight(payload as PdfHighlight)
            11 -> PlayerControlSampleFragment.onPlayPauseClick(
                target as AudioPlayerService,
                payload as PlayerControlSampleFragment, view
            )
            12 -> {
                val row = target as BooksRow
                val holder = payload as BookDownloadItem
                // Each of the three listed states maps to one action: queued resumes, finished
                // cancels and failed retries. Any other state, or a null listener, makes the click
                // do nothing.
                val state = row.state()
                val listener = holder.downloadListener
                when (state) {
                    is QueuedState -> listener?.onItemDownloadClick(
                        ResumeDownloadClick, row, holder.absoluteAdapterPosition
                    )
                    is DownloadFinishedState -> listener?.onItemDownloadClick(
                        CancelDownloadClick, row, holder.absoluteAdapterPosition
                    )
                    is FailedState -> listener?.onItemDownloadClick(
                        RetryDownloadClick, row, holder.absoluteAdapterPosition
                    )
                }
            }
            13 -> {
                val adapter = target as QuoteCommentsAdapter
                val author = payload as CommentAuthor
                val accountId = author.accountId
                // An accountId of -1 makes the click do nothing. Any other id opens the profile on
                // the comments tab.
                if (accountId != -1) {
                    (adapter.context as IMainActivity).startUserProfileFragment(
                        ProfilePagerFragment.TAB_COMMENTS,
                        accountId,
                        author.profileImageUri,
                        author.nickname,
                        author.verifiedAccount
                    )
                }
            }
            14 -> {
                val component = target as UiComponent
                val position = (payload as QueueViewHolder).adapterPosition
                // The position must lie inside the options list, so a holder reporting -1, or an
                // index equal to options.size, leaves every selection flag unchanged.
                if (component.selectionListener != null && position >= 0 && position < component.options.size) {
                    // Every flag is cleared first, so after the click exactly one option is marked
                    // selected.
                    for (item in component.options) {
                        item.selected = false
                    }
                    component.options[position].selected = true
                    // The whole range is refreshed, so the row that was selected before is redrawn
                    // too, not just the new one.
                    component.notifyItemRangeChanged(0, component.options.size)
                    val selectable = component.selectionListener
                    // The view's tag must hold a QuoteOption, and its id, not the adapter
                    // position, is passed on to the fragment.
                    val item = view.tag as QuoteOption
                    QuoteListFragment.onQuoteSelected(selectable!!.owner as QuoteListFragment, item.id)
                }
            }
            15 -> {
                val holder = target as SwipeActionsCallback
                val tile = payload as StorageItem
                // Unlike kinds 4 and 23, this branch blocks the click whenever the network is
                // unavailable, whatever the target.
                if (SubscriptionChecker.isNetworkAvailable().not()) {
                    holder.host.showNoConnectionWarningToast()
                } else {
                    tile.invoke()
                }
            }
            16 -> {
                val holder = target as RowViewModel
                val ads = payload as QueueItemViewModel
                val l = holder.listener
                if (l != null) {
                    // The listener gets the binding's current data before the holder is rebound
                    // with the payload's data.
                    l.onItemClick(holder.adapterPosition, holder.binding.data)
                }
                holder.bind(ads.data)
            }
            17 -> {
                val item = target as PlaceVariant
                ErrorLogger.openBook(
                    item.host,
                    payload as BookWrapper, item.source
                )
            }
            // After the cast on target, target.source reads it as an ItemCountItemAdapter through
            // a smart cast.
            18 -> ErrorLogger.openBook(
                (target as ItemCountItemAdapter).host,
                payload as BookWrapper,
                target.source
            )
            19 -> SearchFragment.onRetryClick(
                target as ButtonWithLoading, payload as SearchFragment, view
            )
            20 -> {
                // This local view shadows the clicked view inside the branch. If the fragment is
                // null or its activity is not an MservicesActivity, the click does nothing.
                val view = target as SearchResultView
                val result = payload as TileData
                val promoteTarget = view.fragment?.activity as? MservicesActivity
                promoteTarget?.actOnBoxClickedWithRefId(result.destination, null)
            }
            21 -> SearchTabFragment.onResultClick(
                target as SearchTabFragment, payload as TileData, view
            )
            22 -> SendCommentNewFragment.onSendClick(
                target as SendCommentNewFragment, payload as HeartButton, view
            )
            23 -> {
                val holder = target as ActionRouter2
                // This branch applies the same connection rule as kind 4, but the host comes from
                // ActionRouter2.
                val destination = (payload as BoxClick).destination
                // Destination types 3 and 15 need a connection.
                val offline = SubscriptionChecker.isNetworkAvailable().not()
                    && (destination.type == 3 || destination.type == 15)
                if (offline) {
                    holder.host.showNoConnectionWarningToast()
                } else {
                    holder.host.actOnBoxClicked(destination, view)
                }
            }
            24 -> {
                val listener = target as ListItemClickListener
                // The absolute adapter position is passed without a range check, so the listener
                // must handle -1 itself.
                val position = (payload as ListBarItem).absoluteAdapterPosition
                listener.onItemClick(position, view)
            }
            25 -> SubmittedCommentListFragment.onItemClick(
                target as BookReviewsList, payload as SubmittedCommentListFragment, view
            )
            // Only the payload reaches the handler, not the clicked view.
            26 -> (target as CloseCallback).clickHandler.onItemSelected(payload as EndItem)
            27 -> TabBookListFragment.onSortClick(
                target as TabBookListFragment, payload as SortItem, view
            )
            28 -> TabBookListFragment.onFilterClick(
                target as TabBookListFragment, payload as FilterItem, view
            )
            else -> {
                val holder = target as MessageHolder
                val action = payload as MessageAction
                val tracker = action.eventName
                val reader = holder.host
                // A non-null eventName only decides whether to log. The log records the item id
                // and the current account id, not the event name.
                if (tracker != null) {
                    Analytics.logEvent(
                        holder.item.id, reader.commonServiceProxy.getAccountInfo().id
                    )
                }
                // A non-null refId selects the variant that carries it. Otherwise the destination
                // is opened without one.
                if (holder.item.refId != null) {
                    reader.actOnBoxClickedWithRefId(action.destination, holder.item.refId)
                } else {
                    reader.actOnBoxClicked(action.destination)
                }
            }
        }
    }
}
