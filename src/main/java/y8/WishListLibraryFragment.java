/*
 * Wish-list tab built on SummaryLibraryFragment. It supplies its layout, presenter and the
 * wish-list full-list mode, and opens the sort sheet on its own bus event. isWishList returns
 * true, so the shared adapter is built in its wish-list form.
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

import databinding.FragmentLibraryWishListBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortWishListEvent;
import l8.FullListLibraryPresenter;
import l8.SummaryLibraryPresenter;
import l8.WishListLibraryPresenter;

/**
 * The wish list tab of the library: the wished books by genre. A book the user does not own plays
 * its sample and can be taken off the wish list.
 */
public class WishListLibraryFragment extends SummaryLibraryFragment {

    @Inject
    WishListLibraryPresenter presenter;

    @Override
    protected void inject() {
        // Builds this tab's component under the main activity's component and fills presenter.
        App.getAppComponent().plusMainActivityComponent().plusWishListLibraryFragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLibraryWishListBinding binding = FragmentLibraryWishListBinding.inflate(inflater, container, false);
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
        // The full list opened from a genre here shows wished books.
        return FullListLibraryPresenter.MODE_WISH_LIST;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowBottomSheetDialogSortWishListEvent event) {
        // Heard on the main thread and only while the view exists, since the base class ties
        // registration to the view.
        showSortSheet();
    }

    @Override
    protected boolean isWishList() {
        // bindViews reads this when it creates the SummaryDivisionAdapter, so it takes effect when
        // the view is built.
        return true;
    }
}
