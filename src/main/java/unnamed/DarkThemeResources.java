/*
 * Supplies the dark-theme side of the AppTheme interface: nearly every method resolves one fixed
 * color, color state list or drawable resource through ContextCompat against the caller's context,
 * and a group of the parameterless methods return a raw resource ID for the caller to resolve. The
 * only values computed here are the two banner colors, parsed from a hex string on the binding,
 * plus three literal color ints. No instance state exists, so calls can come in any order. Many
 * methods read the same resource, so editing one resource file changes all of them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import ir.quadebex.android.R;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.base.BaseRegisterActivity;

/**
 * The Context passed to each method decides which resource configuration is read, so a qualified
 * resource (for example one under a night or locale folder) can resolve differently for two
 * callers; the class itself never caches a result.
 */
public final class DarkThemeResources implements AppTheme {
    // Identifier of the dark theme
    private static final int id = 2;

    /**
     * Nothing to initialise: every method reads only its argument and static resource IDs, so an
     * instance is usable immediately and can be shared.
     */
    public DarkThemeResources() {
    }

    @Override
    public final Drawable boxGradientBackground(Context context) {
        // Each getDrawable call yields its own Drawable object, but drawables loaded from one
        // resource share constant state, so a caller that tints or changes the alpha of the result
        // should call mutate() first or the change can show up wherever this gradient is drawn.
        return ContextCompat.getDrawable(context, R.drawable.design_box_bg_gradient_night);
    }

    @Override
    public final int mainTextColor(Context context) {
        // getColor returns a packed ARGB int ready for a color setter, not the resource ID, and
        // throws Resources.NotFoundException if the ID has no value in the context's resources;
        // the same holds for every other getColor call in this class.
        return ContextCompat.getColor(context, R.color.cl_text_dark_1);
    }

