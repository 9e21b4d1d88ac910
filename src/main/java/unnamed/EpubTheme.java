/*
 * Maps the long ReaderTheme surface onto a small set of palette methods at the end of the class,
 * so a subclass recolours most of the reader by overriding getTextColor, getSubtitleColor,
 * getIconColor, getBorderColor, getAccentColor, getOverlayColor and the Context-based colour and
 * drawable getters. Each interface member either forwards to one palette method or returns a fixed
 * Color value, style id or resource directly; the fixed ones ignore palette overrides and must be
 * overridden on their own. Resources resolve through ContextCompat with the caller's context, and
 * nothing is cached, so every call looks the value up anew.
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
 * Base of the reader themes built from a small palette (DefaultTheme, GrayEpubTheme, NightTheme,
 * InkReaderTheme): each ReaderTheme member is answered from the palette members below, which hold the
 * default (white) theme's values and which a theme overrides for its own colours.
 */
public abstract class EpubTheme implements ReaderTheme {

    /**
     * The only member without a body; getThemeName and getReaderName both return it, so the two
     * names never differ.
     */
    public abstract String getName();

    @Override
    public String getThemeName() {
        return getName();
    }

    /**
     * Follows any override of getTextColor; getInkColor, getDefaultTextColor, getDarkTextColor and
     * the other plain text getters take the same path, so one override changes them all together.
     */
    @Override
    public int getTextPrimaryColor() {
        return getTextColor();
    }

    /**
     * The cast selects the getBackgroundColor(Context) overload; without it the call would resolve
     * to this same EpubReaderActivity overload and recurse until the stack overflows.
     */
    @Override
    public int getBackgroundColor(EpubReaderActivity activity) {
        return getBackgroundColor((Context) activity);
    }

    /**
     * The context is not read; the no-argument palette getIconColor decides the result, so
     * overriding getIconColor() reaches this member and getDarkBrownColor alike.
     */
    @Override
    public int getIconColor(Context context) {
        return getIconColor();
    }

    /**
     * Returns the palette border colour under another name, which for the default palette is a
     * light gray of 0xDD in every channel.
     */
    @Override
    public int getLightBeigeColor() {
        return getBorderColor();
    }

    @Override
    public int getDarkBrownColor() {
        return getIconColor();
    }

    @Override
    public int getInkColor() {
        return getTextColor();
    }

    /**
     * Same source as getPageBackgroundColor and getBackgroundColor(EpubReaderActivity), so
     * overriding getBackgroundColor(Context) moves every page and context background together.
     */
    @Override
    public int getContextBackgroundColor(Context context) {
        return getBackgroundColor(context);
    }

    @Override
    public int getDefaultTextColor() {
        return getTextColor();
    }

    @Override
    public int getActivityDefaultTextColor(FragmentActivity activity) {
        return getTextColor();
    }

    @Override
    public int getDarkTextColor() {
        return getTextColor();
    }

    /**
     * Same result as getSettingsToggleUncheckedColor further down; both read the colour resource
     * through the activity they are given.
     */
    @Override
    public int getToggleUncheckedColor(EpubReaderActivity activity) {
        return getSettingToggleUncheckedColor(activity);
    }

    /**
     * Divider colours all end in getListDividerColor(Context); getActivityDividerColor,
     * getSettingDividerColor, getHighlightHeaderDividerColor and getSearchListDividerColor do
     * likewise.
     */
    @Override
    public int getDividerColor(Context context) {
        return getListDividerColor(context);
    }

    @Override
    public int getActivityDividerColor(FragmentActivity activity) {
        return getListDividerColor(activity);
    }

    @Override
    public int getTitleColor(Context context) {
        return getTextColor();
    }

    @Override
    public int getSubtleTextColor(Context context) {
        return getSubtitleColor();
    }

