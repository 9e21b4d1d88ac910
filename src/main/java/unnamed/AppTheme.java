/*
 * Declares every themed value the screens use, in two layers. The abstract methods are the slots
 * each theme implements. Most resolve against a Context, some need an activity or a banner
 * binding, and the *Res ones return resource ids. The default methods are other names that
 * delegate to one slot, so several names share one value and a theme changes them all by changing
 * that slot. getHintColors and getNoItemDrawable build their result from a slot instead of passing
 * it through.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.register.base.BaseRegisterActivity;

/**
 * One of the app's themes (id 1 light: LightThemeResources, 2 night: DarkThemeResources): every
 * colour, colour list and drawable a screen asks for, resolved against the given context, and the
 * raw ids of the images screens load themselves (the *Res members). ThemeProvider holds the
 * current one.
 */
public interface AppTheme {
    /**
     * Every abstract method here must be implemented by each theme; adding one means adding it to
     * every implementing class, or they no longer compile.
     */
    Drawable boxGradientBackground(Context context);
    int mainTextColor(Context context);
    Drawable alertDialogBackground(Context context);
    /**
     * Takes an MservicesActivity instead of a Context, so it can only be called where such an
     * activity is at hand. The same holds for noGiftDrawable, dashedBorderDrawable,
     * bottomNavigationTextColors, activitySurfaceColor, actionBarDividerColor,
     * bookViewPagerBackgroundColor and lightDisabledTextColor.
     */
    int notificationTertiaryTextColor(MservicesActivity mservicesActivity);
    Drawable rectRippleBackground(Context context);
    int borderColor(Context context);
    Drawable borderDrawable(Context context);
    int lightPrimaryTextColor(Context context);
    int studyBarSecondaryProgressTextColor(Context context);
    int inkReaderSecondaryBackgroundColor(Context context);
    /**
     * Like the other int colour slots taking a context, this returns the colour value itself, not
     * a resource id, so it goes straight to setters such as setBackgroundColor.
     */
    int transparentColor(Context context);
    int cartBackgroundColor(Context context);
    Drawable inkReaderBottomSheetBackground(Context context);
    int softWhiteColor(Context context);
    int blackColor(Context context);
    Drawable dialogRightButtonBackground(Context context);
    int studyBarBackgroundColor(Context context);
    int lightTextColor(Context context);
    int backdropColor(Context context);
    Drawable bookDetailsMetadataDivider(Context context);
    Drawable messageDialogBackground(Context context);
    int subscriptionActiveColor(Context context);
    int surfaceColor(Context context);
    /**
     * The *Res slots return resource ids and take no context; a caller resolves them itself, as
     * getNoItemDrawable does with emptyTransactionsIconRes.
     */
    int readingDeskShelfIconRes();
    int iconTintColor(Context context);
    int backgroundColor(Context context);
    int secondaryTextColor(Context context);
    int containerBackgroundColor(Context context);
    Drawable bookDetailsBackground(Context context);
    int actionBarSearchTextColor(Context context);
    Drawable searchItemRippleBackground(Context context);
    int notConnectedIconRes();
    Drawable circleRippleBackground(Context context);
    int disabledTextColor(Context context);
    int suggestNoBackgroundColor(Context context);
    int bookOverlayRes();
    int softWhiteTextColor(Context context);
    int headerDividerColor(Context context);
    int inactiveTextColor(Context context);
    int hintTextColor(Context context);
    Drawable selectedInterestBackground(Context context);
    int articlePublisherTitleColor(Context context);
    int searchTagsBackgroundColor(Context context);
    Drawable chipBackground(Context context);
    int primaryTextColor(Context context);
    int disabledIconColor(Context context);
    Drawable searchBarBackground(Context context);
    int suggestYesBackgroundColor(Context context);
    Drawable noGiftDrawable(MservicesActivity mservicesActivity);
    Drawable buySubscriptionButtonBackground(Context context);
    Drawable bookDetailsSecondRowsBackground(Context context);
    int libraryFilterButtonBackgroundColor(Context context);
    int starColor(Context context);
    int audioBadgeBackgroundColor(Context context);
    Drawable dashedBorderDrawable(MservicesActivity mservicesActivity);
    int selectedGreyColor(Context context);
    /**
     * A ColorStateList gives a colour per view state, so selected and unselected navigation items
     * can differ without code switching colours.
     */
    ColorStateList bottomNavigationTextColors(MservicesActivity mservicesActivity);
    int lightSecondaryTextColor(Context context);
    int whiteColor(Context context);
    int headerTitleColor(Context context);
    ColorStateList whiteColorStateList(Context context);
    int greenColor(Context context);
    int emphasisTextColor(Context context);
    Drawable pdfIcon(Context context);
    int placeholderTextColor(Context context);
    int suggestNotSureColor(Context context);
    Drawable unselectedInterestBackground(Context context);
    Drawable bookDetailsLastCardImage(Context context);
    int ratingColor(Context context);
    int subscriptionProgressRimColor(Context context);
    Drawable tooltipArrowDrawable(Context context);
    int headerSubtitleColor(Context context);
    int mutedTextColor(Context context);
    int articleSubtitleColor(Context context);
    Drawable priceBorderBackground(Context context);
    int successColor(Context context);
    int sadLampImageRes();
    int darkGreyColor(Context context);
    int solidBlackColor(Context context);
    int articleStudyTimeColor(Context context);
    Drawable contactUsCardBackground(Context context);
    Drawable bottomSheetBackground(Context context);
    int searchPlaceholderBackgroundColor(Context context);
    Drawable profileLogoRing(Context context);
    int emptyLibraryImageRes();
    Drawable bookDetailsRowBackground(Context context);
    Drawable bottomSheetDesignBackground(Context context);
    Drawable extendSubscriptionButtonBackground(Context context);
    Drawable libraryDownloadRippleBackground(Context context);
    int dateColor(Context context);
    int contactUsCallIconRes();
    int overlayTintColor(Context context);
    int whiteTextColor(Context context);
    int switchThumbUncheckedColor(Context context);
    /**
     * Needs a FragmentActivity, as do textInputColorStateList, secondaryTextColorStateList and
     * toolbarTextColor.
     */
    ColorStateList iconTintColorStateList(FragmentActivity fragmentActivity);
    /**
     * Resolved from a banner's binding, not a context; bannerColor takes one too.
     */
    int fadedBannerColor(BannerBinding bannerBinding);
    int searchTextColor(Context context);
    int subtitleTextColor(Context context);
    int shimmerColor(Context context);
    ColorStateList textInputColorStateList(FragmentActivity fragmentActivity);
    int buySubscriptionTextColor(Context context);
    Drawable librarySearchBackground(Context context);
    int activitySurfaceColor(MservicesActivity mservicesActivity);
    Drawable separatorBackground(Context context);
    Drawable bookRowBackground(Context context);
    Drawable darkGrayBackground(Context context);
    Drawable noConnectionDrawable(Context context);
    int listItemBackgroundColor(Context context);
    int brandColor(Context context);
    int lightTertiaryTextColor(Context context);
    /**
     * The theme's number, for storing or comparing rather than holding the theme object.
     */
    int id();
    int suggestNoColor(Context context);
    int highlightedTextColor(Context context);
    int buttonTextColor(Context context);
    int actionBarDividerColor(MservicesActivity mservicesActivity);
    int readingDeskEmptyIconRes();
    int darkModeSecondaryColor(Context context);
    int headerPrimaryColor(Context context);
    /**
     * A resource id, unlike lightPrimaryTextColor(context), which returns the colour; passing this
     * id to setTextColor would use the id's number as a colour.
     */
    int lightPrimaryTextColorRes();
    Drawable bookDetailsHoverBackground(Context context);
    int selectedTextColor(Context context);
    int titleColor(Context context);
    Drawable inkReaderAlertDialogBackground(Context context);
    ColorStateList secondaryTextColorStateList(FragmentActivity fragmentActivity);
    int suggestNotSureBackgroundColor(Context context);
    ColorStateList inputTextColorStateList(Context context);
    int errorTextColor(Context context);
    int subTextColor(Context context);
    Drawable profileNotificationBadge(Context context);
    int windowBackgroundColor(Context context);
    int profileHeaderTitleColor(Context context);
    Drawable dialogLeftButtonBackground(Context context);
    int shadowTintColor(Context context);
    int contactUsMessageIconRes();
    int tagBackgroundColor(Context context);
    int emptyTransactionsIconRes();
    int contactUsBookSuggestionIconRes();
    Drawable readingDeskDialogBackground(Context context);
    int labelColor(Context context);
    int darkModeMainColor(Context context);
    Drawable outlineButtonBackground(Context context);
    int extendSubscriptionTextColor(Context context);
    int panelBackgroundColor(Context context);
    int audioBookOverlayRes();
    int librarySortButtonBackgroundColor(Context context);
    int bookViewPagerBackgroundColor(MservicesActivity mservicesActivity);
    int lightOrangeColor(Context context);
    int ratingStarColor(Context context);
    Drawable backGradientBackground(Context context);
    int toolbarTextColor(FragmentActivity fragmentActivity);
    Drawable epubIcon(Context context);
    int bookOverlayLtrRes();
    int darkModeSurfaceColor(Context context);
    int coverBackgroundColor(Context context);
    Drawable dialogBackground(Context context);
    ColorStateList unselectedButtonTextColors(Context context);
    Drawable categoryBackground(Context context);
    int bannerColor(BannerBinding bannerBinding);
    int darkModeTertiaryColor(Context context);
    Drawable primaryButtonBackground(Context context);
    Drawable tooltipBackground(Context context);
    int captionColor(Context context);
    ColorStateList selectedButtonTextColors(Context context);
    int dividerColor(Context context);
    int foregroundColor(Context context);
    Drawable searchBackground(Context context);
    int lightDisabledTextColor(MservicesActivity mservicesActivity);
    Drawable grayButtonBackground(Context context);
    int blueColor(Context context);
    int contentTextColor(Context context);
    /**
     * Needs the registration screens' base activity, so only screens built on it can ask for this
     * list.
     */
    ColorStateList registerTintColorStateList(BaseRegisterActivity baseRegisterActivity);
    Drawable profileNotificationIcon(Context context);

