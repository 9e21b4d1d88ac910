/*
 * One class plays several unrelated roles, chosen by the kind fixed at construction. It can be a
 * view binding whose root is primary, a result and subscription listener for the OTP and password
 * login view models and the keep-update worker, or a purchase-process adapter around a response
 * callback. Static factories inflate or bind a layout, look up each required child view and wrap
 * the views in a new instance; if a view is absent they throw a NullPointerException naming its
 * resource. Each callback switches on kind and casts primary and secondary to the types that kind
 * expects.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import ir.privazo.register.otp.OtpViewModel;
import ir.privazo.register.pass.PasswordViewModel;
import ir.privazo.worker.myworkers.KeepUpdateWorker;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public class TypedBindingHolder implements 
        ViewBinding, ResultListener, SubscriptionListener, PurchaseProcess {

    /**
     * Selects both the root type in getRoot and the branch each callback takes; it never changes
     * after construction.
     */
    public final int kind;

    /**
     * Its type depends on kind: the root view for bindings, the tracker for kind 10, the view
     * model for the login kinds and the response callback for kind 29.
     */
    public Object primary;

    /**
     * Its type depends on kind: the child view or wrapper for bindings, the worker for kind 10,
     * the account for the login kinds and the held answer for kind 29.
     */
    public Object secondary;

    /**
     * This form stores its second argument in secondary and its third in primary, the reverse of
     * the four-argument form, so callers must pass them in that order.
     */
    public TypedBindingHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    public TypedBindingHolder(int kind, Object primary, boolean flag, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public View getRoot() {
        // Each binding kind casts primary to the root class of its layout. Any kind not listed,
        // such as 10, falls to the LibraryListView cast, so its primary must be of that class.
        switch (this.kind) {
            case 2: return (ConstraintLayout) this.primary;
            case 3: return (FrameLayout) this.primary;
            case 4: return (ConstraintLayout) this.primary;
            case 5: return (FrameLayout) this.primary;
            case 6: return (FrameLayout) this.primary;
            case 7: return (ConstraintLayout) this.primary;
            case 8: return (ConstraintLayout) this.primary;
            case 9: return (ConstraintLayout) this.primary;
            case 11: return (AppBarLayout) this.primary;
            case 12: return (FrameLayout) this.primary;
            case 13: return (MaterialCardView) this.primary;
            default: return (LibraryListView) this.primary;
        }
    }

    /**
     * Binds a layout that is already inflated. The root must be an AppBarLayout holding an
     * included ConstraintLayout with two image views and a text view; these are wrapped in a
     * DefaultEmptyView and stored as secondary of a kind 11 holder.
     */
    public static TypedBindingHolder bind(View view) {
        int i2 = 2131364305;
        View includedView = ViewBindings.findChildViewById(view, 2131364305);
        if (includedView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
        }
        // Each ID variable is moved to the view being checked, so the exception names the first
        // missing view: if the first image exists but the second does not, i3 takes i4 and the
        // message names the second image.
        int i3 = 2131363109;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(includedView, 2131363109);
        if (appCompatImageView != null) {
            int i4 = 2131363220;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(includedView, 2131363220);
            if (appCompatImageView2 != null) {
                int i5 = 2131364580;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(includedView, 2131364580);
                if (appCompatTextView != null) {
                    return new TypedBindingHolder(11, (AppBarLayout) view, false, new DefaultEmptyView((ConstraintLayout) includedView, appCompatImageView, appCompatImageView2, appCompatTextView, 17));
                }
                i3 = i5;
            } else {
                i3 = i4;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(includedView.getResources().getResourceName(i3)));
    }

    public static TypedBindingHolder inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent supplies layout parameters for the root, but because attachToRoot is false
        // the caller must still add the view.
        View inflate = layoutInflater.inflate(2131558826, viewGroup, false);
        int i2 = 2131363671;
        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(inflate, 2131363671);
        if (contentLoadingProgressBar != null) {
            return new TypedBindingHolder(9, (ConstraintLayout) inflate, false, contentLoadingProgressBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    public static TypedBindingHolder inflateCard(LayoutInflater layoutInflater) {
        // With no parent, the layout attributes on the root element of the XML are not applied.
        View inflate = layoutInflater.inflate(2131558822, (ViewGroup) null, false);
        int i2 = 2131362517;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, 2131362517);
        if (materialCardView != null) {
            int i3 = 2131364558;
            // The text view is only checked for presence; the kind 7 holder keeps just the card as
            // secondary.
            if (((TextView) ViewBindings.findChildViewById(inflate, 2131364558)) != null) {
                return new TypedBindingHolder(7, (ConstraintLayout) inflate, false, materialCardView);
            }
            i2 = i3;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * Only kind 10 acts on failure. It gives the worker its failure and then marks the keepUpdate
     * task finished.
     */
    @Override // unnamed.ResultListener
    public void onError(String message) {
        switch (this.kind) {
            case 10: {
                DensityUtils.log("KeepUpdateWorker::_onFail");
                TaskTracker workerTracker = (TaskTracker) this.primary;
                SyncType workerTask = SyncType.keepUpdate;
                ((KeepUpdateWorker) this.secondary).releaseLatch(false);
                workerTracker.markDone(workerTask);
                return;
            }
            case 26: {
                // Kinds other than 10 only require a non-null message; a null message makes the
                // Kotlin check throw, and nothing else happens.
                Intrinsics.checkNotNullParameter(message, "msg");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(message, "msg");
                return;
            }
        }
    }

    @Override // unnamed.ResultListener
    public void onSuccess(String message) {
        switch (this.kind) {
            case 10: {
                // Same steps as the failure path, except that the worker's latch is released with
                // true.
                DensityUtils.log("KeepUpdateWorker::_onSuccess");
                KeepUpdateWorker keepUpdateWorker = (KeepUpdateWorker) this.secondary;
                TaskTracker workerTracker = (TaskTracker) this.primary;
                keepUpdateWorker.releaseLatch(true);
                SyncType workerTask = SyncType.keepUpdate;
                workerTracker.markDone(workerTask);
                return;
            }
            case 26: {
                Intrinsics.checkNotNullParameter(message, "msg");
                // Publishes a single-use LoginSuccess event carrying the account from secondary,
                // then lets the view model finish the login. Kind 26 goes to the OTP model and
                // every other kind to the password model.
                OtpViewModel otpViewModel = (OtpViewModel) this.primary;
                otpViewModel.loginEvent.setValue(new SingleEvent(new LoginSuccess((AccountInfo) this.secondary)));
                OtpViewModel.onLoginSucceeded(otpViewModel);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(message, "msg");
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.primary;
                passwordViewModel.loginEvent.setValue(new SingleEvent(new LoginSuccess((AccountInfo) this.secondary)));
                PasswordViewModel.onLoginSucceeded(passwordViewModel);
                return;
            }
        }
    }

    @Override // unnamed.SubscriptionListener
    public void onSubscriptionReceived(SubscriptionInfo subscriptionInfo) {
        // Kind 26 hands the subscription to the OTP model by posting a runnable to the main
        // thread; an exception while posting is printed and dropped.
        switch (this.kind) {
            case 26: {
                Intrinsics.checkNotNullParameter(subscriptionInfo, "subscriptionInfo");
                try {
                    new Handler(Looper.getMainLooper()).post(new MultiDispatchRunnable(9, (OtpViewModel) this.primary, subscriptionInfo));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                PasswordViewModel passwordViewModel = (PasswordViewModel) this.primary;
                Intrinsics.checkNotNullParameter(subscriptionInfo, "subscriptionInfo");
                try {
                    // The steps run in order and share one catch, so an exception in any step
                    // skips the steps after it and is only printed.
                    passwordViewModel.subscriptionRepository.saveDeskResult(subscriptionInfo);
                    List<DeskItem> list = subscriptionInfo.itemsOnDesk;
                    // A null or empty desk list leaves the last desk book unchanged, but
                    // saveDeskItems still receives the list as it is, null included.
                    if (list != null && list.size() > 0) {
                        passwordViewModel.bookPreferences.setLastDeskBookId(subscriptionInfo.itemsOnDesk.get(0).bookId);
                    }
                    passwordViewModel.deskRepository.saveDeskItems(subscriptionInfo.itemsOnDesk);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Kind 29: a purchase answer that allows in-app billing waits here while the market runs it.
     * When the market cannot bill, the answer goes on to the wrapped callback as it would without
     * in-app billing; a cancelled purchase ends the request without an answer.
     */
    @Override // unnamed.PurchaseProcess
    public void cancelTask() {
        ((ResponseCallback) this.primary).onError(null);
    }

    @Override // unnamed.PurchaseProcess
    public void handleIabMissing() {
        ((ResponseCallback) this.primary).onSuccess(this.secondary);
    }

    /**
     * Restarting also delivers the held answer as a success, the same as handleIabMissing.
     */
    @Override // unnamed.PurchaseProcess
    public void restartTask() {
        ((ResponseCallback) this.primary).onSuccess(this.secondary);
    }
}