    /**
     * Returns a drawable resource id, not a Drawable, taken from the palette method
     * getFontSpinnerBackgroundRes.
     */
    @Override
    public int getFontSpinnerRes() {
        return getFontSpinnerBackgroundRes();
    }

    /**
     * Card-like surfaces, namely settings, highlight header and bar, table-of-contents menu,
     * option tab and secondary background, all read getCardBackgroundColor(Context).
     */
    @Override
    public int getSettingBackgroundColor(Context context) {
        return getCardBackgroundColor(context);
    }

    @Override
    public int getSettingDividerColor(Context context) {
        return getListDividerColor(context);
    }

    @Override
    public int getBorderColor(Context context) {
        return getBorderColor();
    }

    @Override
    public int getPageBackgroundColor(Context context) {
        return getBackgroundColor(context);
    }

    @Override
    public int getEllipsizeHighlightColor(FragmentActivity activity) {
        return getSubtitleColor();
    }

    @Override
    public int getNoteHighlightColor(FragmentActivity activity) {
        return getHighlightNoteColor(activity);
    }

    @Override
    public int getDataHighlightColor(FragmentActivity activity) {
        return getSubtitleColor();
    }

    @Override
    public int getHighlightHeaderDividerColor(Context context) {
        return getListDividerColor(context);
    }

    /**
     * A new Drawable comes from getTableOfContentItemBackground on each call;
     * getItemTableOfContentBackground returns the same resource.
     */
    @Override
    public Drawable getTocIcon(Context context) {
        return getTableOfContentItemBackground(context);
    }

    /**
     * A fixed style id, not derived from the palette; getToolTipLayoutStyle forwards here, so
     * overriding this one member changes both.
     */
    @Override
    public int getToolTipStyle() {
        return R.style.ToolTipLayoutSepiaStyle;
    }

    @Override
    public int getSecondaryTextColor(Context context) {
        return getSubtitleColor();
    }

    @Override
    public int getBackgroundTint(Context context) {
        return getOverlayColor();
    }

    /**
     * Resource id returned directly; palette overrides do not affect it.
     */
    @Override
    public int getJustifyBackgroundRes() {
        return R.drawable.desgin_epub_justify_background_sepia;
    }

