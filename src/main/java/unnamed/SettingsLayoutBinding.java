/*
 * Holds direct references to the settings page's views, so callers reach them as fields instead of
 * looking them up. Every value arrives through the single constructor, and the eleven second names
 * are assigned from those same arguments, so each pair names one view object: hiding inkReaderIcon
 * also hides icon11. Nothing is inflated or looked up here, and getRoot returns the ScrollView
 * passed first.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of settings_page (SettingsPageHolder builds it from the looked-up views). Besides
 * the views it is built with, some views are also known by the names the account page and the
 * holder's theming use: rootLayout is the root; icon11 to icon15 are the ink reader and study bar
 * icons and the header's three action icons; title5 and switchTitle the ink reader and study bar
 * titles; extraImage and navIcon their dividers; messagesBadge the contact row's dot.
 */
public final class SettingsLayoutBinding implements ViewBinding {
    /**
     * The ScrollView passed first; getRoot and rootLayout both return this same object.
     */
    @NonNull public final android.widget.ScrollView root;
    /**
     * icon1 to icon10 are plain ImageViews with no second name; only the ink reader, study bar and
     * action icons get one.
     */
    @NonNull public final android.widget.ImageView icon1;
    @NonNull public final android.widget.ImageView icon2;
    @NonNull public final android.widget.ImageView icon3;
    @NonNull public final android.widget.ImageView icon4;
    @NonNull public final ir.zennetro.presentation.views.ButtonWithLoading loadingButton;
    /**
     * restrictedText, restrictedDivider and restrictedRow are separate references; none is an
     * alias of another.
     */
    @NonNull public final ir.zennetro.presentation.TextView restrictedText;
    /**
     * cardLayout and row2 to row4 are framework LinearLayouts with no second name.
     */
    @NonNull public final android.widget.LinearLayout cardLayout;
    @NonNull public final android.widget.ImageView icon5;
    /**
     * hiddenRow is typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull public final android.view.View hiddenRow;
    @NonNull public final android.widget.ImageView icon6;
    @NonNull public final ir.zennetro.presentation.TextView label1;
    @NonNull public final android.view.View restrictedDivider;
    /**
     * chip2, chip3 and chip4 are plain Views; chip3 alone is also published under a second name.
     */
    @NonNull public final android.view.View chip2;
    @NonNull public final android.view.View chip3;
    @NonNull public final android.view.View chip4;
    @NonNull public final android.widget.ImageView icon7;
    @NonNull public final android.widget.ImageView icon8;
    @NonNull public final android.widget.ImageView icon9;
    @NonNull public final android.widget.ImageView icon10;
    @NonNull public final android.widget.LinearLayout restrictedRow;
    @NonNull public final android.widget.LinearLayout row2;
    @NonNull public final android.widget.LinearLayout row3;
    @NonNull public final android.widget.LinearLayout row4;
    /**
     * divider, overlay and headerBackground are typed as carbon widgets, not framework views, and
     * keep those types here.
     */
    @NonNull public final carbon.widget.LinearLayout divider;
    @NonNull public final android.widget.FrameLayout frame;
    @NonNull public final carbon.widget.ImageView overlay;
    @NonNull public final android.widget.ImageView image;
    /**
     * The ink reader group is a divider, icon, row, switch and title; three of them also have a
     * second name.
     */
    @NonNull public final android.view.View inkReaderDivider;
    @NonNull public final android.widget.ImageView inkReaderIcon;
    @NonNull public final android.widget.LinearLayout inkReaderRow;
    /**
     * The two SwitchButtons have no second name, so code that changes a switch uses these fields.
     */
    @NonNull public final ir.zennetro.presentation.SwitchButton inkReaderSwitch;
    @NonNull public final ir.zennetro.presentation.TextView inkReaderTitle;
    @NonNull public final ir.zennetro.presentation.TextView linkText;
    /**
     * actionIcon1 to actionIcon3 reappear in the same order as icon13 to icon15.
     */
    @NonNull public final android.widget.ImageView actionIcon1;
    @NonNull public final android.widget.ImageView actionIcon2;
    @NonNull public final android.widget.ImageView actionIcon3;
    /**
     * The study bar group mirrors the ink reader one, with studyBarIcon as icon12, studyBarTitle
     * as switchTitle and studyBarDivider as navIcon.
     */
    @NonNull public final android.view.View studyBarDivider;
    @NonNull public final android.widget.ImageView studyBarIcon;
    @NonNull public final android.widget.LinearLayout studyBarRow;
    @NonNull public final ir.zennetro.presentation.SwitchButton studyBarSwitch;
    @NonNull public final ir.zennetro.presentation.TextView studyBarTitle;
    @NonNull public final ir.zennetro.presentation.TextView title1;
    @NonNull public final ir.zennetro.presentation.TextView title2;
    @NonNull public final ir.zennetro.presentation.TextView title3;
    @NonNull public final ir.zennetro.presentation.TextView title4;
    @NonNull public final ir.zennetro.presentation.components.ThemeLayout themeLayout;
    /**
     * versionText is only referenced here; nothing in this class fills in its text.
     */
    @NonNull public final ir.zennetro.presentation.TextView versionText;
    @NonNull public final carbon.widget.LinearLayout headerBackground;

