/*
 * Supplies the reader's sepia look through ReaderTheme getters, each returning a packed ARGB int,
 * a Drawable, a pixel dimension or a resource id. Several getters delegate to another getter or
 * repeat its literal, so one colour reaches callers under several names. Two int arrays are
 * created per instance and handed out by reference, so every caller of the same instance shares
 * them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.quadebex.android.R;

/**
 * Fixed sepia palette for the reader. Colors built with Color.rgb or Color.argb are hard-coded and
 * fully opaque. Colors fetched through ContextCompat come from resources, so they follow the
 * resource qualifiers of the context passed in.
 * Sepia implementation of ReaderTheme. Methods that take a Context resolve colors and drawables
 * from resources, so they follow resource qualifiers. Methods that return Color literals give the
 * same value in every configuration.
 */
public class SepiaReaderTheme implements ReaderTheme {
    @Override
    public String getThemeName() {
        // Fixed name for this theme; it differs from the string that getReaderName returns.
        return "Sepia";
    }

    @Override public int getTextPrimaryColor() {
        // Packs to 0xFF352624; getDefaultTextColor and getHighlightBarBackgroundColor, which write
        // it in decimal as 53, 38, 36, yield the same int.
        return Color.rgb(0x35, 0x26, 0x24);

    }

    @Override
    public int getBackgroundColor(EpubReaderActivity activity) {
        // Same resource that getReaderBackgroundColor reads; a missing id makes
        // ContextCompat.getColor throw Resources.NotFoundException.
        return ContextCompat.getColor(activity, R.color.epub_background_sepia);
    }

    @Override public int getIconColor(Context context) {
        // The context is ignored; the literal equals getDarkBrownColor, getSecondaryTextColor()
        // and getTextToCFooterKeyColor, which is 72, 63, 46 in decimal.
        return Color.rgb(0x48, 0x3F, 0x2E);

    }

    @Override public int getLightBeigeColor() {
        // Same value as getSurfaceColor, which writes it in decimal as 221, 213, 188.
        return Color.rgb(0xDD, 0xD5, 0xBC);

    }

    @Override public int getDarkBrownColor() {
        return Color.rgb(0x48, 0x3F, 0x2E);
    }

    @Override public int getInkColor() {
        // Same ink tone as getDarkTextColor and, written as 23, 14, 15, as both placeholder
        // loading colours.
        return Color.rgb(0x17, 0x0E, 0x0F);

    }

