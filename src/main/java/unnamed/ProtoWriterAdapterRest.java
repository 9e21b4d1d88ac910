// Parts of the R8-merged ProtoWriterAdapter for parts not in the tree: a book action presenter's answers
// (BookActionPresenter, its ErrorMessageListener/ResultMessageCallback roles and the BookSaveCallback lambda) and the
// web view's error snackbar with its close lambda (CloseAction, absent; nothing creates an adapter for a
// WebViewFragment). Left out of the build until those parts come in.
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import ir.zennetro.mybook.fragments.WebViewFragment;
import ir.quadebex.android.R;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.db.DbRepository;
import kotlin.jvm.internal.Intrinsics;

/**
 * One object serves many callback roles. kind picks the role and target holds the object that role
 * casts to. Calling a method meant for another kind fails with ClassCastException.
 */
public final class ProtoWriterAdapter implements ErrorMessageListener, ViewBinding, ResultMessageCallback {
    /**
     * Fixed per adapter. None of these three methods reads it; they rely on the type of target
     * alone.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void showMessage(String str) {
        // Kind is not checked. Target must be a BookActionPresenter for showMessage and
        // reloadBook, and a WebViewFragment for showError.
        BookActionPresenter presenter = (BookActionPresenter) this.target;
        presenter.activity.stopProgress();
        // Progress stops in every case. A null or empty message shows no snackbar.
        if (!AppUtils.isEmpty(str)) {
            // The activity is cast to AppCompatActivity for the snackbar, so a presenter whose
            // activity is of another type throws here.
            SnackbarUtils.INSTANCE.show((AppCompatActivity) presenter.activity, str);
        }
    }

    @Override
    public final void reloadBook(String str) {
        // The str argument is not read; the presenter's current book is saved again.
        BookActionPresenter presenter = (BookActionPresenter) this.target;
        presenter.activity.stopProgress();
        // The save callback is built with this adapter and 8, so it can reach the same presenter
        // through target.
        DbRepository bookRepository = presenter.repositories.dbRepository;
        ((DbRepository) bookRepository).saveBook(presenter.book, new BookSaveCallback(this, 8));
    }

    public final void showError(String str) {
        WebViewFragment webViewFragment = (WebViewFragment) this.target;
        // Progress is stopped before the null checks, so it ends even when activity or message is
        // null and those checks throw.
        webViewFragment.mActivity.stopProgress();
        SnackbarUtils snackbarUtils = SnackbarUtils.INSTANCE;
        MservicesActivity activity = webViewFragment.mActivity;
        // Fragment.getString needs an attached fragment and throws IllegalStateException
        // otherwise. The label is read fresh on each call.
        String string = webViewFragment.getString(R.string.close);
        // Both the activity and the message must be non-null before the snackbar is built.
        Intrinsics.checkNotNullParameter(activity, "rootActivity");
        Intrinsics.checkNotNullParameter(str, "message");
        // A new config is built per call, and message and style are filled in before
        // showWithAction reads them.
        SnackbarConfig config = new SnackbarConfig(activity);
        SnackbarStyle style = SnackbarStyle.ERROR;
        config.message = str;
        config.style = style;
        // The error stays up for 3000 ms with a close action labelled from R.string.close.
        SnackbarUtils.showWithAction(config, 3000, string, new CloseAction(this, 3), false, null);
    }

}
