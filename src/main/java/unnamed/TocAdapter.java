/*
 * Adapts a flat list of table-of-contents nodes to rows built in code. Each row is a horizontal
 * LinearLayout with the title at child 0 and the page number at child 1, and getView relies on
 * that order when it reuses rows. Page numbers come from the PageNumberCreator, colours from the
 * ReaderTheme, and taps go to the TocItemSelector; invalidateNode clears stored page numbers so
 * they are worked out again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the table of contents: an entry's title and the page it starts on, the current chapter's entry
 * marked in the theme's accent colour. A tap opens the entry.
 */
public final class TocAdapter extends BaseAdapter {
    public final List<TocNode> items;
    private final Activity activity;
    private final TocNode currentNode;
    private final Typeface typeface;
    private final TocItemSelector selector;
    private final PageNumberCreator pageNumberCreator;
    private final ReaderTheme theme;
    private final boolean isRtl;

    public TocAdapter(Activity activity, List<TocNode> items, TocNode currentNode, Typeface typeface, TocItemSelector selector,
                      PageNumberCreator pageNumberCreator, ReaderTheme theme, boolean isRtl) {
        this.activity = activity;
        this.items = items;
        this.currentNode = currentNode;
        this.typeface = typeface;
        this.selector = selector;
        this.pageNumberCreator = pageNumberCreator;
        this.theme = theme;
        this.isRtl = isRtl;
    }

    /** Drops an entry's page number, so it is worked out again for the new layout. */
    public static void invalidateNode(TocNode node) {
        // The whole subtree is cleared, depth first.
        node.pageNumber = 0;
        for (TocNode child : node.children) invalidateNode(child);
    }

    /** The position of the current chapter's entry, or 0. */
    public int getCurrentNodePosition() {
        // indexOf matches by equals; a null or missing current node gives -1, which becomes 0.
        int index = currentNode == null ? -1 : items.indexOf(currentNode);
        return Math.max(0, index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TocNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a LinearLayout, as newRow makes, is reused; any other convertView is replaced with
        // a new row.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        TocNode node = items.get(position);
        TextView title = (TextView) row.getChildAt(0);
        TextView page = (TextView) row.getChildAt(1);
        title.setText(node.title);
        // With no PageNumberCreator the page column is left empty.
        String number = pageNumberCreator == null ? "" : pageNumberCreator.pageNumberOf(node);
        page.setText(number);
        // Matched by identity, so only the very node instance passed in is highlighted.
        boolean current = node == currentNode;
        int color = current ? theme.getSelectedColor(activity) : theme.getTocTitleColor(activity);
        title.setTextColor(color);
        page.setTextColor(theme.getSecondaryTextColor(activity));
        // The listener is set again on every call, since a reused row still carries the previous
        // entry's node.
        row.setOnClickListener(v -> {
            if (selector != null) selector.onTocItemSelected(node);
        });
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Set once per row, so in RTL the title sits on the right and the page number on the left.
        row.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // 12 dp in pixels: at density 2 that is 24 px on every side.
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setTypeface(typeface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.START);
        TextView page = new TextView(activity);
        page.setTypeface(typeface);
        page.setGravity(Gravity.END);
        // Width 0 with weight 1 lets the title take all the space the page number leaves, while
        // the page number wraps its text.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
