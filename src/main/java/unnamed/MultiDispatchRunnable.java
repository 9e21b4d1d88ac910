package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Surface;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.background.greedy.TimeLimiter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.appmetrica.analytics.impl.Dg;
import io.appmetrica.analytics.impl.Lg;
import io.appmetrica.analytics.impl.N0;
import io.appmetrica.analytics.impl.T9;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;
import ir.zennetro.mybook.fragments.QuoteCommentsListFragment;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.zennetro.mybook.reader.pdf.search.SearchViewDialogFragment;
import ir.zennetro.mybook.readingtime.ui.view.ReadingTimeLayout;
import ir.zennetro.presentation.SwitchButton;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dataprovider.data.PdfHighlight;
import ir.privazo.features.search.searchResult.ui.SearchFilterDialogFragment;
import ir.privazo.register.otp.OtpViewModel;
import ir.privazo.register.webView.RegisterWebViewJavaScriptInterface;

import java.util.ArrayList;
import java.util.Iterator;

// Runs one of several deferred actions, chosen by kind, on target and argument.
public final class MultiDispatchRunnable implements Runnable {

    /**
     * Selects the branch in run. Any value outside 0..28 falls into the default branch, so a new
     * kind needs its own case.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * target and argument are cast per kind. A mismatched pair throws ClassCastException when run,
     * not when constructed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind) {
            case 28: {
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) argument);
                return;
            }
            case 27: {
                T9.a((Dg) target, (Lg) argument);
                return;
            }
            case 26: {
                T9.a((T9) target, (Dg) argument);
                return;
            }
            case 25: {
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            }
            case 24: {
                // The holder is switched to the new texture and a Surface over it before the old
                // pair is released, so it never refers to released objects.
                SurfaceHolderWrapper surfaceHolderWrapper = (SurfaceHolderWrapper) target;
                SurfaceTexture surfaceTexture = surfaceHolderWrapper.surfaceTexture;
                Surface surface = surfaceHolderWrapper.surface;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) argument;
                Surface surface2 = new Surface(surfaceTexture2);
                surfaceHolderWrapper.surfaceTexture = surfaceTexture2;
                surfaceHolderWrapper.surface = surface2;
                Iterator it = surfaceHolderWrapper.listeners.iterator();
                if (it.hasNext()) {
                    throw PrefsHelper.unexpectedElement(it);
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            }
            case 23: {
                SimpleBasePlayer.p((SimpleBasePlayer) target, (FutureSource) argument);
                return;
            }
            case 22: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target,
                        (WindowLayoutInfo) argument);
                return;
            }
            case 21: {
                SearchViewDialogFragment.setUpDialog((SearchViewDialogFragment) target, (Dialog) argument);
                return;
            }
            case 20: {
                // Sets the flag once. Later runs leave it true.
                MutableFlag slideIn = (MutableFlag) target;
                ((SlideInController) argument).getClass();
                if (!slideIn.value) {
                    slideIn.value = true;
                    int i = SlideInController.INIT_MARKER;
                }
                return;
            }
            case 19: {
                SearchFilterDialogFragment.styleSwitch((SwitchButton) target, (ThemeStyle) argument);
                return;
            }
            case 18: {
                ((CancellableCall) target).resume((ResultValue) argument);
                return;
            }
            case 17: {
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            }
            // The browser finishes before it is sent to the destination.
            case 16: {
                RegisterWebViewJavaScriptInterface jsInterface = (RegisterWebViewJavaScriptInterface) target;
                jsInterface.getClass();
                RegisterDestination destination = (RegisterDestination) argument;
                RegisterBrowser registerBrowser = jsInterface.browser;
                registerBrowser.finishBrowsing();
                registerBrowser.handleDestination(destination);
                return;
            }
            // The flag is set only after refresh returns. If refresh throws, it stays unchanged.
            case 15: {
                int k = ReadingTimeLayout.INIT_MARKER;
                ReadingTimeLayout r5 = (ReadingTimeLayout) target;
                ((MutableFlag) argument).getClass();
                r5.refresh();
                ((MutableFlag) argument).value = true;
                return;
            }
            // Removes the comment from the adapter's items, then notifies the fragment's adapter
            // of a full data-set change.
            case 14: {
                QuoteCommentsAdapter adapter = (QuoteCommentsAdapter) target;
                adapter.items.remove((QuoteComment) argument);
                QuoteCommentsListFragment.getAdapter(adapter.fragment).notifyDataSetChanged();
                return;
            }
            // Posts the notification, wrapped in a NotificationEvent, on the host's events.
            case 13: {
                ((ServiceHolder) target).host.events.post(new NotificationEvent((NewNotificationWrapper) argument, false));
                return;
            }
            case 12: {
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            }
            case 11: {
                PreloadMediaSource.e((PreloadMediaSource) target, (Timeline) argument);
                return;
            }
            case 10: {
                PlayerView.a((PlayerView) target, (Bitmap) argument);
                return;
            }
            // The last-book id comes from the first desk item and is set only when that list is
            // non-empty. Desk items are set even when null.
            case 9: {
                OtpViewModel otpViewModel = (OtpViewModel) target;
                otpViewModel.getClass();
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) argument;
                otpViewModel.subscriptionHolder.setSubscription(subscriptionInfo);
                if (subscriptionInfo.itemsOnDesk != null && subscriptionInfo.itemsOnDesk.size() > 0) {
                    int bookId = subscriptionInfo.itemsOnDesk.get(0).bookId;
                    otpViewModel.lastBookHolder.setLastBookId(bookId);
                }
                otpViewModel.deskItemsHolder.setDeskItems(subscriptionInfo.itemsOnDesk);
                return;
            }
            case 8: {
                OfflineLicenseHelper.b((OfflineLicenseHelper) target, (ResultFuture) argument);
                return;
            }
            case 7: {
                NewPDFReaderActivity.applyHighlight((NewPDFReaderActivity) target, (PdfHighlight) argument);
                return;
            }
            case 6: {
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            }
            case 5: {
                N0.a((N0) target, (PluginErrorDetails) argument);
                return;
            }
            // Shows only when shouldShow is set, unlike case 3, which shows unconditionally.
            case 4: {
                Handler applicationHandler = MyBookApplication.applicationHandler;
                MyBookApplication application = (MyBookApplication) target;
                application.getClass();
                NotificationEvent notificationEvent = (NotificationEvent) argument;
                if (notificationEvent.shouldShow) {
                    NotificationHelper.show(application, notificationEvent.notification);
                }
                return;
            }
            case 3: {
                Handler applicationHandler = MyBookApplication.applicationHandler;
                MyBookApplication application2 = (MyBookApplication) target;
                application2.getClass();
                NewNotificationWrapper newNotificationWrapper = (NewNotificationWrapper) argument;
                NotificationHelper.show(application2, newNotificationWrapper);
                return;
            }
            case 2: {
                MultiInstanceInvalidationClient$callback$1.l0((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            }
            // Calls k(3) on the sheet's behavior. Clearing Q first leaves the new
            // BottomSheetStateListener as its only entry.
            case 1: {
                BottomSheetHolder holder = (BottomSheetHolder) target;
                holder.getClass();
                FrameLayout frameLayout = (FrameLayout) ((Dialog) argument).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.f(frameLayout).k(3);
                BottomSheetBehavior behavior = BottomSheetBehavior.f(frameLayout);
                BottomSheetStateListener callback = new BottomSheetStateListener(holder, 2);
                ArrayList arrayList = behavior.Q;
                arrayList.clear();
                arrayList.add(callback);
                return;
            }
            case 0: {
                SubscriptionInfo subscriptionInfo2 = (SubscriptionInfo) argument;
                MainActivity.applySubscriptionInfo((MainActivity) target, subscriptionInfo2);
                return;
            }
            // Negatives and values above 28 also land here. target must be a Runnable and argument
            // a TransactionExecutor.
            default: {
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            }
        }
    }
}
