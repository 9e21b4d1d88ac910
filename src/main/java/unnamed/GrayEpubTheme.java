/*
 * Gray variant of the EPUB reader theme. Each getter returns a fixed color, a resource id, or a
 * color, dimension or drawable resolved through the given Context. Several getters share one
 * source, so changing getTextColor, getIconColor or a shared color resource changes every getter
 * built on it at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.quadebex.android.R;

public final class GrayEpubTheme extends EpubTheme {
    /**
     * Five fully opaque highlight colors. getHighlightColors hands out this same array on every
     * call, so all callers share one instance.
     */
    public final int[] colors = new int[]{Color.argb(255, 160, 121, 134), Color.argb(255, 141, 122, 160), Color.argb(
            255, 119, 141, 160), Color.argb(255, 129, 151, 90), Color.argb(255, 160, 150, 86)};

    @Override
    public final String getName() {
        return "Gray";
    }

    @Override
    public final int[] getHighlightColors() {
        return this.colors;
    }

    /**
     * Returns a drawable resource id rather than a Drawable, so the caller resolves it against its
     * own Context.
     */
    @Override
    public final int getHighlightCirclesRes() {
        return R.drawable.highlight_circles_grey;
    }

    /**
     * Color.rgb packs an opaque ARGB int: (41, 41, 41) yields 0xFF292929.
     */
    @Override
    public final int getDarkSurfaceColor() {
        return Color.rgb(41, 41, 41);
    }

    /**
     * Delegates to getTextColor, so toolbar icons always match the main text color.
     */
    @Override
    public final int getToolbarIconColor(FragmentActivity activity) {
        return this.getTextColor();
    }

    @Override
    public final int getAccentColor() {
        return Color.rgb(60, 110, 109);
    }

    /**
     * Same 213, 213, 213 value as getBorderColor, but written separately, so changing one leaves
     * the other as it is.
     */
    @Override
    public final int getHintColor() {
        return Color.rgb(213, 213, 213);
    }

    /**
     * Equals getTextColor's value as a separate literal; the two are not linked.
     */
    @Override
    public final int getMenuTextColor() {
        return Color.rgb(204, 204, 206);
    }

    @Override
    public final int getTextColor() {
        return Color.rgb(204, 204, 206);
    }

    @Override
    public final int getIconColor() {
        return Color.rgb(212, 212, 213);
    }

    /**
     * Pure black at full opacity, because Color.rgb always sets alpha to 255.
     */
    @Override
    public final int getOverlayColor() {
        return Color.rgb(0, 0, 0);
    }

    /**
     * Dark gray at 87 per channel, well below the 204 used for body text.
     */
    @Override
    public final int getSubtitleColor() {
        return Color.rgb(87, 87, 87);
    }

    @Override
    public final int getBorderColor() {
        return Color.rgb(213, 213, 213);
    }

    /**
     * getDimension returns the value already converted to pixels for the current display, as a
     * float.
     */
    @Override
    public final float getShadowWidth(Context context) {
        return context.getResources().getDimension(R.dimen.epub_shadow_width);
    }

    /**
     * Resolves the same color resource as getBackgroundColor and getReaderBackgroundColor.
     */
    @Override
    public final int getPageBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_background_gray);
    }

    /**
     * Page text and content text both follow getTextColor.
     */
    @Override
    public final int getPageTextColor(Context context) {
        return this.getTextColor();
    }

    @Override
    public final int getSettingBorderColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_border_gray);
    }

    @Override
    public final int getContentTextColor(Context context) {
        return this.getTextColor();
    }

    @Override
    public final int getHighlightHeaderDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_highlight_header_divider_gray);
    }

    /**
     * Ignores the context and returns a fixed light color, unlike the other getters that take a
     * Context.
     */
    @Override
    public final int getCardBackgroundColor(Context context) {
        return Color.rgb(241, 241, 236);
    }

    @Override
    public final Drawable getTableOfContentItemBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_item_table_of_content_gray);
    }

    @Override
    public final int getTocTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_toc_title_gray);
    }

    /**
     * getTitleColor, getHeaderTitleColor, getChapterTitleColor and getReaderTitleColor all resolve
     * epub_title_gray.
     */
    @Override
    public final int getTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_title_gray);
    }

    @Override
    public final int getHeaderTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_title_gray);
    }

    @Override
    public final int getChapterTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_title_gray);
    }

    @Override
    public final int getSettingBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_background_gray);
    }

    /**
     * Resolved through the context, so a resource qualifier such as night mode can change this
     * value, which the fixed rgb getters cannot.
     */
    @Override
    public final int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_background_gray);
    }

    /**
     * List, general and highlight dividers all resolve divider_in_gray.
     */
    @Override
    public final int getListDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider_in_gray);
    }

    @Override
    public final int getDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider_in_gray);
    }

    @Override
    public final int getHighlightNoteColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_note_gray);
    }

    @Override
    public final int getSettingToggleUncheckedColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_setting_toggle_unchecked_color);
    }

    @Override
    public final int getHighlightDividerColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.divider_in_gray);
    }

    /**
     * Positive and progress colors both resolve the green resource.
     */
    @Override
    public final int getPositiveColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.green);
    }

    @Override
    public final int getProgressColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.green);
    }

    @Override
    public final int getReaderTitleColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_title_gray);
    }

    @Override
    public final Drawable getExpandIcon(FragmentActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_expand_gray);
    }

    /**
     * These drawable getters keep no cache; each call asks ContextCompat for the drawable again.
     */
    @Override
    public final Drawable getHighlightNoteItemBackground(FragmentActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.bg_epub_highlight_item_note_gray);
    }

    @Override
    public final Drawable getSeekBarThumb(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_seekbar_thumb_gray);
    }

    @Override
    public final Drawable getHighlightFilterBarSelector(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_epub_highlight_filter_bar_selector_gray);
    }

    @Override
    public final Drawable getShadowDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.epub_shadow_gray);
    }

    @Override
    public final Drawable getSeekBarDrawable(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_reader_seekbar_gray);
    }

    @Override
    public final int getReaderBackgroundColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_background_gray);
    }

    /**
     * Font spinner and justify backgrounds are returned as ids, not drawables, leaving their
     * loading to the caller.
     */
    @Override
    public final int getFontSpinnerBackgroundRes() {
        return R.drawable.desgin_epub_font_spinner_gray;
    }

    @Override
    public final int getJustifyBackgroundRes() {
        return R.drawable.desgin_epub_justify_background_gray;
    }

    /**
     * Action icons follow getIconColor, so one change recolors both.
     */
    @Override
    public final int getActionIconColor(FragmentActivity activity) {
        return getIconColor();
    }

    @Override
    public final int getHighlightDataColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_data_gray);
    }

    /**
     * Returns a style resource id for the tooltip layout, which the caller applies.
     */
    @Override
    public final int getToolTipStyle() {
        return R.style.ToolTipLayoutGrayStyle;
    }
}