    /** The placeholder a book cover shows until its image loads (navigator books). */
    int getCoverPlaceholder();

    /** The placeholder of other books' covers. */
    int getSecondaryCoverPlaceholder();

    /** The placeholder of a square (full-width, audio book) cover. */
    int getWideCoverPlaceholder();

    // The names screens ask for, each resolved through the slot above that gives it in every theme.

    default int accentColor(Context context) {
        // accentColor, accentTint, getAccentColor, getHighlightTextColor, getProgressTrackColor,
        // getSwitchAccentColor, registerButtonTextColor, switchCheckedColor and switchColor all
        // resolve to greenColor, so a theme that changes greenColor changes every one of them.
        return greenColor(context);
    }

    default int accentTint(Context context) {
        return greenColor(context);
    }

    default int buyButtonTextColor(Context context) {
        // Buy and extend buttons keep their own text colours, taken from the subscription slots
        // rather than from buttonTextColor.
        return buySubscriptionTextColor(context);
    }

    default int extendButtonTextColor(Context context) {
        return extendSubscriptionTextColor(context);
    }

    default int getAccentColor(Context context) {
        return greenColor(context);
    }

    default int getActionBarColor(Context context) {
        // getActionBarColor, getBackgroundColor, getBarColor and getCollapsedStatusBarColor all
        // give backgroundColor; ActionbarUpdater paints its toolbar through getBarColor.
        return backgroundColor(context);
    }

