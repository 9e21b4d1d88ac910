/*
 * Adds a TabLayout to BookListFragment's view when the "tabs" argument holds a non-empty list.
 * Each tab's position indexes the same list. Choosing a tab reloads the books through showList
 * with that tab's filters and order.
 */
package ir.zennetro.mybook.tablayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import ir.zennetro.mybook.booklist.BookListFragment;
import unnamed.BookFilters;
import unnamed.BookListTabs;

/**
 * A book list with tabs: each tab shows the books of its own filters and order; without tabs it is
 * a plain book list.
 */
public class TabBookListFragment extends BookListFragment {

    public static Bundle prepareInputBundle(BookFilters filters, int type, String title, int listType, BookListTabs tabs) {
        // Passes the tabs on to BookListFragment's bundle; onCreateView expects them under "tabs"
        // as a JSON string.
        return BookListFragment.prepareInputBundle(filters, type, title, listType, tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        // Gson returns null for a null string, so a bundle without tabs falls through to the plain
        // list.
        BookListTabs tabs = new Gson().fromJson(requireArguments().getString("tabs"), BookListTabs.class);
        if (tabs == null || tabs.tabs == null || tabs.tabs.isEmpty()) {
            return view;
        }
        TabLayout tabLayout = new TabLayout(requireContext());
        for (BookListTabs.Tab tab : tabs.tabs) {
            // Tabs are added unselected, so no selection event fires before the listener exists.
            tabLayout.addTab(tabLayout.newTab().setText(tab.title), false);
        }
        // Index 1 puts the tabs right after the first child of the base view, which must be a
        // LinearLayout.
        view.addView(tabLayout, 1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                BookListTabs.Tab tab = tabs.tabs.get(selected.getPosition());
                showList(tab.filters, tab.order);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting the first tab after the listener is set is what loads that tab's books.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        return view;
    }
}