    @Override
    public final Drawable alertDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_dark);
    }

    @Override
    public final int notificationTertiaryTextColor(MservicesActivity mservicesActivity) {
        // The activity serves only as the Context for the lookup; the narrower parameter type
        // comes from the overridden signature, and the same applies to the other methods taking
        // MservicesActivity, FragmentActivity or BaseRegisterActivity.
        return ContextCompat.getColor(mservicesActivity, R.color.item_notification_third_text);
    }

    @Override
    public final Drawable rectRippleBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_rect_dark);
    }

    @Override
    public final int borderColor(Context context) {
        return ContextCompat.getColor(context, R.color.boarder_color_dark);
    }

    @Override
    public final Drawable borderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_border_dark);
    }

    @Override
    public final int lightPrimaryTextColor(Context context) {
        // text_light_primary is also read by lightTextColor, emphasisTextColor and
        // highlightedTextColor, and lightPrimaryTextColorRes returns its ID, so these five always
        // agree.
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    @Override
    public final int studyBarSecondaryProgressTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.study_bar_text_progress_secondary_dark);
    }

    @Override
    public final int inkReaderSecondaryBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.secondary_background_ink_reader);
    }

    @Override
    public final int transparentColor(Context context) {
        // Resolves the transparent resource through the context; overlayTintColor and
        // shadowTintColor instead return the literal 0, an ARGB int with zero alpha, without any
        // lookup.
        return ContextCompat.getColor(context, R.color.transparent);
    }

    @Override
    public final int cartBackgroundColor(Context context) {
        // cart_bg_dark backs six methods here: cartBackgroundColor, surfaceColor,
        // containerBackgroundColor, activitySurfaceColor, listItemBackgroundColor and
        // panelBackgroundColor. Giving one of them a distinct color means pointing it at a new
        // resource, not editing cart_bg_dark.
        return ContextCompat.getColor(context, R.color.cart_bg_dark);
    }

    @Override
    public final Drawable inkReaderBottomSheetBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_ink_reader);
    }

    @Override
    public final int softWhiteColor(Context context) {
        return ContextCompat.getColor(context, R.color.white_slow);
    }

    @Override
    public final int blackColor(Context context) {
        // Shared with backdropColor; solidBlackColor returns a literal instead, so it ignores any
        // change to the black resource.
        return ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public final Drawable dialogRightButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_night_ripple_right_dialog_btn);
    }

    @Override
    public final int studyBarBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.night_study_bar_background);
    }

    @Override
    public final int lightTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    @Override
    public final int backdropColor(Context context) {
        return ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public final Drawable bookDetailsMetadataDivider(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_metadata_divider_night);
    }

    @Override
    public final Drawable messageDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_night_3);
    }

    @Override
    public final int subscriptionActiveColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscriptionActiveColorDark);
    }

    @Override
    public final int surfaceColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg_dark);
    }

    @Override
    public final int readingDeskShelfIconRes() {
        // Returns the drawable's resource ID rather than a Drawable, so no Context is needed; the
        // caller resolves it under its own context, for example with ImageView.setImageResource.
        // Every other parameterless int method here except id() likewise returns a resource ID.
        return R.drawable.ic_reading_desk_shelf_dark;
    }

    @Override
    public final int iconTintColor(Context mservicesActivity) {
        // R.color.white is resolved by eleven int methods here (this one plus whiteColor,
        // whiteTextColor, buttonTextColor, selectedTextColor, titleColor, labelColor,
        // toolbarTextColor, captionColor, foregroundColor and contentTextColor) and by three
        // ColorStateList methods, so changing that resource recolors all of them.
        return ContextCompat.getColor(mservicesActivity, R.color.white);
    }

    @Override
    public final int backgroundColor(Context context) {
        // Same resource as windowBackgroundColor, so the window and the screen background stay
        // equal unless one method is repointed.
        return ContextCompat.getColor(context, R.color.background_color_night);
    }

    @Override
    public final int secondaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public final int containerBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg_dark);
    }

    @Override
    public final Drawable bookDetailsBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_dark);
    }

    @Override
    public final int actionBarSearchTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.actionBarSearchTextColor_dark);
    }

    @Override
    public final Drawable searchItemRippleBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_search_item_dark);
    }

    @Override
    public final int notConnectedIconRes() {
        return R.drawable.ic_not_connected_dark;
    }

    @Override
    public final Drawable circleRippleBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_circle_dark);
    }

    @Override
    public final int disabledTextColor(Context context) {
        // cl_text_dark_disabled is shared by six methods: this one, inactiveTextColor,
        // hintTextColor, disabledIconColor, placeholderTextColor and mutedTextColor.
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final int suggestNoBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_background_dark);
    }

    @Override
    public final int bookOverlayRes() {
        return R.drawable.book_overlay_dark;
    }

    @Override
    public final int softWhiteTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white_slow);
    }

    @Override
    public final int headerDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_header_divider_night);
    }

    @Override
    public final int inactiveTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final int hintTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final Drawable selectedInterestBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_select_interest_dark);
    }

    @Override
    public final int articlePublisherTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articlePublisherTitleColorDark);
    }

    @Override
    public final int searchTagsBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_tags_dark_background);
    }

    @Override
    public final Drawable chipBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_chip_dark);
    }

    @Override
    public final int primaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_primary);
    }

    @Override
    public final int disabledIconColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final Drawable searchBarBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_searchbar_background_night);
    }

    @Override
    public final int suggestYesBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_yes_background_dark);
    }

    @Override
    public final Drawable noGiftDrawable(MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.no_gift_dark);
    }

    @Override
    public final Drawable buySubscriptionButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_buy_subscription_btn_night);
    }

    @Override
    public final Drawable bookDetailsSecondRowsBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_secondrows_dark);
    }

    @Override
    public final int libraryFilterButtonBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.libraryFilterSortButtonBackgroundColorDark);
    }

    @Override
    public final int starColor(Context context) {
        // star_color is read here and by ratingColor and ratingStarColor, so all three return the
        // same int.
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int audioBadgeBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.audioBadgeBookListBackgroundColorDark);
    }

    @Override
    public final Drawable dashedBorderDrawable(MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.design_dash_boarder_dark);
    }

    @Override
    public final int selectedGreyColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_select_dark);
    }

    @Override
    public final ColorStateList bottomNavigationTextColors(MservicesActivity mservicesActivity) {
        // A ColorStateList lets the view pick a color per state; if the resource is a selector the
        // entry matching the current state wins, while a plain color resource gives one color for
        // every state.
        return ContextCompat.getColorStateList(mservicesActivity, R.color.bottom_navigation_text_color_dark);
    }

    @Override
    public final int lightSecondaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_secondary);
    }

    @Override
    public final int whiteColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int headerTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerTitleColorDark);
    }

    @Override
    public final ColorStateList whiteColorStateList(Context context) {
        // Built from the same resource as whiteColor; iconTintColorStateList and
        // registerTintColorStateList build an equal list from it.
        return ContextCompat.getColorStateList(context, R.color.white);
    }

    @Override
    public final int greenColor(Context context) {
        // successColor reads the same green resource.
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int emphasisTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    @Override
    public final Drawable pdfIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_pdf_night);
    }

    @Override
    public final int placeholderTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final int suggestNotSureColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_dark);
    }

    @Override
    public final Drawable unselectedInterestBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_unselect_interest_dark);
    }

    @Override
    public final Drawable bookDetailsLastCardImage(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bookdetails_listlast_card_image_dark);
    }

    @Override
    public final int ratingColor(Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int subscriptionProgressRimColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscription_rim_progress_night);
    }

    @Override
    public final Drawable tooltipArrowDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_arrow_dark);
    }

    @Override
    public final int headerSubtitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerSubtitleColorDark);
    }

    @Override
    public final int mutedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_disabled);
    }

    @Override
    public final int articleSubtitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleSubTitleColorDark);
    }

    @Override
    public final Drawable priceBorderBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_price_border_rounded_night);
    }

    @Override
    public final int successColor(Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int sadLampImageRes() {
        return R.drawable.sadlamp_dark;
    }

    @Override
    public final int darkGreyColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_dark_grey);
    }

    @Override
    public final int solidBlackColor(Context context) {
        // A literal ARGB int, 0xFF000000 (full alpha, zero red, green and blue), equal to
        // Color.BLACK; the context is not used, so this value does not follow the black resource
        // that blackColor reads.
        return -16777216;
    }

    @Override
    public final int articleStudyTimeColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleStudyTimeColorDark);
    }

    @Override
    public final Drawable contactUsCardBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_contact_us_card_dark);
    }

    @Override
    public final Drawable bottomSheetBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_dark);
    }

    @Override
    public final int searchPlaceholderBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_placeholder_dark_background);
    }

    @Override
    public final Drawable profileLogoRing(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_logo_ring_night);
    }

    @Override
    public final int emptyLibraryImageRes() {
        return R.drawable.default_empty_image_library_dark;
    }

    @Override
    public final Drawable bookDetailsRowBackground(Context context) {
        // Loads the same drawable as bookDetailsSecondRowsBackground; each call still returns a
        // separate Drawable object.
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_secondrows_dark);
    }

    @Override
    public final Drawable bottomSheetDesignBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bottom_sheet_bg_night);
    }

    @Override
    public final Drawable extendSubscriptionButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_extend_subscription_btn_night);
    }

    @Override
    public final Drawable libraryDownloadRippleBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_lib_download_dark);
    }

    @Override
    public final int dateColor(Context context) {
        return ContextCompat.getColor(context, R.color.date_color_dark);
    }

    @Override
    public final int contactUsCallIconRes() {
        return R.drawable.ic_contactus_call_dark;
    }

    @Override
    public final int overlayTintColor(Context context) {
        // 0 packs zero alpha and zero color channels, that is fully transparent and equal to
        // Color.TRANSPARENT; the context is ignored and no resource is read.
        return 0;
    }

    @Override
    public final int whiteTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int switchThumbUncheckedColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_switchThumbUncheckedColorDark);
    }

    @Override
    public final ColorStateList iconTintColorStateList(FragmentActivity fragmentActivity) {
        // Same white resource as whiteColorStateList, loaded through the activity.
        return ContextCompat.getColorStateList(fragmentActivity, R.color.white);
    }

    @Override
    public final int fadedBannerColor(BannerBinding bannerBinding) {
        // Parses the banner's hex string, then replaces its alpha with Math.round(0.7f * 255) =
        // 179 (0xB3), so any alpha written in the hex is discarded. Example: "#336699" parses to
        // 0xFF336699 and becomes 0xB3336699. Color.parseColor throws IllegalArgumentException for
        // a string it cannot read, and nothing here catches it.
        return ColorUtils.setAlphaComponent(Color.parseColor(bannerBinding.colorHex), Math.round(0.7f * 255));
    }

    @Override
    public final int searchTextColor(Context context) {
        // Same resource as actionBarSearchTextColor.
        return ContextCompat.getColor(context, R.color.actionBarSearchTextColor_dark);
    }

    @Override
    public final int subtitleTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_secondary);
    }

    @Override
    public final int shimmerColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_shimmer_dark);
    }

    @Override
    public final ColorStateList textInputColorStateList(FragmentActivity fragmentActivity) {
        // design_text_input_night is also loaded by inputTextColorStateList, which accepts any
        // Context rather than a FragmentActivity.
        return ContextCompat.getColorStateList(fragmentActivity, R.color.design_text_input_night);
    }

    @Override
    public final int buySubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_buy_subscription_text_color_night);
    }

    @Override
    public final Drawable librarySearchBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_library_search_dark);
    }

    @Override
    public final int activitySurfaceColor(MservicesActivity mservicesActivity) {
        // Reads cart_bg_dark like surfaceColor; only the parameter type differs.
        return ContextCompat.getColor(mservicesActivity, R.color.cart_bg_dark);
    }

    @Override
    public final Drawable separatorBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_separator_background_dark);
    }

    @Override
    public final Drawable bookRowBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_row_book_bg_night);
    }

    @Override
    public final Drawable darkGrayBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bc_dark_gray);
    }

    @Override
    public final Drawable noConnectionDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.no_connected_dark);
    }

    @Override
    public final int listItemBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg_dark);
    }

    @Override
    public final int brandColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_privazo_dark);
    }

    @Override
    public final int lightTertiaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_third);
    }

    @Override
    public final int id() {
        // Returns the static id field, 2; unlike the other methods it touches no resources.
        return id;
    }

    @Override
    public final int suggestNoColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_dark);
    }

    @Override
    public final int highlightedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    @Override
    public final int buttonTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int actionBarDividerColor(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.pr_actionbar_divider_night);
    }

    @Override
    public final int readingDeskEmptyIconRes() {
        return R.drawable.ic_reading_desk_no_books_dark;
    }

    @Override
    public final int darkModeSecondaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_dark_mode_2);
    }

    @Override
    public final int headerPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerPrimaryColorDark);
    }

    @Override
    public final int lightPrimaryTextColorRes() {
        // Returns the color resource ID of text_light_primary, not a color. Passing it straight to
        // an int color setter would treat the ID as an ARGB value, so resolve it first with
        // ContextCompat.getColor or use a setter that takes a resource ID.
        return R.color.text_light_primary;
    }

    @Override
    public final Drawable bookDetailsHoverBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_white_1dp_light_hover);
    }

    @Override
    public final int selectedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int titleColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final Drawable inkReaderAlertDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_dark_ink_reader);
    }

    @Override
    public final ColorStateList secondaryTextColorStateList(FragmentActivity fragmentActivity) {
        // text_light_secondary also backs lightSecondaryTextColor and subtitleTextColor as plain
        // ints.
        return ContextCompat.getColorStateList(fragmentActivity, R.color.text_light_secondary);
    }

    @Override
    public final int suggestNotSureBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_background_dark);
    }

    @Override
    public final ColorStateList inputTextColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.design_text_input_night);
    }

    @Override
    public final int errorTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_error);
    }

    @Override
    public final int subTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_dark_2);
    }

    @Override
    public final Drawable profileNotificationBadge(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification_badge_dark);
    }

    @Override
    public final int windowBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.background_color_night);
    }

    @Override
    public final int profileHeaderTitleColor(Context context) {
        // Same resource as headerTitleColor.
        return ContextCompat.getColor(context, R.color.pr_headerTitleColorDark);
    }

    @Override
    public final Drawable dialogLeftButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_night_ripple_left_dialog_btn);
    }

    @Override
    public final int shadowTintColor(Context context) {
        // Literal 0, fully transparent, like overlayTintColor; no resource lookup.
        return 0;
    }

    @Override
    public final int contactUsMessageIconRes() {
        return R.drawable.ic_contactus_message_dark;
    }

    @Override
    public final int tagBackgroundColor(Context context) {
        // Same resource as searchTagsBackgroundColor.
        return ContextCompat.getColor(context, R.color.search_tags_dark_background);
    }

    @Override
    public final int emptyTransactionsIconRes() {
        return R.drawable.ic_transaction_empty_dark;
    }

    @Override
    public final int contactUsBookSuggestionIconRes() {
        return R.drawable.ic_contactus_book_suggestion_dark;
    }

    @Override
    public final Drawable readingDeskDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_reading_desk_dialog_dark);
    }

    @Override
    public final int labelColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int darkModeMainColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_dark_mode_main);
    }

    @Override
    public final Drawable outlineButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_outline_rounded_night);
    }

    @Override
    public final int extendSubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_extend_subscription_text_color_night);
    }

    @Override
    public final int panelBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg_dark);
    }

    @Override
    public final int audioBookOverlayRes() {
        return R.drawable.audio_book_overlay_dark;
    }

    @Override
    public final int librarySortButtonBackgroundColor(Context context) {
        // Same resource as libraryFilterButtonBackgroundColor.
        return ContextCompat.getColor(context, R.color.libraryFilterSortButtonBackgroundColorDark);
    }

    @Override
    public final int bookViewPagerBackgroundColor(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.book_viewpager_bg_night);
    }

    @Override
    public final int lightOrangeColor(Context context) {
        return ContextCompat.getColor(context, R.color.light_orange);
    }

    @Override
    public final int ratingStarColor(Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final Drawable backGradientBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_back_dark_gradient);
    }

    @Override
    public final int toolbarTextColor(FragmentActivity fragmentActivity) {
        return ContextCompat.getColor(fragmentActivity, R.color.white);
    }

    @Override
    public final Drawable epubIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_epub_night);
    }

    @Override
    public final int bookOverlayLtrRes() {
        // A separate drawable ID from bookOverlayRes, so either image can change without affecting
        // the other.
        return R.drawable.book_overlay_dark_ltr;
    }

    @Override
    public final int darkModeSurfaceColor(Context context) {
        // Same cl_dark_mode_2 resource as darkModeSecondaryColor.
        return ContextCompat.getColor(context, R.color.cl_dark_mode_2);
    }

    @Override
    public final int coverBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cover_bg_dark);
    }

    @Override
    public final Drawable dialogBackground(Context context) {
        // Loads the same drawable as messageDialogBackground; the returned objects are distinct
        // but share constant state.
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_night_3);
    }

    @Override
    public final ColorStateList unselectedButtonTextColors(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_unselect_text_dark);
    }

    @Override
    public final Drawable categoryBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_category_background_night);
    }

    @Override
    public final int bannerColor(BannerBinding bannerBinding) {
        // Unlike fadedBannerColor, keeps whatever alpha the hex string holds: "#336699" becomes
        // 0xFF336699, while an eight-digit "#80336699" keeps alpha 0x80. A string parseColor
        // cannot read throws IllegalArgumentException to the caller.
        return Color.parseColor(bannerBinding.colorHex);
    }

    @Override
    public final int darkModeTertiaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_dark_mode_3);
    }

    @Override
    public final Drawable primaryButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_primary_rounded_night);
    }

    @Override
    public final Drawable tooltipBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_background_dark);
    }

    @Override
    public final int captionColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final ColorStateList selectedButtonTextColors(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_select_text_dark);
    }

    @Override
    public final int dividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.divider_night);
    }

    @Override
    public final int foregroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final Drawable searchBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_search_background_night);
    }

    @Override
    public final int lightDisabledTextColor(MservicesActivity mservicesActivity) {
        // Reads cl_text_light_disabled, a different resource from the one the six dark
        // disabled-text methods share.
        return ContextCompat.getColor(mservicesActivity, R.color.cl_text_light_disabled);
    }

    @Override
    public final Drawable grayButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_night_gray);
    }

    @Override
    public final int blueColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_blue_dark);
    }

    @Override
    public final int contentTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final ColorStateList registerTintColorStateList(BaseRegisterActivity baseRegisterActivity) {
        // Builds the same white list as whiteColorStateList; the register activity is used only as
        // the Context.
        return ContextCompat.getColorStateList(baseRegisterActivity, R.color.white);
    }

    @Override
    public final Drawable profileNotificationIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification_dark);
    }

    /**
     * The three cover placeholder methods return separate drawable IDs, so the normal, secondary
     * and wide placeholders can differ; none needs a Context.
     */
    @Override
    public final int getCoverPlaceholder() {
        return R.drawable.cover_placeholder_dark;
    }

    @Override
    public final int getSecondaryCoverPlaceholder() {
        return R.drawable.cover_placeholder_secondary_dark;
    }

    @Override
    public final int getWideCoverPlaceholder() {
        return R.drawable.cover_placeholder_wide_dark;
    }
}
