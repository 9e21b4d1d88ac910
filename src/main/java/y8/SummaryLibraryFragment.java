/*
 * Base for the library tabs that list books by genre. A subclass inflates its layout and passes
 * the views to bindViews, which builds the SummaryDivisionAdapter and hands the shared views to
 * BaseLibraryFragment. The presenter from getPresenter pushes genres through showDivisions. A
 * genre's "see all" asks the library screen to open the full list in the subclass's fullListMode.
 */
package y8;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.BaseAdapter;
import adapters.SummaryDivisionAdapter;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import l8.SummaryLibraryPresenter;

/**
 * What the tabs of the library (purchased, wish list, offline) show and do alike: their books by
 * genre, each genre with a row of cards and a way to its full list.
 */
public abstract class SummaryLibraryFragment extends BaseLibraryFragment implements SummaryLibraryPresenter.SummaryView, SummaryDivisionAdapter.DivisionListener {

    private RecyclerView divisionList;
    private SummaryDivisionAdapter adapter;

    @Override
    protected abstract SummaryLibraryPresenter getPresenter();

    /**
     * The full list that a genre's "see all" opens: one of FullListLibraryPresenter's MODE_*.
     */
    protected abstract int fullListMode();

    /**
     * For onCreateView: the views of the tab's layout.
     */
    protected void bindViews(RecyclerView divisionList, View loadingView, View warningLayout, TextView warningText,
                             Button warningButton, ImageView premiumBanner) {
        this.divisionList = divisionList;
        // isWishList() is read only here, so an override must not depend on state that is set
        // later.
        adapter = new SummaryDivisionAdapter(this, this, isWishList());
        setUpList(divisionList);
        bindCommonViews(loadingView, warningLayout, warningText, warningButton, premiumBanner);
    }

    @Override
    protected void attachToPresenter() {
        getPresenter().attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared together with the view, so the fragment holds no stale RecyclerView; later calls
        // see null and do nothing.
        divisionList = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    protected BaseAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public void scrollToTop() {
        if (divisionList != null) {
            divisionList.smoothScrollToPosition(0);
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
            // The mode, the genre's identifier and its display title together tell the full list
            // which books to load and what to title it.
            library().openFullList(fullListMode(), division.getGenreIdentifier(), division.getGenreDisplayTitle());
        }
    }
}
