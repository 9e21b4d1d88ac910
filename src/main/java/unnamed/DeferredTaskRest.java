// Cases of the R8-merged DeferredTask for parts not in the tree: a list host's swipe reset (RecyclerViewHost), the
// reader's bookmark hint and refresh (BookmarkHelper, read through the holders' character/helper fields) and the
// analytics web view's JavaScript interface (ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewJavaScriptInterface);
// nothing creates a DeferredTask with these kinds. Left out of the build until those parts come in.
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import ir.zennetro.mybook.fragments.webViewsAnalytics.WebViewJavaScriptInterface;
import ir.quadebex.android.R;
import ir.privazo.repository.model.shareprefs.Prefs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one deferred action chosen by kind. The object must have the type that kind casts to, or a
 * ClassCastException follows.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    /**
     * Each branch casts this single argument to its own type. A null passes the casts and fails at
     * the first field access.
     */
    public final Object obj;

    @Override
    public final void run() {
        int childIndex = 0;
        Object obj3 = this.obj;
        // There is no default branch: any kind other than 0, 8, 9 or 15 returns without doing
        // anything.
        switch (this.kind) {
            case 0: {
                RecyclerView recyclerView;
                // Clears the horizontal offset on every attached child, then invalidates
                // decorations so they redraw at the reset positions. The child count is re-read on
                // each pass.
                while (true) {
                    // The host's recyclerView field is read again on each pass, so the loop and
                    // the final invalidate use whatever view the host holds at that moment.
                    recyclerView = ((RecyclerViewHost) obj3).recyclerView;
                    if (childIndex >= recyclerView.getChildCount()) {
                        break;
                    }
                    // getChildAt can return null; that child is skipped without stopping the loop.
                    final View childAt = recyclerView.getChildAt(childIndex);
                    if (childAt != null) {
                        childAt.setTranslationX(0f);
                    }
                    childIndex++;
                }
                recyclerView.invalidateItemDecorations();
                return;
            }
            case 8:
                ((BookmarkHelper) ((ProtoWriterAdapter) obj3).character).refresh();
                return;
            case 9: {
                // The bookmark hint appears once. The flag is written after the snackbar, so later
                // runs only refresh. The activity must be an AppCompatActivity.
                String str = "BOOKMARK_MESSAGE_FLAG";
                // Kind 9 reads the helper field of a TaggedHandler in the same way.
                BookmarkHelper bookmarkHelper = (BookmarkHelper) ((TaggedHandler) obj3).helper;
                // The refresh runs on every call, before the flag is checked, so the hint never
                // holds it back.
                bookmarkHelper.refresh();
                final Prefs prefs = bookmarkHelper.prefs;
                // A flag that was never written reads as false, so the hint shows until it has
                // been recorded once.
                if (!prefs.sharedPreferences.getBoolean(str, false)) {
                    SnackbarUtils snackbarUtils = SnackbarUtils.INSTANCE;
                    AppCompatActivity activity = (AppCompatActivity) bookmarkHelper.activity;
                    snackbarUtils.show(activity, activity.getString(R.string.bookmark_hint_description));
                    PrefsUtils.putBoolean(prefs.sharedPreferences, str, true);
                }
                return;
            }
            case 15: {
                WebViewJavaScriptInterface jsInterface = (WebViewJavaScriptInterface) obj3;
                // A null object passes the cast, so this check is what stops it before
                // finishBrowsing is called.
                Intrinsics.checkNotNullParameter(jsInterface, "this$0");
                jsInterface.activity.finishBrowsing();
                return;
            }
        }
    }
}
