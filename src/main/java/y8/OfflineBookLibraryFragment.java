/*
 * Offline tab built on SummaryLibraryFragment. It supplies its own layout, presenter and full-list
 * mode, and opens the sort sheet on its own bus event. It reloads the list when a download
 * finishes or when a listed book is no longer in the downloaded state; all list and warning
 * handling stays in the base classes.
 */
package y8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import databinding.FragmentLibraryOfflineBookBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogOfflineBookEvent;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.KeyClass;
import l8.FullListLibraryPresenter;
import l8.OfflineBookLibraryPresenter;
import l8.SummaryLibraryPresenter;

/**
 * The offline tab of the library: the books downloaded to the device, by genre, shown without a
 * network; the presenter brings them up to date with the server when it can.
 */
public class OfflineBookLibraryFragment extends SummaryLibraryFragment {

    @Inject
    OfflineBookLibraryPresenter presenter;

    @Override
    protected void inject() {
        // Builds the offline component under the main activity's component and fills presenter,
        // which stays null until this runs.
        App.getAppComponent().plusMainActivityComponent().plusOfflineBookLibraryComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLibraryOfflineBookBinding binding = FragmentLibraryOfflineBookBinding.inflate(inflater, container, false);
        // Every view of this layout goes to bindViews so the base class can show the genre list,
        // the loading state, the warnings and the banner.
        bindViews(binding.divisionList, binding.loadingView, binding.warningLayout, binding.warningText, binding.warningButton,
                binding.premiumBanner);
        return binding.getRoot();
    }

    @Override
    protected SummaryLibraryPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int fullListMode() {
        // A genre's "see all" opens the full list in offline mode, so it lists the downloaded
        // books of that genre.
        return FullListLibraryPresenter.MODE_OFFLINE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowBottomSheetDialogOfflineBookEvent event) {
        // Delivered on the main thread because it opens UI; it arrives only while the view exists,
        // as the base class registers and unregisters with the view.
        showSortSheet();
    }

    /**
     * A book that finished downloading joins the list.
     */
    @Override
    protected void onDownloadComplete(AudioBook book) {
        reload();
    }

    /**
     * A shown book whose files were deleted leaves the list.
     */
    @Override
    protected void onBookEvent(AudioBook book) {
        // The chain stops at a null book or a destroyed view (null adapter) before updateBook
        // runs; a reload follows only when updateBook returns true and the book's local state is
        // anything but downloaded.
        if (book != null && getAdapter() != null && getAdapter().updateBook(book)
                && book.getLocalDownloadedState() != KeyClass.TYPE_STATE_AUDIOBOOK_DOWNLOADED) {
            reload();
        }
    }
}
