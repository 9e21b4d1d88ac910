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
import databinding.FragmentLibrarySinglePurchaseBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.event.library.PurchasedBookReloadEvent;
import ir.quadebex.android.event.library.sortdialog.ShowBottomSheetDialogSortSinglePurchesBookEvent;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import l8.BaseLibraryPresenter;
import l8.FullListLibraryPresenter;
import l8.PurchaseLibraryPresenter;

/**
 * The purchased books tab of the library: the purchased books by genre, each genre with a row of
 * cards and a way to its full list.
 */
public class PurchaseLibraryFragment extends BaseLibraryFragment implements PurchaseLibraryPresenter.PurchaseView, SummaryDivisionAdapter.DivisionListener {

    @Inject
    PurchaseLibraryPresenter presenter;
    private FragmentLibrarySinglePurchaseBinding binding;
    private SummaryDivisionAdapter adapter;
    private boolean started = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusSinglePurchaseLibraryFragmentComponent().inject(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLibrarySinglePurchaseBinding.inflate(inflater, container, false);
        adapter = new SummaryDivisionAdapter(this, this, false);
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
            library().openFullList(FullListLibraryPresenter.MODE_PURCHASED, division.getGenreIdentifier(), division.getGenreDisplayTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSortDialog(ShowBottomSheetDialogSortSinglePurchesBookEvent event) {
        showSortSheet();
    }

    /**
     * A purchase was made elsewhere (the shop).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchasedBookReload(PurchasedBookReloadEvent event) {
        reload();
    }
}
