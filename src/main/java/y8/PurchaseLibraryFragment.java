/*
 * Purchased-books tab built on SummaryLibraryFragment. It gives the base class its layout,
 * presenter and full-list mode. It answers two bus events on the main thread: one opens the sort
 * sheet and one reloads the list after a purchase made elsewhere. Both events are heard only while
 * the view exists.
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

import databinding.FragmentLibrarySinglePurchaseBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.PurchasedBookReloadEvent;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortSinglePurchesBookEvent;
import l8.FullListLibraryPresenter;
import l8.PurchaseLibraryPresenter;
import l8.SummaryLibraryPresenter;

/**
 * The purchased books tab of the library: the purchased books by genre, each genre with a row of
 * cards and a way to its full list.
 */
public class PurchaseLibraryFragment extends SummaryLibraryFragment {

    @Inject
    PurchaseLibraryPresenter presenter;

    @Override
    protected void inject() {
        // Builds this tab's component under the main activity's component and fills presenter;
        // until then getPresenter returns null.
        App.getAppComponent().plusMainActivityComponent().plusSinglePurchaseLibraryFragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLibrarySinglePurchaseBinding binding = FragmentLibrarySinglePurchaseBinding.inflate(inflater, container, false);
        // The base class keeps these views and drops them in onDestroyView.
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
        // The full list opened from a genre here shows purchased books.
        return FullListLibraryPresenter.MODE_PURCHASED;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowBottomSheetDialogSortSinglePurchesBookEvent event) {
        // Each tab listens for its own sort event type, so only the purchased tab opens its sheet.
        showSortSheet();
    }

    /**
     * A purchase was made elsewhere (the shop).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchasedBookReload(PurchasedBookReloadEvent event) {
        // Reloads the whole tab, so a book bought in the shop shows up without the user
        // refreshing.
        reload();
    }
}