    /**
     * Resolves the same sepia background resource as getBackgroundColor, but from any Context
     * rather than only the reader activity.
     */
    @Override public int getContextBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_background_sepia);
    }

    @Override public int getDefaultTextColor() {
        return Color.rgb(0x35, 0x26, 0x24);
    }

    @Override public int getActivityDefaultTextColor(FragmentActivity activity) {
        // Ignores the activity and returns the fixed literal, so this colour does not change
        // between configurations.
        return getDefaultTextColor();
    }

    @Override public int getDarkTextColor() {
        return Color.rgb(0x17, 0x0E, 0x0F);

    }

    @Override public int getToggleUncheckedColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_setting_toggle_unchecked_color);
    }

    @Override public int getDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    /**
     * Given a FragmentActivity argument, Java picks this overload over the Context one because it
     * is more specific; both read the same divider resource, so the result matches either way.
     */
    @Override public int getActivityDividerColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.divider);
    }

    @Override public int getTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_title_sepia);
    }

    @Override public int getSubtleTextColor(Context context) {
        // Subtle text has no shade of its own here; it is the default text colour, and the context
        // goes unused.
        return getDefaultTextColor();
    }

    @Override public int getFontSpinnerRes() {
        // Returns a drawable resource id rather than a resolved Drawable; getItemFontSpinner
        // returns the same id.
        return R.drawable.desgin_epub_font_spinner;
    }

    @Override public int getSettingBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_background_sepia);
    }

    @Override public int getSettingDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_divider_sepia);
    }

    @Override public int getBorderColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_border_sepia);
    }

    @Override public int getPageBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.background_color_sepia);
    }

    @Override public int getEllipsizeHighlightColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_ellipsize_sepia);
    }

    @Override public int getNoteHighlightColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_note_sepia);
    }

    @Override public int getDataHighlightColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_data_sepia);
    }

    @Override public int getHighlightHeaderDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_highlight_header_divider_sepia);
    }

    @Override public Drawable getTocIcon(Context context) {
        // Same drawable as getItemTableOfContentBackground.
        return ContextCompat.getDrawable(context, R.drawable.design_item_table_of_content_sepia);
    }

    @Override public int getToolTipStyle() {
        return R.style.ToolTipLayoutSepiaStyle;
    }

    @Override public int getSecondaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_text_secondary_sepia);
    }

    @Override
    public int getBackgroundTint(Context context) {
        // The context is unused; this literal is the decimal 124, 114, 104 that
        // getShadowColorReferral returns.
        return Color.rgb(0x7C, 0x72, 0x68);
    }

    @Override public int getJustifyBackgroundRes() {
        return R.drawable.desgin_epub_justify_background_sepia;
    }

    @Override
    public Drawable getShadowDrawable(Context context) {
        // Drawable shared with getDefaultFooterGradientBackground.
        return ContextCompat.getDrawable(context, R.drawable.epub_shadow_light);
    }

    @Override public float getShadowWidth(Context context) {
        // Resources.getDimension converts the dimension to pixels for the context's display
        // metrics and keeps the fraction, so the value changes with screen density.
        return context.getResources().getDimension(R.dimen.epub_shadow_width);
    }

    @Override public int getTocTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_toc_title_sepia);
    }

    @Override public Drawable getFilterBarBackground(Context context) {
        // Same selector drawable as getHighlightFilterBarBackground.
        return ContextCompat.getDrawable(context, R.drawable.bg_epub_highlight_filter_bar_selector_sepia);
    }

    @Override public int getSettingItemTitleColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_setting_item_title_color_sepia);
    }

    @Override public Drawable getSeekbarDrawable(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_reader_seekbar_sepia);
    }

    @Override public Drawable getSeekbarThumb(EpubReaderActivity activity) {
        // Same resource as getSettingsSeekBarThumb.
        return ContextCompat.getDrawable(activity, R.drawable.ic_seekbar_thumb);
    }

    @Override public Drawable getExpandIcon(FragmentActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_expand_sepia);
    }

    @Override public int getActivityTextColor(FragmentActivity activity) {
        // Like getActivityDefaultTextColor, returns the fixed default text colour without reading
        // the activity.
        return getDefaultTextColor();
    }

    @Override public int getActivityGreenColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.green);
    }

    @Override public int getReaderGreenColor(EpubReaderActivity context) {
        // Same green resource as getGreenColor, getSelectedColor and getAccentColor; only the
        // argument type differs.
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override public Drawable getGreenThemeIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_epub_selected_theme_green);
    }

    @Override public int getActivityTitleColor(EpubReaderActivity activity) {
        // Same title resource as getTitleColor and getTextColor, resolved here from the reader
        // activity.
        return ContextCompat.getColor(activity, R.color.epub_title_sepia);
    }

    @Override public Drawable getBuyIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_buy_sepia);
    }

    @Override public int getSearchTextColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_search_text_sepia);
    }

    /**
     * Overload for any Context; resolves the same divider resource as the FragmentActivity
     * overload.
     */
    @Override public int getActivityDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override public int getHeaderTitleColor(Context context) {
        // Delegates, so any change to getTitleColor also changes header titles.
        return getTitleColor(context);
    }

    @Override public Drawable getNoteHighlightBackground(FragmentActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.bg_epub_highlight_item_note);
    }

    // Colors
    @Override public int getDarkGreenColor() {
        // An alpha of 0xFF gives the same opacity that Color.rgb would, so this packs to
        // 0xFF115545.
        return Color.argb(0xFF, 0x11, 0x55, 0x45);

    }

    @Override public int getLightGreenColor() {
        return Color.rgb(0x9E, 0xCC, 0xBF);
    }

    @Override public int getGreenColor(Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override public int getWhiteColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override public int getGrayColor() {
        // 0x9E is 158, the value getProgressBarBackgroundColor writes in decimal.
        return Color.rgb(0x9E, 0x9E, 0x9E);

    }

    @Override public int getLinkColor() {
        // 0x11 is 17 and 0xF0 is 240, so getHighlightNoteBookmarkIconDeactiveColor returns this
        // same int.
        return Color.argb(0xFF, 0x00, 0x11, 0xF0);
    }

    @Override public int getBlueColor() {
        // Pure blue, a different int from the link blue 0xFF0011F0.
        return Color.argb(0xFF, 0x00, 0x00, 0xFF);
    }

    @Override public int getBlackColor(Context context) {
        // Opaque black from a literal with the context unused, unlike
        // getDialogSelectedItemTextColor, which reads a black resource.
        return Color.argb(0xFF, 0x00, 0x00, 0x00);
    }

    // Brightness Setting
    @Override public Drawable getBrightnessDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_sepia);
    }

    @Override public Drawable getBrightnessDisabledDrawable(Context context) {
        // The disabled variant; getDeactiveBrightnessSeekBarProgressDrawable returns the same
        // resource.
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_sepia_disabled);
    }

    @Override public Drawable getBrightnessThumbDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia);
    }

    @Override public Drawable getBrightnessThumbDisabledDrawable(Context context) {
        // Same resource as getDeactiveBrightnessSeekBarThumb.
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia_disabled);
    }

    @Override public Drawable getBrightnessIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_brightness_sepia);
    }

    @Override public int getMainTextColor(Context context) {
        // Same resource as getTextPrimaryColor(Context); the no-argument overload returns a
        // literal instead, so the two can differ.
        return ContextCompat.getColor(context, R.color.epub_setting_text_primary_sepia);
    }

    @Override public int getSecondaryBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.secondary_background_ink_reader);
    }

    @Override public int getLastPageTextColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_last_page_text_color_sepia);
    }

    /**
     * Five opaque colours, each built with alpha 0xFF and created once per instance.
     */
    public final int[] highlightColors = new int[]{
            Color.argb(0xFF, 0xFF, 0xB0, 0xCA), // Ruddy pink
            Color.argb(0xFF, 0xD9, 0xB2, 0xFF), // Soft Purple
            Color.argb(0xFF, 0xAD, 0xD8, 0xFF), // Rain's eye
            Color.argb(0xFF, 0xC0, 0xED, 0x72), // Honey dew
            Color.argb(0xFF, 0xFF, 0xEB, 0x6B), // Daffodil
    };

    // Highlight circles and colors
    @Override public int[] getHighlightColors() {
        // Returns the array field itself, so a caller that changes an element changes it for every
        // later caller on this instance.
        return highlightColors;
    }

    @Override public int getHighlightCirclesRes() {
        // A drawable id, the same one that getItemBackground returns.
        return R.drawable.highlight_circles;
    }

    /**
     * Five equal entries with alpha 85 of 255, about one third opacity, over grey 85, 85, 85;
     * getRoundPlaceHolderColors returns this array by reference.
     */
    public final int[] placeholderColors =
            new int[] {
                    Color.argb(85, 85, 85, 85), Color.argb(85, 85, 85, 85),
                    Color.argb(85, 85, 85, 85), Color.argb(85, 85, 85, 85),
                    Color.argb(85, 85, 85, 85)
            };

    @Override
    public int getTextSecondaryColor(Context context) {
        return ContextCompat.getColor(
                context, R.color.epub_setting_text_secondary_sepia);
    }

    @Override
    public int getShadowColorReferral(Context context) {
        // The context is unused; 124, 114, 104 is the 0x7C, 0x72, 0x68 literal in
        // getBackgroundTint.
        return Color.rgb(124, 114, 104);
    }

    @Override
    public Drawable getSelectedThemeIcon(EpubReaderActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_epub_selected_theme_green);
    }

    @Override
    public Drawable getHighlightBuyBackground(EpubReaderActivity currentActivity) {
        return ContextCompat.getDrawable(
                currentActivity, R.drawable.design_epub_buy_sepia);
    }

    @Override
    public Drawable getDefaultFooterGradientBackground(Context context) {
        // Reuses the shadow drawable that getShadowDrawable returns.
        return ContextCompat.getDrawable(context, R.drawable.epub_shadow_light);
    }

    @Override
    public int getHighlightListAudioTextView(FragmentActivity context) {
        // The context is unused; a fixed grey-brown, 93, 81, 80, that no other getter here
        // returns.
        return Color.rgb(93, 81, 80);
    }

    @Override
    public Drawable getItemTableOfContentBackground(Context context) {
        return ContextCompat.getDrawable(
                context, R.drawable.design_item_table_of_content_sepia);
    }

    @Override
    public int getSelectedColor(Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public Drawable getHighlightItemNoteBackground(FragmentActivity context) {
        return ContextCompat.getDrawable(
                context, R.drawable.bg_epub_highlight_item_note);
    }

    @Override
    public int getHighlightHeaderBackgroundColor(FragmentActivity context) {
        // Fixed light tint from a literal; the activity argument is not read.
        return Color.rgb(240, 233, 233);
    }

    @Override
    public int getTocItemBorderColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public int getDialogTextColor(Context context) {
        // Delegates to a fixed literal, so dialog text gets the highlight bar background colour
        // 53, 38, 36, which is also the default text colour.
        return getHighlightBarBackgroundColor();
    }

    @Override
    public Drawable getSearchListExpandDrawable(FragmentActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_expand_sepia);
    }

    @Override
    public int getShadowColorEndValue() {
        // Alpha 51 of 255 is 20 percent opacity over grey 85, 85, 85; getProgressBackgroundColor
        // returns the same int.
        return Color.argb(51, 85, 85, 85);
    }

    @Override
    public float getShadowOffsetWidth(Context context) {
        // Same dimension, and so the same pixel value, as getShadowWidth.
        return context.getResources().getDimension(R.dimen.epub_shadow_width);
    }

    @Override
    public Drawable getDeactiveBrightnessSeekBarProgressDrawable(Context context) {
        return ContextCompat.getDrawable(
                context, R.drawable.design_epub_reader_brightness_seekbar_sepia_disabled);
    }

    /**
     * This Context overload reads a resource, while getTextPrimaryColor() returns the literal
     * 0xFF352624.
     */
    @Override
    public int getTextPrimaryColor(Context context) {
        return ContextCompat.getColor(
                context, R.color.epub_setting_text_primary_sepia);
    }

    @Override
    public int getProgressBarBackgroundColor() {
        // Decimal 158 grey, equal to the 0x9E literal in getGrayColor.
        return Color.rgb(158, 158, 158);
    }

    @Override
    public int getHighlightHeaderDividerWhite(Context context) {
        return ContextCompat.getColor(context, R.color.epub_highlight_header_divider_white);
    }

    @Override
    public int getToolTipLayoutStyle() {
        // Same style id as getToolTipStyle.
        return R.style.ToolTipLayoutSepiaStyle;
    }

    @Override
    public String getReaderName() {
        // Fixed string, distinct from the theme name Sepia.
        return "InkReader";
    }

    @Override
    public int getPlaceholderLoadingColor() {
        // Equal to getPagePlaceholderLoadingColor and to the 0x17, 0x0E, 0x0F ink literal.
        return Color.rgb(23, 14, 15);
    }

    @Override
    public Drawable getHighlightFilterBarBackground(Context context) {
        return ContextCompat.getDrawable(
                context, R.drawable.bg_epub_highlight_filter_bar_selector_sepia);
    }

    @Override
    public int getReaderBackgroundColor(EpubReaderActivity context) {
        return ContextCompat.getColor(
                context, R.color.epub_background_sepia);
    }

    @Override
    public int[] getRoundPlaceHolderColors() {
        // Hands out the array field itself, not a copy.
        return placeholderColors;
    }

    @Override
    public int getHighlightBarBackgroundViewColor(FragmentActivity context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public int getItemBackground() {
        // Returns the same drawable id as getHighlightCirclesRes.
        return R.drawable.highlight_circles;
    }

    @Override
    public int getHighlightNoteBookmarkIconDeactiveColor() {
        // 255, 0, 17, 240 is the 0xFF, 0x00, 0x11, 0xF0 of getLinkColor.
        return Color.argb(255, 0, 17, 240);
    }

    @Override
    public int getDefaultHighlightFilterButtonTextColor(FragmentActivity context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public int getHighlightNoteTextView(FragmentActivity context) {
        return ContextCompat.getColor(
                context, R.color.epub_highlight_note_white);
    }

    @Override
    public int getAccentColor(EpubReaderActivity context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public int getTextColor(EpubReaderActivity currentActivity) {
        return ContextCompat.getColor(currentActivity, R.color.epub_title_sepia);
    }

    @Override
    public int getItemFontSpinner() {
        return R.drawable.desgin_epub_font_spinner;
    }

    @Override
    public Drawable getSettingsSeekBarThumb(EpubReaderActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_seekbar_thumb);
    }

    @Override
    public Drawable getSettingsSeekBarProgressDrawable(EpubReaderActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_seekbar_sepia);
    }

    @Override
    public int getDialogSelectedItemTextColor(Context context) {
        // Selected dialog items read a black resource and unselected ones read white, so both come
        // from resources rather than literals.
        return ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public int getTocTitleTextColor(Context context) {
        return ContextCompat.getColor(
                context, R.color.epub_toc_title_sepia);
    }

    @Override
    public int getPagePlaceholderLoadingColor() {
        return Color.rgb(23, 14, 15);
    }

    @Override
    public int getSearchListDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public Drawable getSettingsBrightnessSeekBarThumb(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia);
    }

    @Override
    public int getHighlightListTitleColor(FragmentActivity context) {
        // Also routed to getHighlightBarBackgroundColor, so highlight list titles and dialog text
        // always match.
        return getHighlightBarBackgroundColor();
    }

    @Override
    public int getHighlightDataColor(FragmentActivity context) {
        // Reads a white-named resource, a different id from the sepia one that
        // getDataHighlightColor uses.
        return ContextCompat.getColor(context, R.color.epub_highlight_data_white);
    }

    @Override
    public int getProgressBackgroundColor() {
        // Identical to getShadowColorEndValue.
        return Color.argb(51, 85, 85, 85);
    }

    @Override
    public int getDialogUnselectedItemTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public int getShadowColorStartValue() {
        // Alpha 51 of 255, or 20 percent, over 41, 128, 185; getShadowColorEndValue uses the same
        // alpha over grey.
        return Color.argb(51, 41, 128, 185);
    }

    @Override
    public int getToCMenuBackgroundColor(Context context) {
        // Same sepia background resource as getBackgroundColor and getContextBackgroundColor.
        return ContextCompat.getColor(
                context, R.color.epub_background_sepia);
    }

    @Override
    public int getSurfaceColor() {
        // Decimal form of the 0xDD, 0xD5, 0xBC literal in getLightBeigeColor.
        return Color.rgb(221, 213, 188);
    }

    @Override
    public int getHighlightBarBackgroundColor() {
        // getDialogTextColor and getHighlightListTitleColor both return this, so changing the
        // literal recolours both.
        return Color.rgb(53, 38, 36);
    }

    @Override
    public Drawable getDeactiveBrightnessSeekBarThumb(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia_disabled);
    }

    @Override
    public int getSettingsToggleUncheckedColor(EpubReaderActivity currentActivity) {
        return ContextCompat.getColor(
                currentActivity, R.color.epub_setting_toggle_unchecked_color);
    }

    @Override
    public Drawable getSettingsBrightnessSeekBarProgressDrawable(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_sepia);
    }

    @Override
    public int getSettingsItemTitleColor(EpubReaderActivity currentActivity) {
        return ContextCompat.getColor(
                currentActivity, R.color.epub_setting_item_title_color_sepia);
    }

    @Override
    public int getSecondaryTextColor() {
        // No-argument overload built from a literal; getSecondaryTextColor(Context) reads a
        // resource instead, so the two are independent.
        return Color.rgb(72, 63, 46);
    }

    @Override
    public int getProgressBarProgressColor() {
        // Same int as getHighlightBarBackgroundColor.
        return Color.rgb(53, 38, 36);
    }

    @Override
    public int getDefaultLastPageTextColor(EpubReaderActivity context) {
        return ContextCompat.getColor(
                context, R.color.epub_last_page_text_color_sepia);
    }

    @Override
    public int getOptionTabBackgroundColor(Context context) {
        // Reads the white background resource, not the sepia one that getToCMenuBackgroundColor
        // uses.
        return ContextCompat.getColor(
                context, R.color.epub_background_white);
    }

    @Override
    public int getTextToCFooterKeyColor(Context context) {
        // The context is unused; same 72, 63, 46 as getSecondaryTextColor().
        return Color.rgb(72, 63, 46);
    }
}
