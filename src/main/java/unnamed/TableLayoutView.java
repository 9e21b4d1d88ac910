/*
 * Vertical layout that inflates a table layout into itself and keeps references to its header,
 * table and footer views for the getters. Both constructors run initViews, which also fills the
 * row-count drop-down.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import carbon.widget.DropDown;
import carbon.widget.LinearLayout;
import carbon.widget.TableView;
import carbon.widget.TextView;

import ir.quadebex.android.R;

public class TableLayoutView extends LinearLayout {
    public TableLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Null until initViews runs; both constructors call it, so these fields are set once
     * construction ends.
     */
    public LinearLayout header;
    public TableView table;
    public View footer;

    public View getFooter() {
        return footer;
    }

    public View getHeader() {
        return header;
    }

    public TableView getTableView() {
        return table;
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated children to this view, which lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.carbon_tablelayout, this);
        setOrientation(VERTICAL);

        header = findViewById(R.id.carbon_tableHeader);
        table = findViewById(R.id.carbon_table);
        footer = findViewById(R.id.carbon_tableFooter);
        DropDown rowNumber = findViewById(R.id.carbon_tableRowNumber);
        // The drop-down offers 10, 20 or 50 rows.
        rowNumber.setItems(new String[] {"10", "20", "50"});
        TextView tablePageNumbers = findViewById(R.id.carbon_tablePageNumbers);
    }

    public TableLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setAdapter(carbon.widget.i adapter) {
        table.setAdapter(adapter);

        header.removeAllViews();
        throw null;
    }
}
