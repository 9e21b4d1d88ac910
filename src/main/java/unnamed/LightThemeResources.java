/*
 * Maps each UI role of the light theme to a value, mostly by resolving a color, color state list
 * or drawable resource through ContextCompat against whatever Context, activity or
 * FragmentActivity the caller passes. The class holds no fields or other state, so each result
 * depends only on the argument and the app's resources, and callers may use the methods in any
 * order. Some methods skip resources: several return Color.BLACK, the *Res and getCover* methods
 * return raw resource ids for the caller to resolve, and id() returns a constant. Two methods
 * instead parse a color string from a BannerBinding, and one of them replaces the parsed alpha
 * with a fixed value through ColorUtils.setAlphaComponent. Many roles point at the same resource,
 * so editing one resource file can change several roles at once.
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
 * Light-theme implementation of AppTheme. Most getters resolve one color, color state list or
 * drawable resource through ContextCompat against the Context passed in. A few return fixed values
 * (Color.BLACK, id()) or bare resource ids (the *Res methods). Methods left non-final, such as
 * backgroundColor and alertDialogBackground, can be overridden by a subclass; the final
 * ones cannot.
 */
public class LightThemeResources implements AppTheme {

    /**
     * backgroundColor, windowBackgroundColor and studyBarBackgroundColor all read
     * R.color.background_color. Editing that resource changes all three, and giving one of them a
     * different look means pointing it at another resource here.
     */
    @Override
    public int backgroundColor(final Context context) {
        // ContextCompat.getColor returns a packed ARGB int, not the resource id. It throws
        // Resources.NotFoundException when the id has no value for the current configuration, and
        // this holds for every getColor call in the class.
        return ContextCompat.getColor(context, R.color.background_color);
    }