    default int getActionIconColor(Context context) {
        // Action icons take hintTextColor, while getIconColor takes mainTextColor, so the two
        // kinds of icon can differ.
        return hintTextColor(context);
    }

    default int getBackgroundColor(Context context) {
        return backgroundColor(context);
    }

    default int getBarColor(Context context) {
        return backgroundColor(context);
    }

    default int getBorderColor(Context context) {
        return borderColor(context);
    }

    default int getCardColor(Context context) {
        // The slot is cartBackgroundColor, and getCardColor is its only alias here.
        return cartBackgroundColor(context);
    }

    default int getChargeButtonTextColor(Context context) {
        return buttonTextColor(context);
    }

    default int getChipBackgroundColor(Context context) {
        // Chip colour comes from searchTagsBackgroundColor, not from the chipBackground drawable
        // slot.
        return searchTagsBackgroundColor(context);
    }

    default int getCollapsedStatusBarColor(Context context) {
        return backgroundColor(context);
    }

    default int getExpandedStatusBarColor(Context context) {
        // Expanded, the status bar takes headerPrimaryColor; collapsed, the method above gives
        // backgroundColor instead.
        return headerPrimaryColor(context);
    }

    default int getCoverBackgroundColor(Context context) {
        return coverBackgroundColor(context);
    }

    default int getDisabledTextColor(Context context) {
        return disabledTextColor(context);
    }

    default int getDividerColor(Context context) {
        return dividerColor(context);
    }

    default int getHighlightTextColor(Context context) {
        return greenColor(context);
    }

    default int getHintColor(Context context) {
        // getHintColor, getHintTextColor, getLightTextColor, getActionIconColor and rowArrowColor
        // all return hintTextColor; getLightTextColor does not use the lightTextColor slot.
        return hintTextColor(context);
    }