    /**
     * The second names start here; they are final like the fields above and set only in the
     * constructor.
     */
    @NonNull public final android.widget.ScrollView rootLayout;
    /**
     * icon11 to icon15 are ImageView-typed like the views they name, so no cast is needed.
     */
    @NonNull public final android.widget.ImageView icon11;
    @NonNull public final android.widget.ImageView icon12;
    @NonNull public final android.widget.ImageView icon13;
    @NonNull public final android.widget.ImageView icon14;
    @NonNull public final android.widget.ImageView icon15;
    @NonNull public final ir.zennetro.presentation.TextView title5;
    @NonNull public final ir.zennetro.presentation.TextView switchTitle;
    /**
     * extraImage and navIcon are typed as plain View, matching the divider arguments they come
     * from; their names are not a guide to their type.
     */
    @NonNull public final android.view.View extraImage;
    @NonNull public final android.view.View navIcon;
    /**
     * Typed as View, like chip3, the argument it comes from.
     */
    @NonNull public final android.view.View messagesBadge;

    public SettingsLayoutBinding(
            @NonNull android.widget.ScrollView root,
            @NonNull android.widget.ImageView icon1,
            @NonNull android.widget.ImageView icon2,
            @NonNull android.widget.ImageView icon3,
            @NonNull android.widget.ImageView icon4,
            @NonNull ir.zennetro.presentation.views.ButtonWithLoading loadingButton,
            @NonNull ir.zennetro.presentation.TextView restrictedText,
            @NonNull android.widget.LinearLayout cardLayout,
            @NonNull android.widget.ImageView icon5,
            @NonNull android.view.View hiddenRow,
            @NonNull android.widget.ImageView icon6,
            @NonNull ir.zennetro.presentation.TextView label1,
            @NonNull android.view.View restrictedDivider,
            @NonNull android.view.View chip2,
            @NonNull android.view.View chip3,
            @NonNull android.view.View chip4,
            @NonNull android.widget.ImageView icon7,
            @NonNull android.widget.ImageView icon8,
            @NonNull android.widget.ImageView icon9,
            @NonNull android.widget.ImageView icon10,
            @NonNull android.widget.LinearLayout restrictedRow,
            @NonNull android.widget.LinearLayout row2,
            @NonNull android.widget.LinearLayout row3,
            @NonNull android.widget.LinearLayout row4,
            @NonNull carbon.widget.LinearLayout divider,
            @NonNull android.widget.FrameLayout frame,
            @NonNull carbon.widget.ImageView overlay,
            @NonNull android.widget.ImageView image,
            @NonNull android.view.View inkReaderDivider,
            @NonNull android.widget.ImageView inkReaderIcon,
            @NonNull android.widget.LinearLayout inkReaderRow,
            @NonNull ir.zennetro.presentation.SwitchButton inkReaderSwitch,
            @NonNull ir.zennetro.presentation.TextView inkReaderTitle,
            @NonNull ir.zennetro.presentation.TextView linkText,
            @NonNull android.widget.ImageView actionIcon1,
            @NonNull android.widget.ImageView actionIcon2,
            @NonNull android.widget.ImageView actionIcon3,
            @NonNull android.view.View studyBarDivider,
            @NonNull android.widget.ImageView studyBarIcon,
            @NonNull android.widget.LinearLayout studyBarRow,
            @NonNull ir.zennetro.presentation.SwitchButton studyBarSwitch,
            @NonNull ir.zennetro.presentation.TextView studyBarTitle,
            @NonNull ir.zennetro.presentation.TextView title1,
            @NonNull ir.zennetro.presentation.TextView title2,
            @NonNull ir.zennetro.presentation.TextView title3,
            @NonNull ir.zennetro.presentation.TextView title4,
            @NonNull ir.zennetro.presentation.components.ThemeLayout themeLayout,
            @NonNull ir.zennetro.presentation.TextView versionText,
            @NonNull carbon.widget.LinearLayout headerBackground) {
        // The 49 arguments are stored one to one before the second names are set.
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.loadingButton = loadingButton;
        this.restrictedText = restrictedText;
        this.cardLayout = cardLayout;
        this.icon5 = icon5;
        this.hiddenRow = hiddenRow;
        this.icon6 = icon6;
        this.label1 = label1;
        this.restrictedDivider = restrictedDivider;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.restrictedRow = restrictedRow;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.divider = divider;
        this.frame = frame;
        this.overlay = overlay;
        this.image = image;
        this.inkReaderDivider = inkReaderDivider;
        this.inkReaderIcon = inkReaderIcon;
        this.inkReaderRow = inkReaderRow;
        this.inkReaderSwitch = inkReaderSwitch;
        this.inkReaderTitle = inkReaderTitle;
        this.linkText = linkText;
        this.actionIcon1 = actionIcon1;
        this.actionIcon2 = actionIcon2;
        this.actionIcon3 = actionIcon3;
        this.studyBarDivider = studyBarDivider;
        this.studyBarIcon = studyBarIcon;
        this.studyBarRow = studyBarRow;
        this.studyBarSwitch = studyBarSwitch;
        this.studyBarTitle = studyBarTitle;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.themeLayout = themeLayout;
        this.versionText = versionText;
        this.headerBackground = headerBackground;
        // Each second name copies a parameter, not a field, so it stays correct if the assignments
        // above are reordered; no second name gets a view of its own.
        this.rootLayout = root;
        this.icon11 = inkReaderIcon;
        this.icon12 = studyBarIcon;
        this.icon13 = actionIcon1;
        this.icon14 = actionIcon2;
        this.icon15 = actionIcon3;
        this.title5 = inkReaderTitle;
        this.switchTitle = studyBarTitle;
        this.extraImage = inkReaderDivider;
        this.navIcon = studyBarDivider;
        // chip3 takes the messagesBadge name; chip2 and chip4 have none.
        this.messagesBadge = chip3;
    }

    /**
     * Returns the same ScrollView as root and rootLayout.
     */
    @Override
    @NonNull
    public android.widget.ScrollView getRoot() {
        return root;
    }
}