    /**
     * Like backgroundColor, this method is non-final, so a subclass can override it on its own.
     * The three background roles stay equal only while none of them is overridden.
     */
    @Override
    public int windowBackgroundColor(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color);
    }

    @Override
    public int studyBarBackgroundColor(final Context context) {
        return ContextCompat.getColor(context, R.color.background_color);
    }

    /**
     * Final, so the border color can change only by editing R.color.boarder_color_light or adding
     * qualified versions of it, not by subclassing.
     */
    @Override
    public final int borderColor(final Context context) {
        return ContextCompat.getColor(context, R.color.boarder_color_light);
    }

    /**
     * Color.BLACK is the constant 0xFF000000, so the context is ignored. Resource qualifiers
     * cannot change this value the way they can for the ContextCompat-backed colors. The same
     * holds for backdropColor through contentTextColor.
     */
    @Override
    public final int blackColor(final Context context) {
        // Color.BLACK has alpha 0xFF, so anything drawn with this value fully covers what lies
        // beneath it.
        return Color.BLACK;
    }

    /**
     * whiteColor and its Alt, Alt2 to Alt5 variants all resolve R.color.white. Unlike
     * blackColor, this goes through resources, so a qualified white resource does take effect
     * here.
     */
    @Override
    public final int whiteColor(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    /**
     * R.color.white is shared by six roles: whiteColor, buttonTextColor, selectedTextColor,
     * iconTintColor, whiteTextColor and panelBackgroundColor. Changing that resource recolors all
     * of them, including a panel background.
     */
    @Override
    public final int buttonTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int selectedTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int switchThumbUncheckedColor(final Context context) {
        return ContextCompat.getColor(context, R.color.transparent_gray);
    }

    @Override
    public final int transparentColor(final Context context) {
        return ContextCompat.getColor(context, R.color.transparent);
    }

    /**
     * This resolves the same resource whose bare id lightPrimaryTextColorRes returns. Passing that
     * id to ContextCompat.getColor with the same Context gives exactly this value.
     */
    @Override
    public final int primaryTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.text_primary);
    }

    /**
     * secondaryTextColor and subtitleTextColor both read R.color.text_secondary, so they change
     * together.
     */
    @Override
    public final int secondaryTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public final int dividerColor(final Context context) {
        return ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public final int dateColor(final Context context) {
        return ContextCompat.getColor(context, R.color.date_color_light);
    }

    @Override
    public final int errorTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_error);
    }

    @Override
    public final int starColor(final Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    //pop up right drawable
    @Override
    public final Drawable dialogRightButtonBackground(final Context context) {
        // ContextCompat.getDrawable builds a new Drawable object on each call, but drawables
        // loaded from one resource share their constant state. A caller that retints or changes
        // the alpha of the returned drawable should call mutate() first, or the change can show on
        // other views that use the same resource.
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_right_dialog_btn);
    }

    /**
     * The activity serves only as the Context for the lookup. On API 23 and later, theme
     * attributes that the color resource refers to resolve against that activity's theme.
     */
    @Override
    public final int notificationTertiaryTextColor(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.item_notification_third_text);
    }

    @Override
    public final int lightDisabledTextColor(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.cl_text_light_disabled);
    }

    @Override
    public final int actionBarDividerColor(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.pr_actionbar_divider);
    }

    /**
     * Toolbar text reads R.color.green, the same resource as greenColor and successColor, so a
     * change to the success color also recolors toolbar text.
     */
    @Override
    public final int toolbarTextColor(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColor(fragmentActivity, R.color.green);
    }

    /**
     * Returns the whole ColorStateList, so each view state defined in
     * R.color.bottom_navigation_text_color keeps its own color. Calling getDefaultColor on the
     * result would keep only the fallback color.
     */
    @Override
    public final ColorStateList bottomNavigationTextColors(final MservicesActivity mservicesActivity) {
        return ContextCompat.getColorStateList(mservicesActivity, R.color.bottom_navigation_text_color);
    }

    @Override
    public final Drawable noGiftDrawable(final MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.no_gift_light);
    }

    @Override
    public final Drawable dashedBorderDrawable(final MservicesActivity mservicesActivity) {
        return ContextCompat.getDrawable(mservicesActivity, R.drawable.design_dash_boarder_light);
    }

    /**
     * Reads R.color.design_text_input_light, a different list from the
     * R.color.design_text_input_login list behind inputTextColorStateList, so the two input styles
     * can be changed separately.
     */
    @Override
    public final ColorStateList textInputColorStateList(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.design_text_input_light);
    }

    /**
     * iconTintColorStateList and secondaryTextColorStateList resolve the same R.color.gray list.
     */
    @Override
    public final ColorStateList iconTintColorStateList(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.gray);
    }

    /**
     * The parameter is typed Context despite its name, so any Context works. This tint resolves
     * R.color.white, while iconTintColorStateList returns the R.color.gray list.
     */
    @Override
    public final int iconTintColor(final Context mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.white);
    }

    /**
     * All mainTextColor* variants (plain, Alt to Alt5) resolve R.color.cl_text_light_1. The
     * Alt5 variant takes a MservicesActivity; the rest take a Context.
     */
    @Override
    public final int captionColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    /**
     * R.color.cl_text_light_1 backs six roles: captionColor, lightTextColor, labelColor,
     * titleColor, mainTextColor and activitySurfaceColor. Editing it recolors all of them,
     * including a surface color reached through an activity.
     */
    @Override
    public final int lightTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final int labelColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final ColorStateList secondaryTextColorStateList(final FragmentActivity fragmentActivity) {
        return ContextCompat.getColorStateList(fragmentActivity, R.color.gray);
    }

    @Override
    public final int titleColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    /**
     * Final and separate from alertDialogBackground, which stays overridable. A subclass that
     * overrides alertDialogBackground leaves this ink reader background as it is.
     */
    @Override
    public final Drawable inkReaderAlertDialogBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_dark_ink_reader);
    }

    /**
     * One of five final roles that return Color.BLACK, together with blackColor, solidBlackColor,
     * foregroundColor and contentTextColor. None of them can be changed through resources or by
     * subclassing.
     */
    @Override
    public final int backdropColor(final Context context) {
        return Color.BLACK;
    }

    /**
     * Returns a loaded Drawable from R.drawable.no_connected. notConnectedIconRes instead returns
     * the id of a different drawable, R.drawable.ic_not_connected_light, so the two are not
     * interchangeable.
     */
    @Override
    public final Drawable noConnectionDrawable(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.no_connected);
    }

    @Override
    public final Drawable rectRippleBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_rect_light);
    }

    /**
     * starColor, ratingColor and ratingStarColor share R.color.star_color.
     */
    @Override
    public final int ratingColor(final Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int solidBlackColor(final Context context) {
        return Color.BLACK;
    }

    /**
     * The value comes from R.color.dark_orange, so edits to this role belong in that resource.
     */
    @Override
    public final int lightOrangeColor(final Context context) {
        return ContextCompat.getColor(context, R.color.dark_orange);
    }

    //Alert dialog drawables
    @Override
    public Drawable alertDialogBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_alert_dialog_default);
    }

    /**
     * Returns an id without a Context, so the caller must resolve it, for example with
     * ImageView.setImageResource or ContextCompat.getDrawable. The same applies to the other
     * contactUs*IconRes methods.
     */
    @Override
    public final int contactUsCallIconRes() {
        return R.drawable.ic_contactus_call;
    }

    @Override
    public final int contactUsMessageIconRes() {
        return R.drawable.ic_contactus_message;
    }

    @Override
    public final int contactUsBookSuggestionIconRes() {
        return R.drawable.ic_contactus_book_suggestion;
    }

    @Override
    public final int emptyTransactionsIconRes() {
        return R.drawable.ic_transaction_empty_light;
    }

    @Override
    public final int foregroundColor(final Context context) {
        return Color.BLACK;
    }

    @Override
    public final int contentTextColor(final Context context) {
        return Color.BLACK;
    }

    /**
     * brandColor and its Alt share R.color.cl_privazo_light.
     */
    @Override
    public final int brandColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_privazo_light);
    }

    @Override
    public final int lightSecondaryTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_privazo_light);
    }

    @Override
    public final int blueColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_blue_light);
    }

    @Override
    public final int darkGreyColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_grey);
    }

    /**
     * Reads R.color.cl_light_mode_3, not the cl_light_mode_2 resource behind
     * darkModeSecondaryColor and its relatives, so this role can be tuned without affecting them.
     */
    @Override
    public final int darkModeTertiaryColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_3);
    }

    /**
     * surfaceColor, Alt and Alt2 share R.color.cl_light_mode_main.
     */
    @Override
    public final int surfaceColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    /**
     * Shares R.color.cl_light_mode_main with surfaceColor and listItemBackgroundColor. Of the
     * three, only listItemBackgroundColor can be overridden.
     */
    @Override
    public final int containerBackgroundColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    @Override
    public final int greenColor(final Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int successColor(final Context context) {
        return ContextCompat.getColor(context, R.color.green);
    }

    @Override
    public final int selectedGreyColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_select_light);
    }

    /**
     * darkModeSecondaryColor, Alt, Alt2 and Alt3 all resolve R.color.cl_light_mode_2. Only Alt2 and
     * Alt3 are final.
     */
    @Override
    public int darkModeSecondaryColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    /**
     * Non-final like darkModeSecondaryColor. softWhiteColor and darkModeMainColor read the same
     * R.color.cl_light_mode_2 but are final, so an override here makes this role differ from those
     * two.
     */
    @Override
    public int darkModeSurfaceColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public final int softWhiteColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    @Override
    public final int subTextColor(final Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_2);
    }

    @Override
    public final Drawable circleRippleBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_circle_light);
    }

    @Override
    public final Drawable searchItemRippleBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_search_item_light);
    }

    /**
     * Pairs with dialogRightButtonBackground, and each side loads its own ripple resource so the
     * two can differ. The mutate() rule for shared drawable state applies to both.
     */
    @Override
    public final Drawable dialogLeftButtonBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_left_dialog_btn);
    }

    //No Connected Placeholders
    @Override
    public final int notConnectedIconRes() {
        return R.drawable.ic_not_connected_light;
    }

    @Override
    public final Drawable primaryButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_primary_rounded);
    }

    @Override
    public final Drawable outlineButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_outline_rounded);
    }

    /**
     * This row background loads R.drawable.design_intro_slider_white_1dp, so editing that drawable
     * changes this row as well.
     */
    @Override
    public final Drawable bookDetailsRowBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_intro_slider_white_1dp);
    }

    @Override
    public final Drawable profileNotificationIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification);
    }

    @Override
    public final Drawable profileNotificationBadge(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_notification_badge);
    }

    @Override
    public final Drawable buySubscriptionButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_buy_subscription_btn);
    }

    @Override
    public final Drawable extendSubscriptionButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_profile_extend_subscription_btn);
    }

    /**
     * The extend and buy subscription buttons each have their own text color resource and
     * background drawable, so either button can be restyled without touching the other.
     */
    @Override
    public final int extendSubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_extend_subscription_text_color);
    }

    @Override
    public final int buySubscriptionTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.profile_buy_subscription_text_color);
    }

    @Override
    public final Drawable librarySearchBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_library_search);
    }

    @Override
    public final Drawable bookDetailsSecondRowsBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_white);
    }

    @Override
    public final Drawable bookDetailsMetadataDivider(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_metadata_divider);
    }

    @Override
    public final Drawable bookDetailsLastCardImage(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bookdetails_listlast_card_image_light);
    }

    @Override
    public final Drawable bookDetailsHoverBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails_white_1dp_light_hover);
    }

    @Override
    public final Drawable bookDetailsBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bookdetails);
    }

    /**
     * messageDialogBackground and dialogBackground load the same
     * R.drawable.design_msg_dialog_bg_3.
     */
    @Override
    public final Drawable messageDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_3);
    }

    /**
     * This is a drawable from R.drawable.design_border and is separate from the
     * R.color.boarder_color_light int that borderColor returns. Changing one does not change the
     * other unless the drawable refers to that color.
     */
    @Override
    public final Drawable borderDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_border);
    }

    @Override
    public final Drawable dialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_msg_dialog_bg_3);
    }

    @Override
    public final int whiteTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    /**
     * R.color.cl_text_light_disabled backs five roles: lightDisabledTextColor, hintTextColor,
     * disabledTextColor, disabledIconColor and inactiveTextColor. Hints therefore look the same as
     * disabled text and icons.
     */
    @Override
    public final int hintTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int disabledTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int darkModeMainColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_2);
    }

    /**
     * Each suggest answer reads its own light resource. The no and not-sure answers each have a
     * text color and a background color, and yes has a background color.
     */
    @Override
    public final int suggestNoColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_light);
    }

    @Override
    public final int suggestYesBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_yes_background_light);
    }

    @Override
    public final int suggestNoBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_no_background_light);
    }

    @Override
    public final int suggestNotSureColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_light);
    }

    /**
     * The tooltip arrow and the tooltip body come from two separate drawables. A color change to
     * one must be matched in the other for the tooltip to look joined.
     */
    @Override
    public final Drawable tooltipArrowDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_arrow_light);
    }

    @Override
    public final int suggestNotSureBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_suggest_not_sure_background_light);
    }

    @Override
    public final Drawable tooltipBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.popup_tooltip_background_light);
    }

    @Override
    public final int disabledIconColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    /**
     * Both button lists are returned whole, so buttons keep their per-state colors. The selected
     * and unselected styles read separate resources.
     */
    @Override
    public final ColorStateList selectedButtonTextColors(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_select_text_default);
    }

    @Override
    public final ColorStateList unselectedButtonTextColors(Context context) {
        return ContextCompat.getColorStateList(context, R.color.button_unselect_text_default);
    }

    /**
     * If R.color.gray_dark is a selector, ContextCompat.getColor returns its default color as one
     * int. whiteColorStateList and registerTintColorStateList return every state of that same
     * resource.
     */
    @Override
    public final int placeholderTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.gray_dark);
    }

    @Override
    public final ColorStateList whiteColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.gray_dark);
    }

    /**
     * Same R.color.gray_dark list as whiteColorStateList, reached through a
     * BaseRegisterActivity instead of a plain Context.
     */
    @Override
    public final ColorStateList registerTintColorStateList(BaseRegisterActivity activity) {
        return ContextCompat.getColorStateList(activity, R.color.gray_dark);
    }

    @Override
    public final ColorStateList inputTextColorStateList(Context context) {
        return ContextCompat.getColorStateList(context, R.color.design_text_input_login);
    }

    /**
     * highlightedTextColor and softWhiteTextColor both read R.color.text_dark.
     */
    @Override
    public final int highlightedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_dark);
    }

    /**
     * primaryTextColor and emphasisTextColor both resolve R.color.text_primary, which
     * lightPrimaryTextColorRes also returns as a bare id.
     */
    @Override
    public final int emphasisTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_primary);
    }

    @Override
    public final Drawable separatorBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_separator_background_default);
    }

    /**
     * Each article text role has its own color resource, so the subtitle, publisher and study time
     * colors can be tuned separately.
     */
    @Override
    public final int articleSubtitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleSubTitleColor);
    }

    @Override
    public final int articlePublisherTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.articlePublisherTitleColor);
    }

    @Override
    public final int articleStudyTimeColor(Context context) {
        return ContextCompat.getColor(context, R.color.articleStudyTimeColor);
    }

    @Override
    public final int shimmerColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_grey_shimmer_light);
    }

    /**
     * Returns only an id and loads nothing, so it can go straight to ImageView.setImageResource
     * without a Context.
     */
    @Override
    public final int readingDeskEmptyIconRes() {
        return R.drawable.ic_reading_desk_no_books;
    }

    @Override
    public final int readingDeskShelfIconRes() {
        return R.drawable.ic_reading_desk_shelf;
    }

    @Override
    public final Drawable pdfIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_pdf);
    }

    @Override
    public final Drawable epubIcon(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_epub);
    }

    @Override
    public final Drawable libraryDownloadRippleBackground(final Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_ripple_lib_download_light);
    }

    @Override
    public final int mutedTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_des);
    }

    /**
     * The active subscription color and the progress rim color read two separate resources, so the
     * rim can be recolored without touching the active state.
     */
    @Override
    public final int subscriptionActiveColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscriptionActiveColor);
    }

    @Override
    public final int subscriptionProgressRimColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_subscription_rim_progress);
    }

    @Override
    public final Drawable priceBorderBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_price_border_rounded);
    }

    /**
     * bookOverlayLtrRes and bookOverlayRes return two different drawables. Choosing between
     * them is left to the caller.
     */
    @Override
    public final int bookOverlayLtrRes() {
        return R.drawable.book_overlay_ltr;
    }

    @Override
    public final int bookOverlayRes() {
        return R.drawable.book_overlay;
    }

    /**
     * A third overlay id beside bookOverlayRes and bookOverlayLtrRes. It takes no direction input,
     * so the same id comes back whatever the layout direction is.
     */
    @Override
    public final int audioBookOverlayRes() {
        return R.drawable.audio_book_overlay;
    }

    @Override
    public final int headerPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerPrimaryColor);
    }

    @Override
    public final int headerSubtitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerSubtitleColor);
    }

    @Override
    public final int headerTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerTitleColor);
    }

    /**
     * Same R.color.pr_headerTitleColor as headerTitleColor.
     */
    @Override
    public final int profileHeaderTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_headerTitleColor);
    }

    /**
     * General dividers, action bar dividers and header dividers read three separate resources
     * through dividerColor, actionBarDividerColor and this method, so each can change on its own.
     */
    @Override
    public final int headerDividerColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_header_divider);
    }

    @Override
    public final int shadowTintColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_rowShadowColor);
    }

    /**
     * Same R.color.pr_rowShadowColor as shadowTintColor.
     */
    @Override
    public final int overlayTintColor(Context context) {
        return ContextCompat.getColor(context, R.color.pr_rowShadowColor);
    }

    /**
     * Non-final and loads R.drawable.bc_light_gray. From here to the end of the class most getters
     * are non-final, so a subclass theme can replace them one at a time.
     */
    @Override
    public Drawable darkGrayBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bc_light_gray);
    }

    @Override
    public final int studyBarSecondaryProgressTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.study_bar_text_progress_secondary_light);
    }

    @Override
    public final int inkReaderSecondaryBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.secondary_background_ink_reader);
    }

    @Override
    public final int lightPrimaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_light_primary);
    }

    /**
     * Returns the id, not the resolved color. A caller that needs the int must resolve it against
     * a Context, as primaryTextColor does. Passing this value straight to a setter that expects
     * a color int would give a wrong color.
     */
    @Override
    public final int lightPrimaryTextColorRes() {
        return R.color.text_primary;
    }

    /**
     * There are three bottom sheet backgrounds backed by three drawables. This ink reader one is
     * final, while bottomSheetBackground and bottomSheetDesignBackground can be overridden.
     */
    @Override
    public final Drawable inkReaderBottomSheetBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_ink_reader);
    }

    @Override
    public Drawable boxGradientBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_box_bg_gradient);
    }

    @Override
    public Drawable categoryBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_category_background);
    }

    @Override
    public Drawable bookRowBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_row_book_bg);
    }

    /**
     * searchBackground and searchBarBackground load different shapes, so the search area and the
     * bar inside it are styled separately.
     */
    @Override
    public Drawable searchBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_search_background);
    }

    @Override
    public Drawable searchBarBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.shape_searchbar_background);
    }

    /**
     * The selected and unselected interest backgrounds load separate drawables and are both
     * non-final. A subclass that restyles one state should override the other too, to keep the two
     * matched.
     */
    @Override
    public Drawable selectedInterestBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_select_interest_default);
    }

    @Override
    public Drawable profileLogoRing(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_profile_logo_ring);
    }

    @Override
    public Drawable backGradientBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_background_gradient);
    }

    @Override
    public Drawable chipBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_chip_default);
    }

    @Override
    public Drawable bottomSheetBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_bottom_sheet_default);
    }

    @Override
    public Drawable readingDeskDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_reading_desk_dialog_default);
    }

    @Override
    public Drawable grayButtonBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_btn_white_gray);
    }

    @Override
    public Drawable contactUsCardBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_contact_us_card);
    }

    @Override
    public Drawable bottomSheetDesignBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_bottom_sheet_bg);
    }

    @Override
    public Drawable unselectedInterestBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.design_unselect_interest_default);
    }

    @Override
    public int sadLampImageRes() {
        return R.drawable.sadlamp_light;
    }

    @Override
    public final int mainTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_1);
    }

    @Override
    public final int activitySurfaceColor(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.cl_text_light_1);
    }

    /**
     * Non-final even though it shares R.color.white with several final text roles, so a subclass
     * can redirect the panel color without affecting those roles.
     */
    @Override
    public int panelBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public final int subtitleTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_secondary);
    }

    @Override
    public final int inactiveTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_text_light_disabled);
    }

    @Override
    public final int ratingStarColor(Context context) {
        return ContextCompat.getColor(context, R.color.star_color);
    }

    @Override
    public final int softWhiteTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_dark);
    }

    @Override
    public int listItemBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cl_light_mode_main);
    }

    @Override
    public int actionBarSearchTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_bg);
    }

    /**
     * actionBarSearchTextColor and its Alt share R.color.msg_dialog_bg;
     * searchTagsBackgroundColor and its Alt share R.color.search_tags_light_background.
     */
    @Override
    public int searchTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.msg_dialog_bg);
    }

    @Override
    public int cartBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cart_bg);
    }

    @Override
    public int searchTagsBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_tags_light_background);
    }

    @Override
    public int tagBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_tags_light_background);
    }

    @Override
    public int audioBadgeBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.audioBadgeBookListBackgroundColor);
    }

    @Override
    public int librarySortButtonBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.box_bottom_gradient);
    }

    @Override
    public int searchPlaceholderBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.search_placeholder_background);
    }

    @Override
    public int emptyLibraryImageRes() {
        return R.drawable.default_empty_image_library;
    }

    // Parses the entry's color string and passes it with a 0.7 factor to the color tools
    @Override
    public int fadedBannerColor(BannerBinding bannerBinding) {
        // bannerBinding.colorHex is cast to String, so a non-String value throws ClassCastException.
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a supported color name, and throws
        // IllegalArgumentException for anything else. For example, "#FF0000" parses to 0xFFFF0000
        // before the 0.7 factor is passed on.
        return ColorUtils.setAlphaComponent(Color.parseColor(bannerBinding.colorHex), Math.round(0.7F * 255));
    }

    /**
     * Completes the set of R.color.text_primary, text_secondary and text_third. Unlike
     * primaryTextColor and secondaryTextColor, this method is non-final.
     */
    @Override
    public int lightTertiaryTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.text_third);
    }

    /**
     * Returns the constant 1 without any resource lookup. The method is non-final, so a subclass
     * can return its own value.
     */
    @Override
    public int id() {
        return 1;
    }

    /**
     * The filter button reads R.color.libraryFilterSortButtonBackgroundColor, while
     * librarySortButtonBackgroundColor reads R.color.box_bottom_gradient, so the sort and filter
     * buttons do not share a color resource here.
     */
    @Override
    public int libraryFilterButtonBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.libraryFilterSortButtonBackgroundColor);
    }

    /**
     * Resolves R.color.book_viewpager_bg_sepia through the activity. This method is final, while
     * coverBackgroundColor is not.
     */
    @Override
    public final int bookViewPagerBackgroundColor(MservicesActivity mservicesActivity) {
        return ContextCompat.getColor(mservicesActivity, R.color.book_viewpager_bg_sepia);
    }

    @Override
    public int coverBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.cover_bg);
    }

    /**
     * Same parsing as fadedBannerColor without the 0.7 step. For example, "#FF0000" returns
     * 0xFFFF0000, and "#80FF0000" keeps its own 0x80 alpha. The same ClassCastException and
     * IllegalArgumentException cases apply.
     */
    @Override
    public int bannerColor(BannerBinding bannerBinding) {
        // After a leading '#', six hex digits get alpha 0xFF added and eight digits are used as
        // given. fadedBannerColor parses the same way but then overwrites the alpha, so
        // "#80FF0000" keeps 0x80 here but takes the fixed faded alpha there.
        return Color.parseColor(bannerBinding.colorHex);
    }

    /**
     * The standard, secondary and wide cover placeholders are final and return ids without loading
     * them, so the caller resolves each one when it is needed.
     */
    @Override
    public final int getCoverPlaceholder() {
        return R.drawable.cover_placeholder;
    }

    @Override
    public final int getSecondaryCoverPlaceholder() {
        return R.drawable.cover_placeholder_secondary;
    }

    @Override
    public final int getWideCoverPlaceholder() {
        return R.drawable.cover_placeholder_wide;
    }
}