    /**
     * Shares its resource with getDefaultFooterGradientBackground, so the drawables they return
     * can share constant state.
     */
    @Override
    public Drawable getShadowDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.epub_shadow_light);
    }

    @Override
    public float getShadowWidth(Context context) {
        // getDimension returns pixels already scaled for screen density, as a float that may be
        // fractional.
        return context.getResources().getDimension(R.dimen.epub_shadow_width);
    }

    @Override
    public int getTocTitleColor(Context context) {
        return getTextColor();
    }

    @Override
    public Drawable getFilterBarBackground(Context context) {
        return getHighlightFilterBarSelector(context);
    }

    @Override
    public int getSettingItemTitleColor(EpubReaderActivity activity) {
        return getReaderTitleColor(activity);
    }

    /**
     * The lowercase-b Seekbar members wrap the palette getters getSeekBarDrawable and
     * getSeekBarThumb, as do getSettingsSeekBarProgressDrawable and getSettingsSeekBarThumb.
     */
    @Override
    public Drawable getSeekbarDrawable(EpubReaderActivity activity) {
        return getSeekBarDrawable(activity);
    }

    @Override
    public Drawable getSeekbarThumb(EpubReaderActivity activity) {
        return getSeekBarThumb(activity);
    }

    @Override
    public Drawable getExpandIcon(FragmentActivity activity) {
        return getSearchListExpandDrawable(activity);
    }

    @Override
    public int getActivityTextColor(FragmentActivity activity) {
        return getTextColor();
    }

    /**
     * Green-named members resolve to getAccentColor, except getReaderGreenColor below, which
     * ignores an overridden accent.
     */
    @Override
    public int getActivityGreenColor(FragmentActivity activity) {
        return getAccentColor();
    }

    /**
     * Read from the green colour resource on each call, independent of the palette.
     */
    @Override
    public int getReaderGreenColor(EpubReaderActivity context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    /**
     * Loads the same resource as getSelectedThemeIcon.
     */
    @Override
    public Drawable getGreenThemeIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_epub_selected_theme_green);
    }

    @Override
    public int getActivityTitleColor(EpubReaderActivity activity) {
        return getReaderTitleColor(activity);
    }

    /**
     * getHighlightBuyBackground loads this same resource, so the note about mutate() there applies
     * here too.
     */
    @Override
    public Drawable getBuyIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_buy_sepia);
    }

    @Override
    public int getSearchTextColor(EpubReaderActivity activity) {
        return getTextColor();
    }

    /**
     * Overloads getActivityDividerColor(FragmentActivity); a FragmentActivity argument picks the
     * more specific overload, but both give the same divider colour.
     */
    @Override
    public int getActivityDividerColor(Context context) {
        return getListDividerColor(context);
    }

    @Override
    public int getHeaderTitleColor(Context context) {
        return getTextColor();
    }

    @Override
    public Drawable getNoteHighlightBackground(FragmentActivity activity) {
        return getHighlightNoteItemBackground(activity);
    }

    /**
     * Dark and light green both return the single accent colour, so the two look alike unless a
     * subclass overrides one of them.
     */
    @Override
    public int getDarkGreenColor() {
        return getAccentColor();
    }

    @Override
    public int getLightGreenColor() {
        return getAccentColor();
    }

    @Override
    public int getGreenColor(Context context) {
        return getAccentColor();
    }

    /**
     * Reads the white colour resource; it does not follow the palette background.
     */
    @Override
    public int getWhiteColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    /**
     * Same value as getHintColor and getProgressBarBackgroundColor, each written as its own
     * literal; changing one leaves the others as they are.
     */
    @Override
    public int getGrayColor() {
        return Color.rgb(0x9E, 0x9E, 0x9E);

    }

    /**
     * getHighlightNoteBookmarkIconDeactiveColor builds the same value from decimal components,
     * since 0x11 is 17 and 0xF0 is 240.
     */
    @Override
    public int getLinkColor() {
        return Color.argb(0xFF, 0x00, 0x11, 0xF0);
    }

    /**
     * Differs from getLinkColor only in the green channel (0 against 0x11) and the blue channel
     * (0xFF against 0xF0).
     */
    @Override
    public int getBlueColor() {
        return Color.argb(0xFF, 0x00, 0x00, 0xFF);
    }

    @Override
    public int getBlackColor(Context context) {
        // Opaque black, and the context is not used.
        return Color.argb(0xFF, 0x00, 0x00, 0x00);
    }

    /**
     * The four brightness drawables each load a fixed resource;
     * getSettingsBrightnessSeekBarProgressDrawable, getSettingsBrightnessSeekBarThumb,
     * getDeactiveBrightnessSeekBarProgressDrawable and getDeactiveBrightnessSeekBarThumb load the
     * same four again, so a subclass replacing one must override its twin too.
     */
    @Override
    public Drawable getBrightnessDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_sepia);
    }

    @Override
    public Drawable getBrightnessDisabledDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_sepia_disabled);
    }

    @Override
    public Drawable getBrightnessThumbDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia);
    }

    @Override
    public Drawable getBrightnessThumbDisabledDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia_disabled);
    }

    /**
     * Fixed resource; palette overrides do not reach it.
     */
    @Override
    public Drawable getBrightnessIcon(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_brightness_sepia);
    }

    /**
     * Two steps, getPageTextColor(Context) and then getTextColor(), so overriding either level
     * changes the main text colour.
     */
    @Override
    public int getMainTextColor(Context context) {
        return getPageTextColor(context);
    }

    @Override
    public int getSecondaryBackgroundColor(Context context) {
        return getCardBackgroundColor(context);
    }

    /**
     * Returns the same colour as getDefaultLastPageTextColor.
     */
    @Override
    public int getLastPageTextColor(EpubReaderActivity activity) {
        return getTextColor();
    }

    @Override
    public int[] getHighlightColors() {
        // Returns the shared field, not a copy.
        return highlightColors;
    }

    /**
     * Same drawable id as getItemBackground.
     */
    @Override
    public int getHighlightCirclesRes() {
        return R.drawable.highlight_circles;
    }

    @Override
    public int getTextSecondaryColor(Context context) {
        return getSubtitleColor();
    }

    /**
     * Shares getOverlayColor with getBackgroundTint.
     */
    @Override
    public int getShadowColorReferral(Context context) {
        return getOverlayColor();
    }

    /**
     * Same resource as getGreenThemeIcon, independent of the palette accent.
     */
    @Override
    public Drawable getSelectedThemeIcon(EpubReaderActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_epub_selected_theme_green);
    }

    @Override
    public Drawable getHighlightBuyBackground(EpubReaderActivity currentActivity) {
        // Drawables loaded from the same resource share constant state. Call mutate() before
        // tinting or changing bounds-independent state, or every other user of the resource
        // changes too.
        return ContextCompat.getDrawable(
                currentActivity, R.drawable.design_epub_buy_sepia);
    }

    /**
     * Same resource as getShadowDrawable.
     */
    @Override
    public Drawable getDefaultFooterGradientBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.epub_shadow_light);
    }

    @Override
    public int getHighlightListAudioTextView(FragmentActivity context) {
        return getSubtitleColor();
    }

    @Override
    public Drawable getItemTableOfContentBackground(Context context) {
        return getTableOfContentItemBackground(context);
    }

    @Override
    public int getSelectedColor(Context context) {
        return getAccentColor();
    }

    @Override
    public Drawable getHighlightItemNoteBackground(FragmentActivity context) {
        return getHighlightNoteItemBackground(context);
    }

    @Override
    public int getHighlightHeaderBackgroundColor(FragmentActivity context) {
        return getCardBackgroundColor(context);
    }

    @Override
    public int getTocItemBorderColor(Context context) {
        return getBorderColor();
    }

    @Override
    public int getDialogTextColor(Context context) {
        return getTextColor();
    }

    @Override
    public Drawable getSearchListExpandDrawable(FragmentActivity context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_expand_sepia);
    }

    /**
     * Alpha 51 of 255 is 20 percent opacity over a mid gray; getProgressBackgroundColor returns
     * the same value from its own literal.
     */
    @Override
    public int getShadowColorEndValue() {
        return Color.argb(51, 85, 85, 85);
    }

    /**
     * Follows getShadowWidth, so overriding that one method changes both widths; the value is in
     * pixels as a float.
     */
    @Override
    public float getShadowOffsetWidth(Context context) {
        return getShadowWidth(context);
    }

    @Override
    public Drawable getDeactiveBrightnessSeekBarProgressDrawable(Context context) {
        return ContextCompat.getDrawable(
                context, R.drawable.design_epub_reader_brightness_seekbar_sepia_disabled);
    }

    /**
     * Overload of the no-argument getTextPrimaryColor; both end in getTextColor(), and this one
     * does not read the context.
     */
    @Override
    public int getTextPrimaryColor(Context context) {
        return getTextColor();
    }

    @Override
    public int getProgressBarBackgroundColor() {
        // Opaque gray, 0xFF9E9E9E.
        return Color.rgb(158, 158, 158);
    }

    @Override
    public int getHighlightHeaderDividerWhite(Context context) {
        return getListDividerColor(context);
    }

    /**
     * Delegates instead of repeating the style id, so the two members cannot drift apart.
     */
    @Override
    public int getToolTipLayoutStyle() {
        return getToolTipStyle();
    }

    @Override
    public String getReaderName() {
        return getName();
    }

    @Override
    public int getPlaceholderLoadingColor() {
        // Same literal as getPagePlaceholderLoadingColor; both are kept separately.
        return Color.rgb(23, 14, 15);
    }

    @Override
    public Drawable getHighlightFilterBarBackground(Context context) {
        return getHighlightFilterBarSelector(context);
    }

    /**
     * The cast goes straight to the Context overload; without it the call would pass through
     * getBackgroundColor(EpubReaderActivity) first, which reaches the same overload.
     */
    @Override
    public int getReaderBackgroundColor(EpubReaderActivity context) {
        return getBackgroundColor((Context) context);
    }

    @Override
    public int[] getRoundPlaceHolderColors() {
        // Returns the shared field, not a copy.
        return placeholderColors;
    }

    @Override
    public int getHighlightBarBackgroundViewColor(FragmentActivity context) {
        return getCardBackgroundColor(context);
    }

    @Override
    public int getItemBackground() {
        // Returns a drawable resource id; the caller inflates it with its own Context.
        return R.drawable.highlight_circles;
    }

    @Override
    public int getHighlightNoteBookmarkIconDeactiveColor() {
        // Fully opaque, because alpha is 255.
        return Color.argb(255, 0, 17, 240);
    }

    @Override
    public int getDefaultHighlightFilterButtonTextColor(FragmentActivity context) {
        return getSubtitleColor();
    }

    @Override
    public int getHighlightNoteTextView(FragmentActivity context) {
        return getTextColor();
    }

    /**
     * The context is ignored and the palette accent is returned, as for getSelectedColor and
     * getDialogSelectedItemTextColor.
     */
    @Override
    public int getAccentColor(EpubReaderActivity context) {
        return getAccentColor();
    }

    @Override
    public int getTextColor(EpubReaderActivity currentActivity) {
        return getTextColor();
    }

    @Override
    public int getItemFontSpinner() {
        return getFontSpinnerBackgroundRes();
    }

    @Override
    public Drawable getSettingsSeekBarThumb(EpubReaderActivity context) {
        return getSeekBarThumb(context);
    }

    @Override
    public Drawable getSettingsSeekBarProgressDrawable(EpubReaderActivity context) {
        return getSeekBarDrawable(context);
    }

    @Override
    public int getDialogSelectedItemTextColor(Context context) {
        return getAccentColor();
    }

    @Override
    public int getTocTitleTextColor(Context context) {
        return getTextColor();
    }

    /**
     * A subclass that recolours the loading placeholder must override both this and
     * getPlaceholderLoadingColor.
     */
    @Override
    public int getPagePlaceholderLoadingColor() {
        return Color.rgb(23, 14, 15);
    }

    @Override
    public int getSearchListDividerColor(Context context) {
        return getListDividerColor(context);
    }

    @Override
    public Drawable getSettingsBrightnessSeekBarThumb(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia);
    }

    @Override
    public int getHighlightListTitleColor(FragmentActivity context) {
        return getTextColor();
    }

    @Override
    public int getHighlightDataColor(FragmentActivity context) {
        return getSubtitleColor();
    }

    @Override
    public int getProgressBackgroundColor() {
        return Color.argb(51, 85, 85, 85);
    }

    /**
     * Selected dialog items use the accent and unselected ones the subtitle colour, so their
     * contrast depends on both palette members.
     */
    @Override
    public int getDialogUnselectedItemTextColor(Context context) {
        return getSubtitleColor();
    }

    @Override
    public int getShadowColorStartValue() {
        // Same alpha 51 as getShadowColorEndValue, but a different RGB, so start and end differ in
        // hue, not only in opacity.
        return Color.argb(51, 41, 128, 185);
    }

    @Override
    public int getToCMenuBackgroundColor(Context context) {
        return getCardBackgroundColor(context);
    }

    /**
     * Returns getDarkSurfaceColor, which in the default palette is a near-white of 0xF5 in every
     * channel.
     */
    @Override
    public int getSurfaceColor() {
        return getDarkSurfaceColor();
    }

    /**
     * Fixed literal, not taken from the palette, so subclasses that change only the accent or text
     * colours leave it as is.
     */
    @Override
    public int getHighlightBarBackgroundColor() {
        return Color.rgb(53, 38, 36);
    }

    @Override
    public Drawable getDeactiveBrightnessSeekBarThumb(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_thumb_sepia_disabled);
    }

    /**
     * Forwards to the same palette getter as getToggleUncheckedColor.
     */
    @Override
    public int getSettingsToggleUncheckedColor(EpubReaderActivity currentActivity) {
        return getSettingToggleUncheckedColor(currentActivity);
    }

    @Override
    public Drawable getSettingsBrightnessSeekBarProgressDrawable(Context context) {
        return ContextCompat.getDrawable(
                context,
                R.drawable.design_epub_reader_brightness_seekbar_sepia);
    }

    @Override
    public int getSettingsItemTitleColor(EpubReaderActivity currentActivity) {
        return getReaderTitleColor(currentActivity);
    }

    /**
     * Overloads getSecondaryTextColor(Context); both give getSubtitleColor().
     */
    @Override
    public int getSecondaryTextColor() {
        return getSubtitleColor();
    }

    @Override
    public int getProgressBarProgressColor() {
        // Equals getHighlightBarBackgroundColor but is written out separately; changing one does
        // not change the other.
        return Color.rgb(53, 38, 36);
    }

    @Override
    public int getDefaultLastPageTextColor(EpubReaderActivity context) {
        return getTextColor();
    }

    @Override
    public int getOptionTabBackgroundColor(Context context) {
        return getCardBackgroundColor(context);
    }

    /**
     * Taken from the subtitle colour, like the secondary, date and filter-button text getters
     * above.
     */
    @Override
    public int getTextToCFooterKeyColor(Context context) {
        return getSubtitleColor();
    }

    // ---- the palette (default theme values)

    /** Five highlight colours, one per colour circle of the highlight menu. */
    public final int[] highlightColors = new int[]{Color.rgb(255, 228, 123), Color.rgb(160, 220, 150),
            Color.rgb(150, 200, 240), Color.rgb(240, 170, 200), Color.rgb(200, 180, 240)};

    /** Five translucent grays for round placeholders. */
    public final int[] placeholderColors = new int[]{Color.argb(85, 85, 85, 85), Color.argb(85, 85, 85, 85),
            Color.argb(85, 85, 85, 85), Color.argb(85, 85, 85, 85), Color.argb(85, 85, 85, 85)};

    /**
     * Most text-colour members of the interface end here, either directly or through
     * getPageTextColor, getMenuTextColor and getReaderTitleColor.
     */
    public int getTextColor() {
        return Color.rgb(0x21, 0x21, 0x21);
    }

    /**
     * Secondary text: subtitles, dates, unselected dialog items, filter buttons and highlight list
     * labels all read it.
     */
    public int getSubtitleColor() {
        return Color.rgb(0x75, 0x75, 0x75);
    }

    /**
     * Icon colour behind getIconColor(Context), getDarkBrownColor, getToolbarIconColor and
     * getActionIconColor.
     */
    public int getIconColor() {
        return Color.rgb(0x42, 0x42, 0x42);
    }

    /**
     * No-argument border colour; getBorderColor(Context), getLightBeigeColor,
     * getTocItemBorderColor and getSettingBorderColor all return it.
     */
    public int getBorderColor() {
        return Color.rgb(0xDD, 0xDD, 0xDD);
    }

    /**
     * Accent for selection, green-named members, positive actions and progress; overriding it
     * recolours all of those except getReaderGreenColor and the green selected-theme icons.
     */
    public int getAccentColor() {
        return Color.rgb(0x2E, 0x9E, 0x6B);
    }

    /**
     * Same gray as getGrayColor, held as a separate literal.
     */
    public int getHintColor() {
        return Color.rgb(0x9E, 0x9E, 0x9E);
    }

    /**
     * Follows getTextColor unless a subclass overrides this method as well.
     */
    public int getMenuTextColor() {
        return getTextColor();
    }

    /**
     * Alpha 0x66 is 102 of 255, so about 40 percent black over whatever lies beneath.
     */
    public int getOverlayColor() {
        return Color.argb(0x66, 0, 0, 0);
    }

    public int getDarkSurfaceColor() {
        return Color.rgb(0xF5, 0xF5, 0xF5);
    }

    /**
     * Reads a colour resource, so the value can vary with the resource configuration of the given
     * context; ContextCompat.getColor throws Resources.NotFoundException if the id does not
     * resolve.
     */
    public int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_background_white);
    }

    /**
     * Middle step between getMainTextColor and getTextColor; overriding it changes page text
     * without touching the other text getters.
     */
    public int getPageTextColor(Context context) {
        return getTextColor();
    }

    public int getContentTextColor(Context context) {
        return getTextColor();
    }

    public int getChapterTitleColor(Context context) {
        return getTextColor();
    }

    /**
     * Card background resource behind settings, headers, menus and tabs.
     */
    public int getCardBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.epub_setting_background_white);
    }

    public int getSettingBorderColor(Context context) {
        return getBorderColor();
    }

    /**
     * Every divider member in the class ends here.
     */
    public int getListDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    /**
     * Loads a Drawable from the resource on each call; callers that tint it should mutate it
     * first, as noted for getHighlightBuyBackground.
     */
    public Drawable getTableOfContentItemBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_item_table_of_content_sepia);
    }

    public Drawable getHighlightFilterBarSelector(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_epub_highlight_filter_bar_selector_sepia);
    }

    public int getToolbarIconColor(FragmentActivity activity) {
        return getIconColor();
    }

    public int getActionIconColor(FragmentActivity activity) {
        return getIconColor();
    }

    public int getPositiveColor(FragmentActivity activity) {
        return getAccentColor();
    }

    /**
     * Reached through getNoteHighlightColor; reads a colour resource through the activity.
     */
    public int getHighlightNoteColor(FragmentActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_highlight_note_white);
    }

    public int getHighlightDividerColor(FragmentActivity activity) {
        return getListDividerColor(activity);
    }

    /**
     * Shared by getNoteHighlightBackground and getHighlightItemNoteBackground.
     */
    public Drawable getHighlightNoteItemBackground(FragmentActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.bg_epub_highlight_item_note);
    }

    /**
     * Reached from both getToggleUncheckedColor and getSettingsToggleUncheckedColor.
     */
    public int getSettingToggleUncheckedColor(EpubReaderActivity activity) {
        return ContextCompat.getColor(activity, R.color.epub_setting_toggle_unchecked_color);
    }

    public int getProgressColor(EpubReaderActivity activity) {
        return getAccentColor();
    }

    /**
     * Title colour for settings items and the activity title; it ignores the activity and returns
     * getTextColor().
     */
    public int getReaderTitleColor(EpubReaderActivity activity) {
        return getTextColor();
    }

    /**
     * Thumb for both the reader and the settings seek bars, loaded from one resource.
     */
    public Drawable getSeekBarThumb(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.ic_seekbar_thumb);
    }

    public Drawable getSeekBarDrawable(EpubReaderActivity activity) {
        return ContextCompat.getDrawable(activity, R.drawable.design_epub_reader_seekbar_sepia);
    }

    /**
     * An id rather than a Drawable, so the caller inflates it; getFontSpinnerRes and
     * getItemFontSpinner both return it.
     */
    public int getFontSpinnerBackgroundRes() {
        return R.drawable.desgin_epub_font_spinner;
    }
}
