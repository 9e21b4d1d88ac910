/*
 * Deferred refresh for a LibraryBookItemView. Variant 0 recomputes the bound book's download,
 * subscription and borrowed state and pushes it to the view; any other variant calls refreshState.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderTask implements Runnable {
   public final int variant;
   public final LibraryBookItemView owner;

   public ReaderTask(LibraryBookItemView owner, int variant) {
      this.variant = variant;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.variant) {
         case 0: {
            LibraryBookItemView owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            BookWrapper book = owner.book;
            // With no book bound, variant 0 does nothing.
            if (book != null) {
               boolean audioBook = book.isAudioBook();
               AudioDownloadState state;
               // Only audio books get a download state; for other books it stays null.
               if (audioBook) {
                  state = owner.downloadManager.getAudioDownloadState(book);
               } else {
                  state = null;
               }

               boolean downloaded;
               if (book.isAudioBook()) {
                  // Audio books must yield a non-null state here, otherwise the check fails.
                  Intrinsics.checkNotNull(state);
                  downloaded = state.isDownloaded;
               } else {
                  downloaded = owner.downloadManager.isBookDownloaded(book);
               }

               boolean loggedIn = SessionUtils.isLoggedIn();
               boolean subscribed;
               // Subscribed needs a login and remaining time above zero; zero time or no login
               // counts as not subscribed.
               if (loggedIn && owner.commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0L) {
                  subscribed = true;
               } else {
                  subscribed = false;
               }

               // Without a state, as for non-audio books, downloading and queued are passed as
               // false.
               owner.updateDownloadState(book, downloaded, subscribed, state != null ? state.isDownloading : false, state != null ? state.isQueued : false, owner.getSelectionMode());
               if (book.isAudioBook()) {
                  // The overlay also learns whether this book is the one prefs records as current.
                  owner.updateBorrowedOverlay(subscribed, owner.prefs.getCurrentBookId() == book.getId());
               }
            }
            break;
         }
         default: {
            LibraryBookItemView owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            int viewType = LibraryBookItemView.VIEW_TYPE;
            owner.refreshState();
            break;
         }
      }
   }
}