    default int getHintTextColor(Context context) {
        return hintTextColor(context);
    }

    default int getIconColor(Context context) {
        // getIconColor, getRowIconColor, getTintColor, iconTint, primaryIconColor and rowIconColor
        // all give mainTextColor, while getIconTint gives secondaryTextColor; the names alone do
        // not tell which.
        return mainTextColor(context);
    }

    default int getIconTint(Context context) {
        return secondaryTextColor(context);
    }

    default int getImagePlaceholderColor(Context context) {
        return searchPlaceholderBackgroundColor(context);
    }

    default int getLightTextColor(Context context) {
        return hintTextColor(context);
    }

    default int getNicknameColor(Context context) {
        return titleColor(context);
    }

    default int getPrimaryTextColor(Context context) {
        // getPrimaryTextColor, getTextColor, getRowTitleColor and rowTitleColor return
        // primaryTextColor; ActionbarUpdater's title uses getTextColor.
        return primaryTextColor(context);
    }

    default int getProgressBarColor(Context context) {
        // Progress bars take buttonTextColor, the same as getChargeButtonTextColor and
        // progressBarColor.
        return buttonTextColor(context);
    }

    default int getProgressTrackColor(Context context) {
        // The progress track is greenColor, while the bar itself is buttonTextColor.
        return greenColor(context);
    }

    default int getRatingColor(Context context) {
        return ratingColor(context);
    }

    default int getReplyCountColor(Context context) {
        return secondaryTextColor(context);
    }

    default int getRowIconColor(Context context) {
        return mainTextColor(context);
    }

    default int getRowTitleColor(Context context) {
        return primaryTextColor(context);
    }

    default int getRowValueColor(Context context) {
        // getRowValueColor, rowValueColor, getSecondaryColor, getSecondaryTextColor,
        // getReplyCountColor and getIconTint share secondaryTextColor.
        return secondaryTextColor(context);
    }

    default int getSecondaryColor(Context context) {
        return secondaryTextColor(context);
    }

    default int getSecondaryTextColor(Context context) {
        return secondaryTextColor(context);
    }

    default int getSectionSpacerColor(Context context) {
        // Resolves to darkModeSecondaryColor in the light theme too, unless a theme overrides this
        // default.
        return darkModeSecondaryColor(context);
    }

    default int getStrokeColor(Context context) {
        return borderColor(context);
    }

    default int getSubtitleTextColor(Context context) {
        return subtitleTextColor(context);
    }

    default int getSurfaceColor(Context context) {
        return surfaceColor(context);
    }

    default int getSwitchAccentColor(Context context) {
        return greenColor(context);
    }

    default int getSwitchBaseColor(Context context) {
        // The switch's base and unchecked thumb share switchThumbUncheckedColor, its unchecked
        // track uses borderColor, checked parts use greenColor and disabled parts use
        // disabledIconColor.
        return switchThumbUncheckedColor(context);
    }

    default int getTextColor(Context context) {
        return primaryTextColor(context);
    }

    default int getTintColor(Context context) {
        return mainTextColor(context);
    }

    default int headerIconColor(Context context) {
        // Header icons follow the header title's colour.
        return headerTitleColor(context);
    }

    default int inactiveIconColor(Context context) {
        return disabledIconColor(context);
    }

    default int iconTint(Context context) {
        return mainTextColor(context);
    }

    default int primaryIconColor(Context context) {
        return mainTextColor(context);
    }

    default int progressBarColor(Context context) {
        return buttonTextColor(context);
    }

    default int progressRimColor(Context context) {
        return subscriptionProgressRimColor(context);
    }

    default int registerButtonTextColor(Context context) {
        return greenColor(context);
    }

    default int rowArrowColor(Context context) {
        return hintTextColor(context);
    }

    default int rowIconColor(Context context) {
        return mainTextColor(context);
    }

    default int rowTitleColor(Context context) {
        return primaryTextColor(context);
    }

    default int rowValueColor(Context context) {
        return secondaryTextColor(context);
    }

    default int switchCheckedColor(Context context) {
        return greenColor(context);
    }

    default int switchColor(Context context) {
        return greenColor(context);
    }

    default int switchRippleColor(Context context) {
        // The switch ripple uses selectedGreyColor, the only alias of that slot.
        return selectedGreyColor(context);
    }

    default int switchDisabledColor(Context context) {
        // switchDisabledColor and inactiveIconColor both give disabledIconColor.
        return disabledIconColor(context);
    }

    default int switchUncheckedThumbColor(Context context) {
        return switchThumbUncheckedColor(context);
    }

