/*
 * Builds a bottom-sheet menu entirely in code. A vertical sheet holds an optional header, then the
 * subclass's items in a ScrollView, then an optional footer. The footer is added after the
 * ScrollView, so it stays outside the scrolling rows. onCreateItems is called on every view
 * creation, and syncTheme runs once the view exists, so subclasses can colour the views they made.
 * The host must extend MservicesActivity, because onAttach casts to it.
 */
package ir.privazo.generics.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.CheckBox;
import unnamed.AppTheme;
import unnamed.CheckableMenuItem;
import unnamed.DimenUtils;
import unnamed.MenuItem;
import unnamed.ThemeProvider;

/**
 * The main screen's bottom-sheet menus (a book's actions, its shelves): a header (a custom view, or
 * the header title), one row per item (a check box row for checkable items; a plain row runs its
 * listener, which closes the sheet when it needs to), and an optional footer kept under the rows. Subclasses give the
 * items and may style the rows and follow the theme.
 */
public abstract class MenuBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /** The activity showing the sheet, set when the sheet is attached. */
    public MservicesActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host activity makes this cast throw.
        activity = (MservicesActivity) context;
    }

    public abstract List<MenuItem> onCreateItems();

    /** The title shown over the rows when there is no custom header; null for none. */
    public String getHeaderViewTitle() {
        return null;
    }

    /** A custom header over the rows; null shows the header title instead. */
    public View onCreateHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /** A footer under the rows; null for none. */
    public View onCreateStickyFooterView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    /** Styles a check box row once it is built. */
    public void styleCheckBox(@NonNull View row, @NonNull CheckBox checkBox, @NonNull AppTheme theme) {
    }

    /** Colors the sheet's own views with the theme. */
    public void syncTheme(AppTheme theme) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme returns the fragment's dialog theme, which a subclass can set through setStyle.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // The theme is read once, and the rows keep these colours until the view is built again.
        AppTheme theme = ThemeProvider.getCurrentTheme();
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(theme.backgroundColor(context));
        // The sheet is passed only as the container; this method adds the returned view itself.
        View header = onCreateHeaderView(inflater, sheet);
        // The header title is used only when no custom header is given. With neither, the sheet
        // starts straight with the rows.
        if (header == null && getHeaderViewTitle() != null) {
            TextView title = new TextView(context);
            title.setText(getHeaderViewTitle());
            title.setTextColor(theme.titleColor(context));
            int padding = DimenUtils.dpToPx(16f, context);
            title.setPadding(padding, padding, padding, padding);
            header = title;
        }
        if (header != null) {
            sheet.addView(header);
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Rows appear in the order onCreateItems returns the items.
        for (MenuItem item : onCreateItems()) {
            rows.addView(createRow(context, item, theme));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // Placed between the header and the footer, which both stay outside the scrolling area.
        sheet.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        View footer = onCreateStickyFooterView(inflater, sheet);
        if (footer != null) {
            sheet.addView(footer);
        }
        return sheet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so a subclass's views exist when it recolours them.
        syncTheme(ThemeProvider.getCurrentTheme());
    }

    private View createRow(Context context, MenuItem item, AppTheme theme) {
        int padding = DimenUtils.dpToPx(16f, context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Every row is at least 48 dp tall, however short its title.
        row.setMinimumHeight(DimenUtils.dpToPx(48f, context));
        row.setPadding(padding, 0, padding, 0);
        row.setBackground(theme.rectRippleBackground(context));
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextColor(theme.primaryTextColor(context));
        // A check box row never reads clickListener. A change reaches the item only through
        // checkedChangeListener, and nothing here closes the sheet.
        if (item instanceof CheckableMenuItem) {
            CheckableMenuItem checkable = (CheckableMenuItem) item;
            CheckBox checkBox = new CheckBox(context);
            checkBox.setChecked(checkable.checked);
            checkBox.setOnCheckedChangeListener(checkable.checkedChangeListener);
            row.addView(checkBox);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(v -> checkBox.toggle());
            // Called after the row is fully built, so a subclass sees the final views.
            styleCheckBox(row, checkBox, theme);
        } else {
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Closing is left to the listener: a plain item with a null clickListener does nothing
            // when tapped.
            row.setOnClickListener(v -> {
                if (item.clickListener != null) {
                    item.clickListener.onClick(v);
                }
            });
        }
        return row;
    }
}
