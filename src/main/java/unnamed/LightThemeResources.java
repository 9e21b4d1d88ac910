package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.quadebex.android.R;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.base.BaseRegisterActivity;

/**
 * Light-theme implementation of AppTheme. Most getters resolve one color, color state list or
 * drawable resource through ContextCompat against the Context passed in. A few return fixed values
 * (Color.BLACK, id()) or bare resource ids (the *Res methods). Methods left non-final, such as
 * getBackgroundColor and getAlertDialogDefaultDrawable, can be overridden by a subclass; the final
 * ones cannot.
 */
public class LightThemeResources implements AppTheme {

    /**
     * getBackgroundColor, getBackgroundColorAlt and getBackgroundColorAlt2 all read
     * R.color.background_color. Editing that resource changes all three, and giving one of them a
     * different look means pointing it at another resource here.
     */
    @Override
    public int getBackgroundColor(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color);
    }

    @Override
    public int getBackgroundColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color);
    }

    @Override
    public int getBackgroundColorAlt2(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color);
    }

    @Override
    public final int getBoarderColorLight(final Context context) {
        return ContextCompat.getColor(context, R.color.boarder_color_light);
    }

    /**
     * Color.BLACK is the constant 0xFF000000, so the context is ignored. Resource qualifiers
     * cannot change this value the way they can for the ContextCompat-backed colors. The same
     * holds for getBlackColorAlt through getBlackColorAlt4.
     */
    @Override
    public final int getBlackColor(final Context context) {
        return Color.BLACK;
    }

    /**
     * getWhiteColor and its Alt, Alt2 to Alt5 variants all resolve R.color.white. Unlike
     * getBlackColor, this goes through resources, so a qualified white resource does take effect
     * here.
     */
    @Override
    public final int getWhiteColor(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int getWhiteColorAlt2(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int getWhiteColorAlt4(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int getTransparentGrayColor(final Context context) {
        return ContextCompat.getColor(context, R.color.transparent_gray);
    }

    @Override
    public final int getTransparentColor(final Context context) {
        return ContextCompat.getColor(context, R.color.transparent);
    }

    @Override
    public final int getTextPrimaryColor(final Context context) {
        return ContextCompat.getColor(context, R.color.text_primary);
    }

    @Override
    public final int getTextSecondaryColor(final Context context) {
        return ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public final int getDividerColor(final Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public final int getDateColorLight(final Context context) {
        return ContextCompat.getColor(context, R.color.date_color_light);
    }

    @Override
    public final int getErrorColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_error);
    }

    @Override
    public final int getStarColor(final Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    //pop up right drawable
    @Override
    public final Drawable getRippleRightDialogBtnDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_right_dialog_btn);
    }

    /**
     * Some parameters are narrowed to MservicesActivity, FragmentActivity or BaseRegisterActivity.
     * They are used only as a Context for the lookup, so any instance of that type works. The
     * narrower type only limits which callers can reach the method.
     */
    @Override
    public final int getItemNotificationThirdTextColor(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.item_notification_third_text);
    }

    /**
     * Five getters resolve R.color.cl_text_light_disabled: Alt4 here, plus the plain, Alt, Alt2
     * and Alt3 variants. They differ only in the parameter type.
     */
    @Override
    public final int getClTextLightDisabledColorAlt4(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.cl_text_light_disabled);
    }

    @Override
    public final int getActionbarDividerColor(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.pr_actionbar_divider);
    }

    @Override
    public final int getGreenColorAlt2(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColor(fragmentActivity, R.color.green);
    }

    /**
     * A ColorStateList picks its color from view state, such as selected or pressed. It has to be
     * applied as a state list, for example through TextView.setTextColor(ColorStateList), not
     * reduced to one int.
     */
    @Override
    public final ColorStateList getBottomNavigationTextColorStateList(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColorStateList(mservicesActivity, R.color.bottom_navigation_text_color);
    }

    @Override
    public final Drawable getNoGiftLightDrawable(final MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.no_gift_light);
    }

    @Override
    public final Drawable getDashBoarderLightDrawable(final MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.design_dash_boarder_light);
    }

    @Override
    public final ColorStateList getTextInputLightColorStateList(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.design_text_input_light);
    }

    /**
     * getGrayColorStateList and getGrayColorStateListAlt resolve the same R.color.gray list.
     */
    @Override
    public final ColorStateList getGrayColorStateList(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.gray);
    }

    @Override
    public final int getWhiteColorAlt3(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.white);
    }

    /**
     * All getClTextLight1Color* variants (plain, Alt to Alt5) resolve R.color.cl_text_light_1. The
     * Alt5 variant takes a MservicesActivity; the rest take a Context.
     */
    @Override
    public final int getClTextLight1ColorAlt3(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final int getClTextLight1ColorAlt4(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final int getClTextLight1ColorAlt2(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final ColorStateList getGrayColorStateListAlt(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.gray);
    }

    @Override
    public final int getClTextLight1ColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final Drawable getAlertDialogDarkInkReaderDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_dark_ink_reader);
    }

    @Override
    public final int getBlackColorAlt(final Context context) {
        return Color.BLACK;
    }

    @Override
    public final Drawable getNoConnectedDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.no_connected);
    }

    @Override
    public final Drawable getRippleRectLightDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_rect_light);
    }

    /**
     * getStarColor, getStarColorAlt and getStarColorAlt2 share R.color.star_color.
     */
    @Override
    public final int getStarColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int getBlackColorAlt2(final Context context) {
        return Color.BLACK;
    }

    @Override
    public final int getDarkOrangeColor(final Context context) {
        return ContextCompat.getColor(context, R.color.dark_orange);
    }

    //Alert dialog drawables
    @Override
    public Drawable getAlertDialogDefaultDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_default);
    }

    /**
     * The *Res getters return a resource id and load nothing. The id is resolved later wherever it
     * is used, against that caller's own Context and configuration.
     */
    @Override
    public final int getContactusCallIconRes() {
        return R.drawable.ic_contactus_call;
    }

    @Override
    public final int getContactusMessageIconRes() {
        return R.drawable.ic_contactus_message;
    }

    @Override
    public final int getContactusBookSuggestionIconRes() {
        return R.drawable.ic_contactus_book_suggestion;
    }

    @Override
    public final int getTransactionEmptyLightIconRes() {
        return R.drawable.ic_transaction_empty_light;
    }

    @Override
    public final int getBlackColorAlt3(final Context context) {
        return Color.BLACK;
    }

    @Override
    public final int getBlackColorAlt4(final Context context) {
        return Color.BLACK;
    }

    /**
     * getClPrivazoLightColor and its Alt share R.color.cl_privazo_light.
     */
    @Override
    public final int getClPrivazoLightColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_privazo_light);
    }

    @Override
    public final int getClPrivazoLightColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_privazo_light);
    }

    @Override
    public final int getClBlueLightColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_blue_light);
    }

    @Override
    public final int getClLightGreyColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_grey);
    }

    @Override
    public final int getClLightMode3Color(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_3);
    }

    /**
     * getClLightModeMainColor, Alt and Alt2 share R.color.cl_light_mode_main.
     */
    @Override
    public final int getClLightModeMainColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    @Override
    public final int getClLightModeMainColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    @Override
    public final int getGreenColor(final Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int getGreenColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int getGreySelectLightColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_select_light);
    }

    /**
     * getClLightMode2Color, Alt, Alt2 and Alt3 all resolve R.color.cl_light_mode_2. Only Alt2 and
     * Alt3 are final.
     */
    @Override
    public int getClLightMode2Color(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public int getClLightMode2ColorAlt(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public final int getClLightMode2ColorAlt2(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public final int getClTextLight2Color(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_2);
    }

    @Override
    public final Drawable getRippleCircleLightDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_circle_light);
    }

    @Override
    public final Drawable getRippleSearchItemLightDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_search_item_light);
    }

    @Override
    public final Drawable getRippleLeftDialogBtnDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_left_dialog_btn);
    }

    //No Connected Placeholders
    @Override
    public final int getNotConnectedLightIconRes() {
        return R.drawable.ic_not_connected_light;
    }

    @Override
    public final Drawable getBtnPrimaryRoundedDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_primary_rounded);
    }

    @Override
    public final Drawable getBtnOutlineRoundedDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_outline_rounded);
    }

    @Override
    public final Drawable getIntroSliderWhite1dpDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_intro_slider_white_1dp);
    }

    @Override
    public final Drawable getProfileNotificationDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification);
    }

    @Override
    public final Drawable getProfileNotificationBadgeDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification_badge);
    }

    @Override
    public final Drawable getProfileBuySubscriptionBtnDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_buy_subscription_btn);
    }

    @Override
    public final Drawable getProfileExtendSubscriptionBtnDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_extend_subscription_btn);
    }

    @Override
    public final int getProfileExtendSubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_extend_subscription_text_color);
    }

    @Override
    public final int getProfileBuySubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_buy_subscription_text_color);
    }

    @Override
    public final Drawable getLibrarySearchDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_library_search);
    }

    @Override
    public final Drawable getBookdetailsWhiteDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_white);
    }

    @Override
    public final Drawable getBookdetailsMetadataDividerDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_metadata_divider);
    }

    @Override
    public final Drawable getBookdetailsListlastCardImageLightDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bookdetails_listlast_card_image_light);
    }

    @Override
    public final Drawable getBookdetailsWhite1dpLightHoverDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_white_1dp_light_hover);
    }

    @Override
    public final Drawable getBookdetailsDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails);
    }

    /**
     * getMsgDialogBg3Drawable and getMsgDialogBg3DrawableAlt load the same
     * R.drawable.design_msg_dialog_bg_3.
     */
    @Override
    public final Drawable getMsgDialogBg3Drawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_3);
    }

    @Override
    public final Drawable getDesignBorderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_border);
    }

    @Override
    public final Drawable getMsgDialogBg3DrawableAlt(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_3);
    }

    @Override
    public final int getWhiteColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int getClTextLightDisabledColorAlt2(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int getClTextLightDisabledColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int getClLightMode2ColorAlt3(Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public final int getSuggestNoLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_light);
    }

    @Override
    public final int getSuggestYesBackgroundLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_yes_background_light);
    }

    @Override
    public final int getSuggestNoBackgroundLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_background_light);
    }

    @Override
    public final int getSuggestNotSureLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_light);
    }

    @Override
    public final Drawable getPopupTooltipArrowLightDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_arrow_light);
    }

    @Override
    public final int getSuggestNotSureBackgroundLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_background_light);
    }

    @Override
    public final Drawable getPopupTooltipBackgroundLightDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_background_light);
    }

    @Override
    public final int getClTextLightDisabledColorAlt3(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final ColorStateList getButtonSelectTextDefaultColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_select_text_default);
    }

    @Override
    public final ColorStateList getButtonUnselectTextDefaultColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_unselect_text_default);
    }

    /**
     * R.color.gray_dark is read both as a single color here and as a ColorStateList in the next
     * two getters. If that resource is a selector, ContextCompat.getColor returns its default
     * color only, so state changes show only through the ColorStateList getters.
     */
    @Override
    public final int getGrayDarkColor(Context context) {
        return ContextCompat.getColor(context, R.color.gray_dark);
    }

    @Override
    public final ColorStateList getGrayDarkColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.gray_dark);
    }

    /**
     * Same R.color.gray_dark list as getGrayDarkColorStateList, reached through a
     * BaseRegisterActivity instead of a plain Context.
     */
    @Override
    public final ColorStateList getGrayDarkColorStateListAlt(BaseRegisterActivity activity) {
        return ContextCompat.getColorStateList(activity, R.color.gray_dark);
    }

    @Override
    public final ColorStateList getTextInputLoginColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.design_text_input_login);
    }

    @Override
    public final int getTextDarkColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_dark);
    }

    /**
     * getTextPrimaryColor and getTextPrimaryColorAlt both resolve R.color.text_primary, which
     * getTextPrimaryColorRes also returns as a bare id.
     */
    @Override
    public final int getTextPrimaryColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.text_primary);
    }

    @Override
    public final Drawable getSeparatorBackgroundDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_separator_background_default);
    }

    @Override
    public final int getArticleSubTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleSubTitleColor);
    }

    @Override
    public final int getArticlePublisherTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articlePublisherTitleColor);
    }

    @Override
    public final int getArticleStudyTimeColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleStudyTimeColor);
    }

    @Override
    public final int getGreyShimmerLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_shimmer_light);
    }

    @Override
    public final int getReadingDeskNoBooksIconRes() {
        return R.drawable.ic_reading_desk_no_books;
    }

    @Override
    public final int getReadingDeskShelfIconRes() {
        return R.drawable.ic_reading_desk_shelf;
    }

    @Override
    public final Drawable getPdfIconDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_pdf);
    }

    @Override
    public final Drawable getEpubIconDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_epub);
    }

    @Override
    public final Drawable getRippleLibDownloadLightDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_lib_download_light);
    }

    @Override
    public final int getMsgDialogDesColor(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_des);
    }

    @Override
    public final int getSubscriptionActiveColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscriptionActiveColor);
    }

    @Override
    public final int getSubscriptionRimProgressColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscription_rim_progress);
    }

    @Override
    public final Drawable getPriceBorderRoundedDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_price_border_rounded);
    }

    /**
     * getBookOverlayLtrRes and getBookOverlayRes return two different drawables. Choosing between
     * them is left to the caller.
     */
    @Override
    public final int getBookOverlayLtrRes() {
        return R.drawable.book_overlay_ltr;
    }

    @Override
    public final int getBookOverlayRes() {
        return R.drawable.book_overlay;
    }

    @Override
    public final int getAudioBookOverlayRes() {
        return R.drawable.audio_book_overlay;
    }

    @Override
    public final int getHeaderPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerPrimaryColor);
    }

    @Override
    public final int getHeaderSubtitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerSubtitleColor);
    }

    @Override
    public final int getHeaderTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerTitleColor);
    }

    /**
     * Same R.color.pr_headerTitleColor as getHeaderTitleColor.
     */
    @Override
    public final int getHeaderTitleColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerTitleColor);
    }

    @Override
    public final int getHeaderDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_header_divider);
    }

    @Override
    public final int getRowShadowColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_rowShadowColor);
    }

    /**
     * Same R.color.pr_rowShadowColor as getRowShadowColor.
     */
    @Override
    public final int getRowShadowColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.pr_rowShadowColor);
    }

    @Override
    public Drawable getBcLightGrayDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bc_light_gray);
    }

    @Override
    public final int getStudyBarTextProgressSecondaryLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.study_bar_text_progress_secondary_light);
    }

    @Override
    public final int getSecondaryBackgroundInkReaderColor(Context context) {
        return ContextCompat.getColor(context, R.color.secondary_background_ink_reader);
    }

    @Override
    public final int getTextLightPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    /**
     * Returns the id, not the resolved color. A caller that needs the int must resolve it against
     * a Context, as getTextPrimaryColor does. Passing this value straight to a setter that expects
     * a color int would give a wrong color.
     */
    @Override
    public final int getTextPrimaryColorRes() {
        return R.color.text_primary;
    }

    @Override
    public final Drawable getBottomSheetInkReaderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_ink_reader);
    }

    @Override
    public Drawable getBoxBgGradientDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_box_bg_gradient);
    }

    @Override
    public Drawable getCategoryBackgroundDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_category_background);
    }

    @Override
    public Drawable getRowBookBgDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_row_book_bg);
    }

    @Override
    public Drawable getSearchBackgroundDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_search_background);
    }

    @Override
    public Drawable getSearchbarBackgroundDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_searchbar_background);
    }

    @Override
    public Drawable getSelectInterestDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_select_interest_default);
    }

    @Override
    public Drawable getProfileLogoRingDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_logo_ring);
    }

    @Override
    public Drawable getBackgroundGradientDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_background_gradient);
    }

    @Override
    public Drawable getChipDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_chip_default);
    }

    @Override
    public Drawable getBottomSheetDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_default);
    }

    @Override
    public Drawable getReadingDeskDialogDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_reading_desk_dialog_default);
    }

    @Override
    public Drawable getBtnWhiteGrayDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_white_gray);
    }

    @Override
    public Drawable getContactUsCardDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_contact_us_card);
    }

    @Override
    public Drawable getBottomSheetBgDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bottom_sheet_bg);
    }

    @Override
    public Drawable getUnselectInterestDefaultDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_unselect_interest_default);
    }

    @Override
    public int getSadlampLightRes() {
        return R.drawable.sadlamp_light;
    }

    @Override
    public final int getClTextLight1Color(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final int getClTextLight1ColorAlt5(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.cl_text_light_1);
    }

    @Override
    public int getWhiteColorAlt5(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int getTextSecondaryColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public final int getClTextLightDisabledColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int getStarColorAlt2(Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int getTextDarkColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.text_dark);
    }

    @Override
    public int getClLightModeMainColorAlt2(Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    @Override
    public int getMsgDialogBgColor(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_bg);
    }

    /**
     * getMsgDialogBgColor and its Alt share R.color.msg_dialog_bg;
     * getSearchTagsLightBackgroundColor and its Alt share R.color.search_tags_light_background.
     */
    @Override
    public int getMsgDialogBgColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_bg);
    }

    @Override
    public int getCartBgColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg);
    }

    @Override
    public int getSearchTagsLightBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_tags_light_background);
    }

    @Override
    public int getSearchTagsLightBackgroundColorAlt(Context context) {
        return ContextCompat.getColor(context, R.color.search_tags_light_background);
    }

    @Override
    public int getAudioBadgeBookListBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.audioBadgeBookListBackgroundColor);
    }

    @Override
    public int getBoxBottomGradientColor(Context context) {
        return ContextCompat.getColor(context, R.color.box_bottom_gradient);
    }

    @Override
    public int getSearchPlaceholderBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_placeholder_background);
    }

    @Override
    public int getDefaultEmptyImageLibraryRes() {
        return R.drawable.default_empty_image_library;
    }

    // Parses the entry's color string and passes it with a 0.7 factor to the color tools
    @Override
    public int getFadedColor(ColorTriple colorTriple) {
        // colorTriple.third is cast to String, so a non-String value throws ClassCastException.
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a supported color name, and throws
        // IllegalArgumentException for anything else. For example, "#FF0000" parses to 0xFFFF0000
        // before the 0.7 factor is passed on.
        return ColorTools.applyAlpha(0.7F, Color.parseColor((String) colorTriple.third));
    }

    @Override
    public int getTextThirdColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_third);
    }

    /**
     * Always 1 for this class. Any code that tells themes apart by id() sees every
     * LightThemeResources instance as the same theme.
     */
    @Override
    public int id() {
        return 1;
    }

    @Override
    public int getLibraryFilterSortButtonBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.libraryFilterSortButtonBackgroundColor);
    }

    @Override
    public final int getBookViewpagerBgSepiaColor(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.book_viewpager_bg_sepia);
    }

    @Override
    public int getCoverBgColor(Context context) {
        return ContextCompat.getColor(context, R.color.cover_bg);
    }

    /**
     * Same parsing as getFadedColor without the 0.7 step. For example, "#FF0000" returns
     * 0xFFFF0000, and "#80FF0000" keeps its own 0x80 alpha. The same ClassCastException and
     * IllegalArgumentException cases apply.
     */
    @Override
    public int getParsedColor(ColorTriple colorTriple) {
        return Color.parseColor((String) colorTriple.third);
    }
}
