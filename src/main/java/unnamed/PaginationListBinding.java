/*
 * Builds a paged list screen in code; the inflater is used only for its context. inflate creates
 * the view tree and returns it as a binding whose fields point at the parts callers fill. The tree
 * is a vertical LinearLayout holding the toolbar, the summary line and a FrameLayout in which the
 * refreshable RecyclerView lies under the centred slot. The summary line and the slot start
 * hidden.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A paged list's screen: its toolbar and a summary line (such as the invitations' total prize) over
 * the list, which can be pulled to refresh, with a place for a view centred over the list.
 */
public final class PaginationListBinding {
    /** The screen's toolbar: its title on a bar of the theme's colour. */
    public static final class Toolbar extends FrameLayout {
        public final TextView title;

        public Toolbar(Context context) {
            super(context);
            title = new TextView(context);
            title.setTextSize(18);
            // setPadding takes raw pixels, while setTextSize with one argument reads 18 as sp.
            title.setPadding(32, 24, 32, 24);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }

        public void setBarColor(int color) {
            // Colours the whole bar behind the title, not only the title.
            setBackgroundColor(color);
        }
    }

    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView totalPrizeLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final FrameLayout center;

    private PaginationListBinding(LinearLayout root, Toolbar toolbar, TextView totalPrizeLayout, SwipeRefreshLayout swipeRefresh,
                                  RecyclerView recyclerView, FrameLayout center) {
        this.root = root;
        this.toolbar = toolbar;
        this.totalPrizeLayout = totalPrizeLayout;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.center = center;
    }

    public static PaginationListBinding inflate(LayoutInflater inflater) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context);
        // With no layout params given, the vertical LinearLayout makes the toolbar full width and
        // as tall as its title.
        root.addView(toolbar);
        TextView total = new TextView(context);
        total.setGravity(Gravity.RIGHT);
        total.setPadding(32, 16, 32, 16);
        // Hidden and taking no space until a caller has a summary to show.
        total.setVisibility(TextView.GONE);
        root.addView(total);
        FrameLayout content = new FrameLayout(context);
        SwipeRefreshLayout swipeRefresh = new SwipeRefreshLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        swipeRefresh.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(swipeRefresh);
        FrameLayout center = new FrameLayout(context);
        center.setVisibility(FrameLayout.GONE);
        // Added after the refresh layout, so it draws on top of the list once made visible.
        content.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 lets the list area take all the height the toolbar and the
        // summary line leave.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return new PaginationListBinding(root, toolbar, total, swipeRefresh, recyclerView, center);
    }
}