    default int switchUncheckedTrackColor(Context context) {
        return borderColor(context);
    }

    default Drawable backgroundDrawable(Context context) {
        // backgroundDrawable and getHeaderBackground both return backGradientBackground, not a
        // plain backgroundColor fill.
        return backGradientBackground(context);
    }

    default Drawable buttonBackground(Context context) {
        // buttonBackground, getButtonBackground, getChargeButtonBackground and
        // loginButtonBackground share primaryButtonBackground, while registerButtonBackground and
        // getAccentBackground share outlineButtonBackground.
        return primaryButtonBackground(context);
    }

    default Drawable buyButtonBackground(Context context) {
        return buySubscriptionButtonBackground(context);
    }

    default Drawable cardBackground(Context context) {
        // cardBackground is contactUsCardBackground under another name.
        return contactUsCardBackground(context);
    }

    default Drawable circleBackground(Context context) {
        return circleRippleBackground(context);
    }

    default Drawable extendButtonBackground(Context context) {
        return extendSubscriptionButtonBackground(context);
    }

    default Drawable getAccentBackground(Context context) {
        return outlineButtonBackground(context);
    }

    default Drawable getButtonBackground(Context context) {
        return primaryButtonBackground(context);
    }

    default Drawable getChargeButtonBackground(Context context) {
        return primaryButtonBackground(context);
    }

    default Drawable getDividerBackground(Context context) {
        // getDividerBackground, getDividerDrawable and rowDividerDrawable return
        // separatorBackground; the int dividerColor slot is reached only through getDividerColor.
        return separatorBackground(context);
    }

    default Drawable getDividerDrawable(Context context) {
        return separatorBackground(context);
    }

    default Drawable getGradientDrawable(Context context) {
        // getGradientDrawable is boxGradientBackground, a different slot from the
        // backGradientBackground the header uses.
        return boxGradientBackground(context);
    }

    default Drawable getHeaderBackground(Context context) {
        return backGradientBackground(context);
    }

    default Drawable getItemBackground(Context context) {
        // List items take bookRowBackground, while rows (getRowBackground, rowBackground,
        // selectableBackground) take rectRippleBackground.
        return bookRowBackground(context);
    }

    default Drawable getPanelBackground(Context context) {
        // Panels use the searchBackground drawable slot.
        return searchBackground(context);
    }

    default Drawable getRowBackground(Context context) {
        return rectRippleBackground(context);
    }

    default Drawable getSearchBarBackground(Context context) {
        return searchBarBackground(context);
    }

    default Drawable guestLogoDrawable(Context context) {
        // The guest's logo is the profileLogoRing drawable.
        return profileLogoRing(context);
    }

    default Drawable loginButtonBackground(Context context) {
        return primaryButtonBackground(context);
    }

    default Drawable registerButtonBackground(Context context) {
        return outlineButtonBackground(context);
    }

    default Drawable notificationsIcon(Context context) {
        // notificationsIcon and unseenNotificationsIcon differ only in their slot: the plain icon
        // or the one with a badge.
        return profileNotificationIcon(context);
    }

    default Drawable unseenNotificationsIcon(Context context) {
        return profileNotificationBadge(context);
    }

    default Drawable rowBackground(Context context) {
        return rectRippleBackground(context);
    }

    default Drawable rowDividerDrawable(Context context) {
        return separatorBackground(context);
    }

    default Drawable selectableBackground(Context context) {
        return rectRippleBackground(context);
    }

    default ColorStateList getBoxStrokeColors(Context context) {
        // Box strokes reuse the input text colour list, so they follow the same per-state colours.
        return inputTextColorStateList(context);
    }

    default ColorStateList getHintColors(Context context) {
        // valueOf makes a list holding one colour for every state, so a focused, disabled or error
        // field shows the same hint colour.
        return ColorStateList.valueOf(hintTextColor(context));
    }

    default Drawable getNoItemDrawable(Context context) {
        // Loads the drawable from emptyTransactionsIconRes against the given context on each call;
        // ContextCompat handles how drawables load on different Android versions.
        return ContextCompat.getDrawable(context, emptyTransactionsIconRes());
    }

    /** How opaque a header's picture overlay is. */
    default float getHeaderAlpha() {
        // A fraction from 0 to 1: at 0.9 the overlay lets a tenth of the picture show through.
        return 0.9f;
    }

    default float overlayAlpha() {
        // overlayAlpha follows getHeaderAlpha, so a theme overriding getHeaderAlpha changes both;
        // by default both are 0.9.
        return getHeaderAlpha();
    }
}
