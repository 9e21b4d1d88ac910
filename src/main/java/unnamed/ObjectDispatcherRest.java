// Cases of the R8-merged ObjectDispatcher for screens not in the tree: the in-app review dialog
// (ir.zennetro.mybook.dialogfragments.InAppReviewDialogFragment) and the intro slider
// (ir.zennetro.mybook.slider.IntroSliderActivity), and its EventHandler role (the interface is absent; its cases
// only cast). Nothing creates an ObjectDispatcher with these kinds. Left out of the build until they come in.
package unnamed;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import ir.zennetro.mybook.dialogfragments.InAppReviewDialogFragment;
import ir.zennetro.mybook.slider.IntroSliderActivity;

/* Shared implementation of several callbacks; kind selects the behaviour. */
public final class ObjectDispatcher implements OnApplyWindowInsetsListener, ActivityResultCallback, EventHandler {
    /**
     * Read only by handleEvent and onApplyWindowInsets. 25 and 21 are the only listed values, so
     * every other kind takes each method's default branch.
     */
    public final int kind;

    @Override
    public void handleEvent(Object obj) {
        // The casts are the only effect. An argument of the wrong type throws ClassCastException,
        // and null passes through.
        switch (this.kind) {
            case 25:
                BookDownloadInfo bookDownloadInfo = (BookDownloadInfo) obj;
                return;
            default:
                // Every kind other than 25, including 21, expects a PaymentRequest here.
                PaymentRequest paymentRequest = (PaymentRequest) obj;
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // Ignores kind. A null result is passed on as null.
        IntroSliderActivity.i((Boolean) obj);
    }

    /**
     * Kind 21 hands the view and insets to InAppReviewDialogFragment.X0, and any other kind hands
     * them to IntroSliderActivity.k. The insets returned are that call's result, not the input.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 21:
                return InAppReviewDialogFragment.X0(view, insets);
            default:
                return IntroSliderActivity.k(view, insets);
        }
    }
}
