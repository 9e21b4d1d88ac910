/*
 * Holds a final reference to every view of the account page, plus one handler slot that subclasses
 * fill through setHandler. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding, then stores each view in the same order as the fields. It finds
 * nothing itself, so the caller must pass views already located. Callers read views straight from
 * the public fields, and getHandler returns whatever handler a subclass has stored, null until
 * then.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.zennetro.mybook.fragments.AccountActions;

/**
 * Binding of fragment_account, the account page (AccountFragment), generated style: the views with
 * ids in alphabetical order, and the handler whose actions the page's buttons run.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
    /**
     * App bar of the page; like every field here, it is final and set once by the constructor.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * backgroundColorButton and backgroundImageButton are plain image views; this class sets no
     * listener on them or on any other view.
     */
    @NonNull
    public final android.widget.ImageView backgroundColorButton;
    @NonNull
    public final android.widget.ImageView backgroundImageButton;
    /**
     * chargeButton is the binding's only ButtonWithLoading; creditValue beside it is a plain text
     * view.
     */
    @NonNull
    public final ir.zennetro.presentation.views.ButtonWithLoading chargeButton;
    @NonNull
    public final ir.zennetro.presentation.TextView creditValue;
    /**
     * The debug group follows the row pattern used throughout: a LinearLayout row, an icon image,
     * a title text and an action image, with a plain View as its divider.
     */
    @NonNull
    public final android.widget.ImageView debugAction;
    @NonNull
    public final android.view.View debugDivider;
    @NonNull
    public final android.widget.ImageView debugIcon;
    @NonNull
    public final android.widget.LinearLayout debugRow;
    @NonNull
    public final ir.zennetro.presentation.TextView debugTitle;
    /**
     * The detail row is the one row with both a title and a subtitle text.
     */
    @NonNull
    public final android.widget.LinearLayout detailRow;
    @NonNull
    public final android.widget.ImageView detailRowAction;
    @NonNull
    public final android.widget.ImageView detailRowIcon;
    @NonNull
    public final ir.zennetro.presentation.TextView detailRowSubtitle;
    @NonNull
    public final ir.zennetro.presentation.TextView detailRowTitle;
    /**
     * Device management row: icon, title and action image, plus its own divider view.
     */
    @NonNull
    public final android.widget.ImageView deviceManagementAction;
    @NonNull
    public final android.view.View deviceManagementDivider;
    @NonNull
    public final android.widget.ImageView deviceManagementIcon;
    @NonNull
    public final android.widget.LinearLayout deviceManagementRow;
    @NonNull
    public final ir.zennetro.presentation.TextView deviceManagementTitle;
    /**
     * The email row adds a value text to the usual icon, title and action, as the nickname, phone
     * and restricted rows also do.
     */
    @NonNull
    public final android.widget.ImageView emailAction;
    @NonNull
    public final android.widget.ImageView emailIcon;
    @NonNull
    public final android.widget.LinearLayout emailRow;
    @NonNull
    public final ir.zennetro.presentation.TextView emailTitle;
    @NonNull
    public final ir.zennetro.presentation.TextView emailValue;
    /**
     * Numbered dividers are plain Views. Alphabetical order scatters them, so fifthDivider comes
     * before firstDivider here and in the constructor.
     */
    @NonNull
    public final android.view.View fifthDivider;
    @NonNull
    public final android.view.View firstDivider;
    /**
     * First of three link rows, each built alike from a row layout, an icon, a title and an action
     * image.
     */
    @NonNull
    public final android.widget.ImageView firstLinkAction;
    @NonNull
    public final android.widget.ImageView firstLinkIcon;
    @NonNull
    public final android.widget.LinearLayout firstLinkRow;
    @NonNull
    public final ir.zennetro.presentation.TextView firstLinkTitle;
    /**
     * Section spacers are plain Views, first to fourth; there is no fifth.
     */
    @NonNull
    public final android.view.View firstSectionSpacer;
    @NonNull
    public final android.view.View fourthDivider;
    @NonNull
    public final android.view.View fourthSectionSpacer;
    /**
     * giftButton is a text view and giftProgress a progress bar, stored as separate fields.
     */
    @NonNull
    public final ir.zennetro.presentation.TextView giftButton;
    @NonNull
    public final android.widget.ProgressBar giftProgress;
    /**
     * Header fields: a FrameLayout, an image, a nickname text and an overlay View.
     */
    @NonNull
    public final android.widget.FrameLayout header;
    @NonNull
    public final android.widget.ImageView headerImage;
    @NonNull
    public final ir.zennetro.presentation.TextView headerNickname;
    @NonNull
    public final android.view.View headerOverlay;
    /**
     * The ink reader row carries a SwitchButton instead of an action image, as the study bar row
     * does.
     */
    @NonNull
    public final android.widget.ImageView inkReaderIcon;
    @NonNull
    public final android.widget.LinearLayout inkReaderRow;
    @NonNull
    public final ir.zennetro.presentation.SwitchButton inkReaderSwitch;
    @NonNull
    public final ir.zennetro.presentation.TextView inkReaderTitle;
    /**
     * loginContainer is a FrameLayout and messagesBadge a bare View with no text of its own.
     */
    @NonNull
    public final android.widget.FrameLayout loginContainer;
    @NonNull
    public final android.view.View messagesBadge;
    @NonNull
    public final android.widget.ImageView nicknameAction;
    @NonNull
    public final android.widget.ImageView nicknameIcon;
    @NonNull
    public final android.widget.LinearLayout nicknameRow;
    @NonNull
    public final ir.zennetro.presentation.TextView nicknameTitle;
    @NonNull
    public final ir.zennetro.presentation.TextView nicknameValue;
    /**
     * The password row has no value text, only an icon, a title and an action.
     */
    @NonNull
    public final android.widget.ImageView passwordAction;
    @NonNull
    public final android.widget.ImageView passwordIcon;
    @NonNull
    public final android.widget.LinearLayout passwordRow;
    @NonNull
    public final ir.zennetro.presentation.TextView passwordTitle;
    @NonNull
    public final android.widget.ImageView phoneAction;
    @NonNull
    public final android.widget.ImageView phoneIcon;
    @NonNull
    public final android.widget.LinearLayout phoneRow;
    @NonNull
    public final ir.zennetro.presentation.TextView phoneTitle;
    @NonNull
    public final ir.zennetro.presentation.TextView phoneValue;
    /**
     * The only ProfileImageView in the binding.
     */
    @NonNull
    public final ir.zennetro.presentation.views.ProfileImageView profileImage;
    /**
     * The restricted row has its own divider and a value text besides the icon, title and action.
     */
    @NonNull
    public final android.widget.ImageView restrictedAction;
    @NonNull
    public final android.view.View restrictedDivider;
    @NonNull
    public final android.widget.ImageView restrictedIcon;
    @NonNull
    public final android.widget.LinearLayout restrictedRow;
    @NonNull
    public final ir.zennetro.presentation.TextView restrictedTitle;
    @NonNull
    public final ir.zennetro.presentation.TextView restrictedValue;
    /**
     * The only NestedScrollView among these views.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * secondDivider, seventhDivider, sixthDivider and thirdDivider are also plain Views, placed by
     * alphabetical order among the rows.
     */
    @NonNull
    public final android.view.View secondDivider;
    @NonNull
    public final android.widget.ImageView secondLinkAction;
    @NonNull
    public final android.widget.ImageView secondLinkIcon;
    @NonNull
    public final android.widget.LinearLayout secondLinkRow;
    @NonNull
    public final ir.zennetro.presentation.TextView secondLinkTitle;
    @NonNull
    public final android.view.View secondSectionSpacer;
    /**
     * settingsButton and themeButton are plain image views, like the two background buttons.
     */
    @NonNull
    public final android.widget.ImageView settingsButton;
    @NonNull
    public final android.view.View seventhDivider;
    @NonNull
    public final android.view.View sixthDivider;
    /**
     * Study bar row: icon, title, a SwitchButton and the row layout, with no action image.
     */
    @NonNull
    public final android.widget.ImageView studyBarIcon;
    @NonNull
    public final android.widget.LinearLayout studyBarRow;
    @NonNull
    public final ir.zennetro.presentation.SwitchButton studyBarSwitch;
    @NonNull
    public final ir.zennetro.presentation.TextView studyBarTitle;
    @NonNull
    public final android.widget.ImageView themeButton;
    @NonNull
    public final android.view.View themeDivider;
    /**
     * themeLayout is the binding's only ThemeLayout; themeRow is a FrameLayout, not a LinearLayout
     * like the other rows.
     */
    @NonNull
    public final ir.zennetro.presentation.components.ThemeLayout themeLayout;
    @NonNull
    public final android.widget.FrameLayout themeRow;
    @NonNull
    public final android.view.View thirdDivider;
    @NonNull
    public final android.widget.ImageView thirdLinkAction;
    @NonNull
    public final android.widget.ImageView thirdLinkIcon;
    @NonNull
    public final android.widget.LinearLayout thirdLinkRow;
    @NonNull
    public final ir.zennetro.presentation.TextView thirdLinkTitle;
    @NonNull
    public final android.view.View thirdSectionSpacer;
    /**
     * The version row ends the fields, with a value text like the email row.
     */
    @NonNull
    public final android.widget.ImageView versionAction;
    @NonNull
    public final android.widget.ImageView versionIcon;
    @NonNull
    public final android.widget.LinearLayout versionRow;
    @NonNull
    public final ir.zennetro.presentation.TextView versionTitle;
    @NonNull
    public final ir.zennetro.presentation.TextView versionValue;

    @Bindable
    protected AccountActions mHandler;

    /**
     * The parameters mirror the fields one for one, in the same order; swapping two of the same
     * type would still compile and bind the wrong views.
     */
    protected FragmentAccountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.appbar.AppBarLayout appBar,
            android.widget.ImageView backgroundColorButton,
            android.widget.ImageView backgroundImageButton,
            ir.zennetro.presentation.views.ButtonWithLoading chargeButton,
            ir.zennetro.presentation.TextView creditValue,
            android.widget.ImageView debugAction,
            android.view.View debugDivider,
            android.widget.ImageView debugIcon,
            android.widget.LinearLayout debugRow,
            ir.zennetro.presentation.TextView debugTitle,
            android.widget.LinearLayout detailRow,
            android.widget.ImageView detailRowAction,
            android.widget.ImageView detailRowIcon,
            ir.zennetro.presentation.TextView detailRowSubtitle,
            ir.zennetro.presentation.TextView detailRowTitle,
            android.widget.ImageView deviceManagementAction,
            android.view.View deviceManagementDivider,
            android.widget.ImageView deviceManagementIcon,
            android.widget.LinearLayout deviceManagementRow,
            ir.zennetro.presentation.TextView deviceManagementTitle,
            android.widget.ImageView emailAction,
            android.widget.ImageView emailIcon,
            android.widget.LinearLayout emailRow,
            ir.zennetro.presentation.TextView emailTitle,
            ir.zennetro.presentation.TextView emailValue,
            android.view.View fifthDivider,
            android.view.View firstDivider,
            android.widget.ImageView firstLinkAction,
            android.widget.ImageView firstLinkIcon,
            android.widget.LinearLayout firstLinkRow,
            ir.zennetro.presentation.TextView firstLinkTitle,
            android.view.View firstSectionSpacer,
            android.view.View fourthDivider,
            android.view.View fourthSectionSpacer,
            ir.zennetro.presentation.TextView giftButton,
            android.widget.ProgressBar giftProgress,
            android.widget.FrameLayout header,
            android.widget.ImageView headerImage,
            ir.zennetro.presentation.TextView headerNickname,
            android.view.View headerOverlay,
            android.widget.ImageView inkReaderIcon,
            android.widget.LinearLayout inkReaderRow,
            ir.zennetro.presentation.SwitchButton inkReaderSwitch,
            ir.zennetro.presentation.TextView inkReaderTitle,
            android.widget.FrameLayout loginContainer,
            android.view.View messagesBadge,
            android.widget.ImageView nicknameAction,
            android.widget.ImageView nicknameIcon,
            android.widget.LinearLayout nicknameRow,
            ir.zennetro.presentation.TextView nicknameTitle,
            ir.zennetro.presentation.TextView nicknameValue,
            android.widget.ImageView passwordAction,
            android.widget.ImageView passwordIcon,
            android.widget.LinearLayout passwordRow,
            ir.zennetro.presentation.TextView passwordTitle,
            android.widget.ImageView phoneAction,
            android.widget.ImageView phoneIcon,
            android.widget.LinearLayout phoneRow,
            ir.zennetro.presentation.TextView phoneTitle,
            ir.zennetro.presentation.TextView phoneValue,
            ir.zennetro.presentation.views.ProfileImageView profileImage,
            android.widget.ImageView restrictedAction,
            android.view.View restrictedDivider,
            android.widget.ImageView restrictedIcon,
            android.widget.LinearLayout restrictedRow,
            ir.zennetro.presentation.TextView restrictedTitle,
            ir.zennetro.presentation.TextView restrictedValue,
            androidx.core.widget.NestedScrollView scrollView,
            android.view.View secondDivider,
            android.widget.ImageView secondLinkAction,
            android.widget.ImageView secondLinkIcon,
            android.widget.LinearLayout secondLinkRow,
            ir.zennetro.presentation.TextView secondLinkTitle,
            android.view.View secondSectionSpacer,
            android.widget.ImageView settingsButton,
            android.view.View seventhDivider,
            android.view.View sixthDivider,
            android.widget.ImageView studyBarIcon,
            android.widget.LinearLayout studyBarRow,
            ir.zennetro.presentation.SwitchButton studyBarSwitch,
            ir.zennetro.presentation.TextView studyBarTitle,
            android.widget.ImageView themeButton,
            android.view.View themeDivider,
            ir.zennetro.presentation.components.ThemeLayout themeLayout,
            android.widget.FrameLayout themeRow,
            android.view.View thirdDivider,
            android.widget.ImageView thirdLinkAction,
            android.widget.ImageView thirdLinkIcon,
            android.widget.LinearLayout thirdLinkRow,
            ir.zennetro.presentation.TextView thirdLinkTitle,
            android.view.View thirdSectionSpacer,
            android.widget.ImageView versionAction,
            android.widget.ImageView versionIcon,
            android.widget.LinearLayout versionRow,
            ir.zennetro.presentation.TextView versionTitle,
            ir.zennetro.presentation.TextView versionValue) {
        // Must come first in a Java constructor; ViewDataBinding keeps _root as the view getRoot
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments; none is checked for null despite the @NonNull marks.
        this.appBar = appBar;
        this.backgroundColorButton = backgroundColorButton;
        this.backgroundImageButton = backgroundImageButton;
        this.chargeButton = chargeButton;
        this.creditValue = creditValue;
        this.debugAction = debugAction;
        this.debugDivider = debugDivider;
        this.debugIcon = debugIcon;
        this.debugRow = debugRow;
        this.debugTitle = debugTitle;
        this.detailRow = detailRow;
        this.detailRowAction = detailRowAction;
        this.detailRowIcon = detailRowIcon;
        this.detailRowSubtitle = detailRowSubtitle;
        this.detailRowTitle = detailRowTitle;
        this.deviceManagementAction = deviceManagementAction;
        this.deviceManagementDivider = deviceManagementDivider;
        this.deviceManagementIcon = deviceManagementIcon;
        this.deviceManagementRow = deviceManagementRow;
        this.deviceManagementTitle = deviceManagementTitle;
        this.emailAction = emailAction;
        this.emailIcon = emailIcon;
        this.emailRow = emailRow;
        this.emailTitle = emailTitle;
        this.emailValue = emailValue;
        this.fifthDivider = fifthDivider;
        this.firstDivider = firstDivider;
        this.firstLinkAction = firstLinkAction;
        this.firstLinkIcon = firstLinkIcon;
        this.firstLinkRow = firstLinkRow;
        this.firstLinkTitle = firstLinkTitle;
        this.firstSectionSpacer = firstSectionSpacer;
        this.fourthDivider = fourthDivider;
        this.fourthSectionSpacer = fourthSectionSpacer;
        this.giftButton = giftButton;
        this.giftProgress = giftProgress;
        this.header = header;
        this.headerImage = headerImage;
        this.headerNickname = headerNickname;
        this.headerOverlay = headerOverlay;
        this.inkReaderIcon = inkReaderIcon;
        this.inkReaderRow = inkReaderRow;
        this.inkReaderSwitch = inkReaderSwitch;
        this.inkReaderTitle = inkReaderTitle;
        this.loginContainer = loginContainer;
        this.messagesBadge = messagesBadge;
        this.nicknameAction = nicknameAction;
        this.nicknameIcon = nicknameIcon;
        this.nicknameRow = nicknameRow;
        this.nicknameTitle = nicknameTitle;
        this.nicknameValue = nicknameValue;
        this.passwordAction = passwordAction;
        this.passwordIcon = passwordIcon;
        this.passwordRow = passwordRow;
        this.passwordTitle = passwordTitle;
        this.phoneAction = phoneAction;
        this.phoneIcon = phoneIcon;
        this.phoneRow = phoneRow;
        this.phoneTitle = phoneTitle;
        this.phoneValue = phoneValue;
        this.profileImage = profileImage;
        this.restrictedAction = restrictedAction;
        this.restrictedDivider = restrictedDivider;
        this.restrictedIcon = restrictedIcon;
        this.restrictedRow = restrictedRow;
        this.restrictedTitle = restrictedTitle;
        this.restrictedValue = restrictedValue;
        this.scrollView = scrollView;
        this.secondDivider = secondDivider;
        this.secondLinkAction = secondLinkAction;
        this.secondLinkIcon = secondLinkIcon;
        this.secondLinkRow = secondLinkRow;
        this.secondLinkTitle = secondLinkTitle;
        this.secondSectionSpacer = secondSectionSpacer;
        this.settingsButton = settingsButton;
        this.seventhDivider = seventhDivider;
        this.sixthDivider = sixthDivider;
        this.studyBarIcon = studyBarIcon;
        this.studyBarRow = studyBarRow;
        this.studyBarSwitch = studyBarSwitch;
        this.studyBarTitle = studyBarTitle;
        this.themeButton = themeButton;
        this.themeDivider = themeDivider;
        this.themeLayout = themeLayout;
        this.themeRow = themeRow;
        this.thirdDivider = thirdDivider;
        this.thirdLinkAction = thirdLinkAction;
        this.thirdLinkIcon = thirdLinkIcon;
        this.thirdLinkRow = thirdLinkRow;
        this.thirdLinkTitle = thirdLinkTitle;
        this.thirdSectionSpacer = thirdSectionSpacer;
        this.versionAction = versionAction;
        this.versionIcon = versionIcon;
        this.versionRow = versionRow;
        this.versionTitle = versionTitle;
        this.versionValue = versionValue;
    }

    public abstract void setHandler(@Nullable AccountActions handler);

    @Nullable
    public AccountActions getHandler() {
        return mHandler;
    }
}
