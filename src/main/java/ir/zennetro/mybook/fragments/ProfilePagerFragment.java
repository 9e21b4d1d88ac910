/*
 * Builds a vertical page by hand: the user's name, a two-tab TabLayout and a frame that holds one
 * child fragment at a time. The arguments are written by prepareInputBundle, and onCreateView and
 * show read them back by the same keys. Selecting a tab calls show, which builds a fresh comments
 * or quotes list for the userId and swaps it into the frame through the child fragment manager.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;

/**
 * A user's profile: their name, and tabs of their comments and their quotes (the owner's own
 * lists when the profile is the user's); "tab" picks the tab shown first.
 */
public class ProfilePagerFragment extends BaseFragment {
    /**
     * These equal the positions of the two tabs as they are added in onCreateView, so
     * tab.getPosition() compares directly with them.
     */
    public static final int TAB_COMMENTS = 0;
    public static final int TAB_QUOTES = 1;

    private FrameLayout content;

    public static Bundle prepareInputBundle(int userId, int tab, String name, String image, String title, boolean isOwner) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("tab", tab);
        bundle.putString("name", name);
        bundle.putString("image", image);
        bundle.putString("title", title);
        bundle.putBoolean("isOwner", isOwner);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(inflater.getContext());
        name.setPadding(32, 24, 32, 24);
        name.setTextSize(18);
        name.setText(args.getString("name"));
        root.addView(name);
        TabLayout tabs = new TabLayout(inflater.getContext());
        // Added with setSelected false, so no tab is chosen yet; the selectTab call below then
        // fires onTabSelected and loads the first page.
        tabs.addTab(tabs.newTab().setText(R.string.v10_comments), false);
        tabs.addTab(tabs.newTab().setText(R.string.v10_quotes), false);
        root.addView(tabs);
        content = new FrameLayout(inflater.getContext());
        // The frame needs an id so the child transaction in show can target it.
        content.setId(R.id.childPageContainer);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This runs after the listener is attached; otherwise no page would load. Any tab value
        // other than TAB_QUOTES, such as 0 or 7, opens comments.
        tabs.selectTab(tabs.getTabAt(args.getInt("tab") == TAB_QUOTES ? TAB_QUOTES : TAB_COMMENTS));
        return root;
    }

    private void show(int tab) {
        Bundle args = requireArguments();
        int userId = args.getInt("userId");
        boolean owner = args.getBoolean("isOwner");
        Fragment page;
        if (tab == TAB_QUOTES) {
            QuoteListFragment quotes = new QuoteListFragment();
            // In QuoteListFragment type 1 is an account's quotes; bookId is passed as 0 along with
            // the userId and title.
            quotes.setArguments(QuoteListFragment.prepareInputBundle(1, 0, userId, args.getString("title")));
            page = quotes;
        } else {
            page = CommentsListFragment.newInstance(owner ? 0 : 1, userId, null);
        }
        // replace drops the previous page, so switching tabs rebuilds the list from scratch;
        // reselecting a tab does nothing because onTabReselected is empty.
        getChildFragmentManager().beginTransaction().replace(content.getId(), page).commit();
    }
}
