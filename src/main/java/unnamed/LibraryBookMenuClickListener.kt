/*
 * Handles a click on a library book item and picks its work by the action code it was built with.
 * Code 0 opens the book's bottom-sheet menu, whose full-version click gets a new listener with
 * code 1. Code 2 cancels an audio download, or updates a non-audio book with only the third flag
 * set. Code 1, and any code other than 0 or 2, starts an audio download or updates the book with
 * only the fifth flag set. Code 1 also stops the player and the download when the player service
 * is running.
 */
package unnamed

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment

class LibraryBookMenuClickListener(
    private val holder: BookItemView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    // holder.book must be non-null in every branch except code 0, or the `!!`
                    // throws.
                    val book = holder.book!!
                    if (book.isAudioBook) {
                        val downloadHandler = holder.downloadHandler
                        downloadHandler.handleRequest(book, DownloadRequestType.START, null)
                        // Each request to the handler is followed at once by flush. A non-audio
                        // book goes through the presenter instead, and refresh always follows its
                        // update.
                        downloadHandler.flush()
                    } else {
                        holder.bookPresenter.updateBook(book, false, false, false, false, true, null)
                        holder.bookPresenter.refresh()
                    }
                } else {
                    val book2 = holder.book!!
                    if (book2.isAudioBook) {
                        val downloadHandler2 = holder.downloadHandler
                        downloadHandler2.handleRequest(book2, CancelRequestType.CANCEL, null)
                        downloadHandler2.flush()
                    } else {
                        holder.bookPresenter.updateBook(book2, false, false, true, false, false, null)
                        holder.bookPresenter.refresh()
                    }
                }
            } else {
                val book3 = holder.book!!
                if (book3.isAudioBook) {
                    val downloadHandler3 = holder.downloadHandler
                    downloadHandler3.handleRequest(book3, DownloadRequestType.START, null)
                    downloadHandler3.flush()
                } else {
                    holder.bookPresenter.updateBook(book3, false, false, false, false, true, null)
                    holder.bookPresenter.refresh()
                }
                val activity = holder.activity
                // The book request above runs first. Stopping happens only if the player service
                // is running.
                if (activity.isPlayerServiceRunning) {
                    activity.stopPlayer()
                    activity.stopDownload()
                }
            }
        } else {
            // Only view mode 5 logs the event. When the tracker is null, nothing is logged.
            if (holder.viewMode == 5) {
                AnalyticsHolder.tracker?.logEvent(null, "lb_click_bookmore")
            }
            val dialog = LibraryBookBottomSheetDialogFragment()
            // The menu's full-version action reuses this listener type with code 1, so the holder
            // it needs is the same holder.
            dialog.setFullVersionClickListener(LibraryBookMenuClickListener(holder, 1))
            dialog.setBundleArguments(holder.book, holder.hasFilterMatch, holder.sizeCode)
            val activity2 = holder.activity
            // The cast throws unless holder.activity is an AppCompatActivity.
            dialog.show((activity2 as AppCompatActivity).supportFragmentManager, "add_photo_dialog_fragment")
        }
    }
}
