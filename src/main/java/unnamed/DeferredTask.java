package unnamed;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.webengage.sdk.android.callbacks.LifeCycleCallbacks;

import io.appmetrica.analytics.impl.Ub;

import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewJavaScriptInterface;
import ir.zennetro.mybook.slider.SliderLayout;
import ir.zennetro.mybook.tablayout.TempBookListFragment;
import ir.zennetro.presentation.SwitchButton;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.util.Iterator;

/**
 * Runs one deferred action chosen by kind. The object must have the type that kind casts to, or a
 * ClassCastException follows.
 */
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
        int childIndex = 0;
        Object obj3 = this.obj;
        switch (this.kind) {
            case 0: {
                RecyclerView recyclerView;
                // Clears the horizontal offset on every attached child, then invalidates
                // decorations so they redraw at the reset positions. The child count is re-read on
                // each pass.
                while (true) {
                    recyclerView = ((RecyclerViewHost) obj3).recyclerView;
                    if (childIndex >= recyclerView.getChildCount()) {
                        break;
                    }
                    final View childAt = recyclerView.getChildAt(childIndex);
                    if (childAt != null) {
                        childAt.setTranslationX(0f);
                    }
                    childIndex++;
                }
                recyclerView.invalidateItemDecorations();
                return;
            }
            case 1: {
                SliderLayout sliderLayout = (SliderLayout) obj3;
                Intrinsics.checkNotNullParameter(sliderLayout, "this$0");
                // Moves the slider back to the first position.
                sliderLayout.currentIndex = 0;
                return;
            }
            case 2:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) obj3);
                return;
            case 3: {
                SurfaceOwner owner = (SurfaceOwner) obj3;
                Surface surface = owner.surface;
                // Pending frames are checked only while a surface exists. Any pending frame throws
                // before anything is released.
                if (surface != null) {
                    final Iterator iterator = owner.pendingFrames.iterator();
                    if (iterator.hasNext()) {
                        throw StringUtils.iteratorError(iterator);
                    }
                }
                // Releases the texture and the surface, then clears both fields, so running this
                // again does nothing.
                SurfaceTexture surfaceTexture = owner.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                owner.surfaceTexture = null;
                owner.surface = null;
                return;
            }
            case 4: {
                TimelineView timelineView = (TimelineView) obj3;
                // Acts only when playback is ready and the view is active. The label is left
                // untouched while dragging, and the seek bar and update callback are reset either
                // way.
                if (timelineView.isPlaybackReady() && timelineView.active) {
                    TextView timeLabel = timelineView.timeLabel;
                    if (timeLabel != null && !timelineView.dragging) {
                        timeLabel.setText(TimeFormatter.format(timelineView.durationMs, timelineView.positionMs, 0L));
                    }
                    SeekBarView seekBar = timelineView.seekBar;
                    if (seekBar != null) {
                        seekBar.setPosition(0L);
                        seekBar.setBufferedPosition(0L);
                    }
                    timelineView.removeCallbacks(timelineView.updateRunnable);
                }
                return;
            }
            case 5:
                LogHelper.log((String) obj3);
                return;
            case 6:
                SwitchButton.refreshState((SwitchButton) obj3);
                return;
            case 7:
                TempBookListFragment.initializeVisibleLists((TempBookListFragment) obj3);
                return;
            case 8:
                ((BookmarkHelper) ((ProtoWriterAdapter) obj3).character).refresh();
                return;
            case 9: {
                // The bookmark hint appears once. The flag is written after the snackbar, so later
                // runs only refresh. The activity must be an AppCompatActivity.
                String str = "BOOKMARK_MESSAGE_FLAG";
                BookmarkHelper bookmarkHelper = (BookmarkHelper) ((TaggedHandler) obj3).helper;
                bookmarkHelper.refresh();
                final Prefs prefs = bookmarkHelper.prefs;
                if (!prefs.preferences.getBoolean(str, false)) {
                    SnackbarUtils snackbarUtils = SnackbarUtils.INSTANCE;
                    AppCompatActivity activity = (AppCompatActivity) bookmarkHelper.activity;
                    snackbarUtils.show(activity, activity.getString(R.string.bookmark_hint_description));
                    StringUtils.putBoolean(prefs.preferences, str, true);
                }
                return;
            }
            case 10: {
                // Detaches the view only when its parent is a ViewGroup. With no parent this does
                // nothing.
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
                BookOpenController downloadDialog = DownloadOverlayPresenter.downloadDialog;
                LibraryHostActivity hostActivity = DownloadOverlayPresenter.activity;
                // The start time is recorded and the overlay hidden even when the dialog, activity
                // or stored book is missing. The book is reopened from the stored copy found by
                // id, not from the passed wrapper.
                DownloadOverlayPresenter.startTime = SystemClock.elapsedRealtime();
                presenter.hideOverlay();
                if (downloadDialog != null && hostActivity != null) {
                    int id = bookWrapper.getId();
                    BookWrapper storedBook = ((DbRepository) hostActivity.getPrivazoAppRepository().dbRepository).findBookById(id);
                    if (storedBook != null) {
                        downloadDialog.prepareBook(storedBook, storedBook.matchWithFilter(2), storedBook.isBorrowed());
                        downloadDialog.openBook();
                    }
                }
                return;
            }
            case 12:
                TextInputServiceAndroid.a((TextInputServiceAndroid) obj3);
                return;
            case 13:
                ((ToggleController) obj3).setActive(false);
                return;
            case 14:
                Ub.a((Ub) obj3);
                return;
            case 15: {
                WebViewJavaScriptInterface jsInterface = (WebViewJavaScriptInterface) obj3;
                Intrinsics.checkNotNullParameter(jsInterface, "this$0");
                jsInterface.activity.finishBrowsing();
                return;
            }
            case 16: {
                WorkInitializer initializer = (WorkInitializer) obj3;
                CriticalSectionAction action = new CriticalSectionAction(initializer, 9);
                ((SQLiteEventStore) initializer.d).H(action);
                return;
            }
            case 17:
                ((io.appmetrica.analytics.impl.e) obj3).a();
                return;
            case 18:
                io.appmetrica.analytics.impl.q2.a((io.appmetrica.analytics.impl.q2) obj3);
                return;
            case 19:
                ((io.appmetrica.analytics.impl.v1) obj3).d();
                return;
            case 20:
                io.appmetrica.analytics.impl.v1.a((Object[]) obj3);
                return;
            // Every kind above 20, or any other unmatched value, lands here.
            default:
                com.webengage.sdk.android.x.d((LifeCycleCallbacks) obj3);
                return;
        }
    }
}
