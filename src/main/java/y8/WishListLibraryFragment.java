package y8;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

import adapters.BaseAdapter;
import adapters.SummaryDivisionAdapter;
import databinding.FragmentLibraryWishListBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortWishListEvent;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import l8.BaseLibraryPresenter;
import l8.FullListLibraryPresenter;
import l8.WishListLibraryPresenter;

/**
 * The wish list tab of the library: the wished books by genre. A book the user does not own plays
 * its sample and can be taken off the wish list.
 */
public class WishListLibraryFragment extends BaseLibraryFragment implements WishListLibraryPresenter.WishListView, SummaryDivisionAdapter.DivisionListener {

    @Inject
    WishListLibraryPresenter presenter;
    private FragmentLibraryWishListBinding binding;
    private SummaryDivisionAdapter adapter;
    private boolean started = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusWishListLibraryFragmentComponent().inject(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLibraryWishListBinding.inflate(inflater, container, false);
        adapter = new SummaryDivisionAdapter(this, this, true);
        binding.divisionList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.divisionList.setAdapter(adapter);
        bindCommonViews(binding.loadingView, binding.warningLayout, binding.warningText, binding.warningButton,
                binding.premiumBanner);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        if (started) {
            presenter.load();
        } else {
            started = true;
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected BaseLibraryPresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected BaseAdapter<?, ?> getAdapter() {
        return adapter;
    }

    @Override
    public void reload() {
        if (binding != null) {
            presenter.load();
        }
    }

    public void scrollToTop() {
        if (binding != null) {
            binding.divisionList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showDivisions(List<Division> divisions) {
        if (adapter != null) {
            adapter.setItems(divisions);
        }
    }

    @Override
    public void onSeeAll(Division division) {
        if (library() != null) {
            library().openFullList(FullListLibraryPresenter.MODE_WISH_LIST, division.getGenreIdentifier(), division.getGenreDisplayTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowBottomSheetDialogSortWishListEvent event) {
        showSortSheet();
    }

    @Override
    protected boolean isWishList() {
        return true;
    }
}
