/*
 * Runs one deferred action on the object it was built with, and an integer kind chooses the
 * action. Kind 1 resets a slider's current index to zero. Kinds 5, 6 and 7 hand the object to a
 * logging, switch-refresh or list-initialising helper. Kind 10 detaches a view from its parent,
 * and kind 11 reopens a book through the download overlay presenter's static state. Every other
 * kind does nothing, and the object must have the type its kind casts to.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;


import ir.zennetro.mybook.slider.SliderLayout;
import ir.zennetro.mybook.tablayout.TempBookListFragment;
import ir.zennetro.presentation.SwitchButton;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.db.DbRepository;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object obj;

    public DeferredTask(Object obj, int i) {
        this.kind = i;
        this.obj = obj;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = null;
        Object obj3 = this.obj;
        switch (this.kind) {
            case 1: {
                SliderLayout sliderLayout = (SliderLayout) obj3;
                Intrinsics.checkNotNullParameter(sliderLayout, "this$0");
                sliderLayout.currentIndex = 0;
                return;
            }
            case 5:
                DensityUtils.log((String) obj3);
                return;
            case 6:
                SwitchButton.refreshState((SwitchButton) obj3);
                return;
            case 7:
                TempBookListFragment.initializeVisibleLists((TempBookListFragment) obj3);
                return;
            case 10: {
                // Only a ViewGroup parent can remove the child, so a view that is already detached
                // or has another kind of parent makes this step a no-op.
                View view = (FrameLayout) obj3;
                Intrinsics.checkNotNullParameter(view, "$toRemove");
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) viewParent;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                return;
            }
            case 11: {
                BookWrapper bookWrapper = (BookWrapper) obj3;
                Intrinsics.checkNotNullParameter(bookWrapper, "$book");
                DownloadOverlayPresenter presenter = DownloadOverlayPresenter.INSTANCE;
                // The static dialog and activity are read into locals before the overlay is
                // hidden, and the book opens only if both were set.
                BookOpenController downloadDialog = DownloadOverlayPresenter.downloadDialog;
                LibraryHostActivity hostActivity = DownloadOverlayPresenter.activity;
                // Elapsed realtime counts milliseconds since boot and does not jump when the wall
                // clock is changed.
                DownloadOverlayPresenter.startTime = SystemClock.elapsedRealtime();
                presenter.hideOverlay();
                if (downloadDialog != null && hostActivity != null) {
                    int id = bookWrapper.getId();
                    // The book is reloaded by id from the database, so the dialog gets the stored
                    // copy rather than the wrapper passed in. A missing row skips opening.
                    BookWrapper storedBook = hostActivity.getPrivazoAppRepository().dbRepository.getBook(id);
                    if (storedBook != null) {
                        downloadDialog.prepareBook(storedBook, storedBook.matchWithFilter(2), storedBook.isBorrowed());
                        downloadDialog.openBook();
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
