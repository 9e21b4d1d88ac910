/*
 * Supplies the PDF reader's UI colors and drawable IDs. Each color getter resolves a fixed color
 * resource through ContextCompat.getColor against the Context, FragmentActivity or reader activity
 * passed in, so the returned int is a resolved color value rather than a resource ID. The two icon
 * getters instead return drawable resource IDs for the caller to load. The five shared instances
 * differ only in their kind number, and no getter reads kind, so every instance yields identical
 * results. The only state is that final field, so calls can be made in any order.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import ir.quadebex.android.R;

public final class ReaderColorProvider {

    /**
     * Preset instances for kinds 1, 2, 3, 15 and 16, which callers can reuse instead of
     * constructing new ones.
     */
    public static final ReaderColorProvider TYPE_1 = new ReaderColorProvider(1);
    public static final ReaderColorProvider TYPE_2 = new ReaderColorProvider(2);
    public static final ReaderColorProvider TYPE_3 = new ReaderColorProvider(3);
    public static final ReaderColorProvider TYPE_15 = new ReaderColorProvider(15);
    public static final ReaderColorProvider TYPE_16 = new ReaderColorProvider(16);

    /**
     * Set once at construction and final, so an instance's kind cannot change afterwards.
     */
    public final int kind;

    public ReaderColorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int getWhiteColor(NewPDFReaderActivity reader) {
        // Resolving through the reader activity applies that activity's current theme and
        // configuration to the lookup.
        return ContextCompat.getColor(reader, R.color.white);
    }

    @Override
    public int getGreenColor(NewPDFReaderActivity reader) {
        return ContextCompat.getColor(reader, R.color.green);
    }

    @Override
    public int getGreenColorFromContext(Context context) {
        // Gives the same green as getGreenColor but accepts any Context, not only the reader
        // activity.
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public int getHighlightCirclesIcon() {
        // Returns a raw drawable resource ID, not a Drawable, so the caller must load it with its
        // own Context.
        return R.drawable.highlight_circles;
    }

    @Override
    public int getPanelBackgroundColor(Context context) {
        // getPanelBackground and getPanelBackgroundTint resolve this same resource, so editing
        // that color changes all three results.
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_background_light);
    }

    @Override
    public int getPanelTextColorPrimary(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_primary_light);
    }

    @Override
    public int getPanelDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_divider_light);
    }

    @Override
    public int getFragmentSecondaryTextColor(FragmentActivity context) {
        // Shares its resource with getSecondaryTextColor.
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_secondary_light);
    }

    @Override
    public int getFragmentGreenColor(FragmentActivity context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public int getDialogCardColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_dialog_card_light);
    }

    @Override
    public int getDialogScrimColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_dialog_scrim_light);
    }

    @Override
    public int getDialogTitleColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_dialog_title_light);
    }

    @Override
    public int getDialogInputTextColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_dialog_input_text_light);
    }

    @Override
    public int getScrollFabLockedColor(NewPDFReaderActivity context) {
        // The locked and unlocked variants read separate resources, and a caller showing the
        // scroll-lock state picks one of the two.
        return ContextCompat.getColor(context, R.color.pdf_reader_scroll_fab_content_locked);
    }

    @Override
    public int getScrollFabUnlockedColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_scroll_fab_content_unlocked);
    }

    @Override
    public int getScrollLockFabIcon() {
        // Like getHighlightCirclesIcon, this returns a drawable ID that the caller resolves
        // itself.
        return R.drawable.bg_pdf_scroll_lock_fab;
    }

    @Override
    public int getNavigationBarColor(NewPDFReaderActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_navigation_bar);
    }

    @Override
    public int getPrimaryTextColor(Context context) {
        // getPrimaryTextColor, getPanelTextColor, getPanelTextColorPrimary and
        // getFragmentPrimaryTextColor all resolve the same primary text resource.
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_primary_light);
    }

    @Override
    public int getPanelTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_primary_light);
    }

    @Override
    public int getSecondaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_secondary_light);
    }

    @Override
    public int getPanelBackground(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_background_light);
    }

    @Override
    public int getPanelBorderColor(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_border_light);
    }

    @Override
    public int getContentListDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_content_list_divider_light);
    }

    @Override
    public int getFragmentPrimaryTextColor(FragmentActivity context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_text_primary_light);
    }

    @Override
    public int getPanelBackgroundTint(Context context) {
        return ContextCompat.getColor(context, R.color.pdf_reader_panel_background_light);
    }

    @Override
    public int getNoteTextColor(FragmentActivity context) {
        // Note text reads its own resource, separate from the panel text colors.
        return ContextCompat.getColor(context, R.color.pdf_reader_note_text_light);
    }
}
