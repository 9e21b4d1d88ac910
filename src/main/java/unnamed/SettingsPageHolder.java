/*
 * Builds the settings screen: it inflates one layout, looks up every child view it needs and wraps
 * them in a SettingsLayoutBinding, throwing with the resource name of the first view it cannot
 * find. Once the binding exists, bindSettings fills rows and switches from inkReaderStorage, the
 * common service, the activity and a static SharedPreferences. The constructor then attaches click
 * listeners that each carry a case number into SettingsClickListener. applyTheme recolours the
 * bound views from an AppTheme, and updateInkReader stores the ink reader state and switches the
 * theme picker between hidden and shown.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import carbon.widget.LinearLayout;

import ir.zennetro.presentation.SwitchButton;
import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.components.ThemeLayout;
import ir.zennetro.presentation.views.ButtonWithLoading;
import ir.zennetro.presentation.views.CircleImageView;
import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

public final class SettingsPageHolder extends BaseViewHolder {
    /**
     * Assigned only when every lookup succeeds; any other path leaves the constructor by
     * exception, so a holder that finishes construction always has a binding.
     */
    public final SettingsLayoutBinding binding;
    /**
     * The activity is passed to super, serves as context for every theme lookup, and supplies the
     * application context, ThemeProvider target and study bar switch state.
     */
    public final MservicesActivity activity;
    public final Prefs prefs;
    /**
     * Its hidden, supported and enabled state drive the ink reader row and switch.
     */
    public final InkReaderStorage inkReaderStorage;
    /**
     * This and restrictedUtils are read from repository once at construction, so later changes to
     * repository.proxy or repository.restrictedUtiles do not reach this holder.
     */
    public final CommonServiceProxy commonService;
    public final RestrictedUtiles restrictedUtils;
    /**
     * Kept as given; only its proxy and restrictedUtiles are read here.
     */
    public final PrivazoAppRepository repository;

    public SettingsPageHolder(MservicesActivity activity, PrivazoAppRepository repository, Prefs prefs, InkReaderStorage inkReaderStorage) {
        super(activity);
        this.activity = activity;
        this.repository = repository;
        this.prefs = prefs;
        this.inkReaderStorage = inkReaderStorage;
        this.commonService = repository.proxy;
        this.restrictedUtils = repository.restrictedUtiles;
        // Inflated without a parent and without attaching; the layout root must be a ScrollView,
        // since the binding call casts it.
        View root = inflater.inflate(2131559080, null, false);
        // Every child view must exist; the id of the first missing one is reported below.
        int id;
        // Each step stores its id before the lookup, so a break leaves id holding the one that
        // failed; the success path returns from inside the block, so only a break reaches the
        // throw below.
        lookup:
        {
            id = 2131361874;
            // Some views, like this one, are only checked for presence and not passed to the
            // binding, yet a missing one still fails construction.
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break lookup;
            }
            id = 2131361880;
            if ((CircleImageView) ViewBindings.findChildViewById(root, id) == null) {
                break lookup;
            }
            id = 2131361881;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break lookup;
            }
            id = 2131361887;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break lookup;
            }
            id = 2131361976;
            // The lookup's result type comes from the variable, so a view of another class under
            // this id throws ClassCastException here rather than returning null.
            ImageView icon1 = ViewBindings.findChildViewById(root, id);
            if (icon1 == null) {
                break lookup;
            }
            id = 2131361977;
            ImageView icon2 = ViewBindings.findChildViewById(root, id);
            if (icon2 == null) {
                break lookup;
            }
            id = 2131361978;
            ImageView icon3 = ViewBindings.findChildViewById(root, id);
            if (icon3 == null) {
                break lookup;
            }
            id = 2131361979;
            ImageView icon4 = ViewBindings.findChildViewById(root, id);
            if (icon4 == null) {
                break lookup;
            }
            id = 2131362206;
            ButtonWithLoading loadingButton = ViewBindings.findChildViewById(root, id);
            if (loadingButton == null) {
                break lookup;
            }
            id = 2131362487;
            TextView restrictedText = ViewBindings.findChildViewById(root, id);
            if (restrictedText == null) {
                break lookup;
            }
            // cardLayout and hiddenRow are required here, but bindSettings hides both; cardLayout
            // still receives a click listener with case 10.
            id = 2131362528;
            android.widget.LinearLayout cardLayout = ViewBindings.findChildViewById(root, id);
            if (cardLayout == null) {
                break lookup;
            }
            id = 2131362529;
            ImageView icon5 = ViewBindings.findChildViewById(root, id);
            if (icon5 == null) {
                break lookup;
            }
            id = 2131362530;
            // Held as a plain View because only its visibility is changed, in bindSettings.
            View hiddenRow = ViewBindings.findChildViewById(root, id);
            if (hiddenRow == null) {
                break lookup;
            }
            id = 2131362531;
            ImageView icon6 = ViewBindings.findChildViewById(root, id);
            if (icon6 == null) {
                break lookup;
            }
            id = 2131362532;
            TextView label1 = ViewBindings.findChildViewById(root, id);
            if (label1 == null) {
                break lookup;
            }
            id = 2131362573;
            View restrictedDivider = ViewBindings.findChildViewById(root, id);
            if (restrictedDivider == null) {
                break lookup;
            }
            id = 2131362576;
            View chip2 = ViewBindings.findChildViewById(root, id);
            if (chip2 == null) {
                break lookup;
            }
            id = 2131362578;
            View chip3 = ViewBindings.findChildViewById(root, id);
            if (chip3 == null) {
                break lookup;
            }
            id = 2131362579;
            View chip4 = ViewBindings.findChildViewById(root, id);
            if (chip4 == null) {
                break lookup;
            }
            id = 2131363081;
            ImageView icon7 = ViewBindings.findChildViewById(root, id);
            if (icon7 == null) {
                break lookup;
            }
            id = 2131363082;
            ImageView icon8 = ViewBindings.findChildViewById(root, id);
            if (icon8 == null) {
                break lookup;
            }
            id = 2131363083;
            ImageView icon9 = ViewBindings.findChildViewById(root, id);
            if (icon9 == null) {
                break lookup;
            }
            id = 2131363084;
            ImageView icon10 = ViewBindings.findChildViewById(root, id);
            if (icon10 == null) {
                break lookup;
            }
            id = 2131363434;
            android.widget.LinearLayout restrictedRow = ViewBindings.findChildViewById(root, id);
            if (restrictedRow == null) {
                break lookup;
            }
            id = 2131363435;
            android.widget.LinearLayout row2 = ViewBindings.findChildViewById(root, id);
            if (row2 == null) {
                break lookup;
            }
            id = 2131363436;
            android.widget.LinearLayout row3 = ViewBindings.findChildViewById(root, id);
            if (row3 == null) {
                break lookup;
            }
            id = 2131363437;
            android.widget.LinearLayout row4 = ViewBindings.findChildViewById(root, id);
            if (row4 == null) {
                break lookup;
            }
            id = 2131363415;
            // Another presence-only check, of a plain LinearLayout that the binding does not keep.
            if ((android.widget.LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break lookup;
            }
            id = 2131363422;
            LinearLayout divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break lookup;
            }
            id = 2131363614;
            FrameLayout frame = ViewBindings.findChildViewById(root, id);
            if (frame == null) {
                break lookup;
            }
            id = 2131363615;
            carbon.widget.ImageView overlay = ViewBindings.findChildViewById(root, id);
            if (overlay == null) {
                break lookup;
            }
            id = 2131363764;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break lookup;
            }
            id = 2131363888;
            View inkReaderDivider = ViewBindings.findChildViewById(root, id);
            if (inkReaderDivider == null) {
                break lookup;
            }
            id = 2131363889;
            ImageView inkReaderIcon = ViewBindings.findChildViewById(root, id);
            if (inkReaderIcon == null) {
                break lookup;
            }
            id = 2131363890;
            android.widget.LinearLayout inkReaderRow = ViewBindings.findChildViewById(root, id);
            if (inkReaderRow == null) {
                break lookup;
            }
            id = 2131363891;
            // The two SwitchButtons here and below are the only views whose checked state
            // bindSettings sets; applyTheme gives both the same style.
            SwitchButton inkReaderSwitch = ViewBindings.findChildViewById(root, id);
            if (inkReaderSwitch == null) {
                break lookup;
            }
            id = 2131363892;
            TextView inkReaderTitle = ViewBindings.findChildViewById(root, id);
            if (inkReaderTitle == null) {
                break lookup;
            }
            id = 2131363907;
            TextView linkText = ViewBindings.findChildViewById(root, id);
            if (linkText == null) {
                break lookup;
            }
            id = 2131364146;
            ImageView actionIcon1 = ViewBindings.findChildViewById(root, id);
            if (actionIcon1 == null) {
                break lookup;
            }
            id = 2131364147;
            ImageView actionIcon2 = ViewBindings.findChildViewById(root, id);
            if (actionIcon2 == null) {
                break lookup;
            }
            id = 2131364148;
            ImageView actionIcon3 = ViewBindings.findChildViewById(root, id);
            if (actionIcon3 == null) {
                break lookup;
            }
            id = 2131364183;
            View studyBarDivider = ViewBindings.findChildViewById(root, id);
            if (studyBarDivider == null) {
                break lookup;
            }
            id = 2131364184;
            ImageView studyBarIcon = ViewBindings.findChildViewById(root, id);
            if (studyBarIcon == null) {
                break lookup;
            }
            id = 2131364185;
            android.widget.LinearLayout studyBarRow = ViewBindings.findChildViewById(root, id);
            if (studyBarRow == null) {
                break lookup;
            }
            id = 2131364186;
            SwitchButton studyBarSwitch = ViewBindings.findChildViewById(root, id);
            if (studyBarSwitch == null) {
                break lookup;
            }
            id = 2131364187;
            TextView studyBarTitle = ViewBindings.findChildViewById(root, id);
            if (studyBarTitle == null) {
                break lookup;
            }
            id = 2131364267;
            TextView title1 = ViewBindings.findChildViewById(root, id);
            if (title1 == null) {
                break lookup;
            }
            id = 2131364268;
            TextView title2 = ViewBindings.findChildViewById(root, id);
            if (title2 == null) {
                break lookup;
            }
            id = 2131364269;
            TextView title3 = ViewBindings.findChildViewById(root, id);
            if (title3 == null) {
                break lookup;
            }
            id = 2131364270;
            TextView title4 = ViewBindings.findChildViewById(root, id);
            if (title4 == null) {
                break lookup;
            }
            id = 2131364282;
            ThemeLayout themeLayout = ViewBindings.findChildViewById(root, id);
            if (themeLayout == null) {
                break lookup;
            }
            id = 2131364662;
            TextView versionText = ViewBindings.findChildViewById(root, id);
            if (versionText == null) {
                break lookup;
            }
            id = 2131364702;
            LinearLayout headerBackground = ViewBindings.findChildViewById(root, id);
            if (headerBackground == null) {
                break lookup;
            }
            // Views are passed by position, so the argument order must match
            // SettingsLayoutBinding's parameters; swapping two views of the same type still
            // compiles but binds them to the wrong fields.
            binding = new SettingsLayoutBinding((ScrollView) root, icon1,
                    icon2, icon3, icon4, loadingButton, restrictedText,
                    cardLayout, icon5, hiddenRow, icon6, label1,
                    restrictedDivider, chip2, chip3, chip4, icon7,
                    icon8, icon9, icon10, restrictedRow,
                    row2, row3, row4, divider,
                    frame, overlay, image, inkReaderDivider, inkReaderIcon,
                    inkReaderRow, inkReaderSwitch, inkReaderTitle, linkText, actionIcon1,
                    actionIcon2, actionIcon3, studyBarDivider, studyBarIcon, studyBarRow,
                    studyBarSwitch, studyBarTitle, title1, title2, title3,
                    title4, themeLayout, versionText, headerBackground);
            // This must stay after binding is assigned, because bindSettings reads it. It calls
            // updateInkReader with the stored state, so every construction with the ink reader on
            // also calls ThemeProvider.applyTheme.
            bindSettings();
            // Each listener gets this holder and a case number from 0 to 10 that selects its
            // action; they are attached only after bindSettings has set every row's visibility.
            frame.setOnClickListener(new SettingsClickListener(this, 0));
            loadingButton.setOnClickListener(new SettingsClickListener(this, 2));
            linkText.setOnClickListener(new SettingsClickListener(this, 8));
            linkText.setOnClickListener(new SettingsClickListener(this, 8));
            row2.setOnClickListener(new SettingsClickListener(this, 9));
            row4.setOnClickListener(new SettingsClickListener(this, 4));
            restrictedRow.setOnClickListener(new SettingsClickListener(this, 6));
            actionIcon2.setOnClickListener(new SettingsClickListener(this, 5));
            actionIcon1.setOnClickListener(new SettingsClickListener(this, 3));
            actionIcon3.setOnClickListener(new SettingsClickListener(this, 1));
            row3.setOnClickListener(new SettingsClickListener(this, 7));
            cardLayout.setOnClickListener(new SettingsClickListener(this, 10));
            return;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // an id the resources cannot resolve throws Resources.NotFoundException instead.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the ScrollView root from the binding, which every finished construction has
     * assigned.
     */
    @Override
    public final View getRootView() {
        return binding.root;
    }

    /**
     * Depends only on theme, the activity and the bound views, so calling it again with another
     * theme overwrites each property it sets.
     */
    @Override
    public final void applyTheme(AppTheme theme) {
        final MservicesActivity context = this.activity;
        binding.root.setBackgroundColor(theme.backgroundColor(context));
        binding.headerBackground.setBackground(theme.backgroundDrawable(context));
        binding.overlay.setAlpha(theme.overlayAlpha());
        binding.loadingButton.setBackground(theme.buttonBackground(context));
        binding.loadingButton.setProgressBarColor(theme.progressBarColor(context));
        binding.loadingButton.setTextColor(theme.buttonTextColor(context));
        binding.divider.setBackgroundColor(theme.dividerColor(context));
        binding.cardLayout.setBackground(theme.cardBackground(context));
        binding.icon1.setColorFilter(theme.iconTint(context));
        binding.icon2.setColorFilter(theme.iconTint(context));
        binding.icon3.setColorFilter(theme.iconTint(context));
        binding.icon4.setColorFilter(theme.iconTint(context));
        binding.title1.setTextColor(theme.primaryTextColor(context));
        binding.title2.setTextColor(theme.primaryTextColor(context));
        binding.title3.setTextColor(theme.primaryTextColor(context));
        binding.title4.setTextColor(theme.primaryTextColor(context));
        binding.switchTitle.setTextColor(theme.primaryTextColor(context));
        binding.title5.setTextColor(theme.primaryTextColor(context));
        binding.label1.setTextColor(theme.primaryTextColor(context));
        // Only restrictedText and versionText take the secondary text colour; the other labels
        // take the primary one.
        binding.restrictedText.setTextColor(theme.secondaryTextColor(context));
        binding.versionText.setTextColor(theme.secondaryTextColor(context));
        binding.icon7.setColorFilter(theme.accentTint(context));
        binding.icon8.setColorFilter(theme.accentTint(context));
        binding.icon9.setColorFilter(theme.accentTint(context));
        binding.icon10.setColorFilter(theme.accentTint(context));
        binding.icon11.setColorFilter(theme.accentTint(context));
        binding.icon15.setColorFilter(theme.accentTint(context));
        binding.icon6.setColorFilter(theme.accentTint(context));
        // restrictedDivider takes the chip background like chip2 to chip4, though bindSettings
        // ties its visibility to the restricted row.
        binding.restrictedDivider.setBackground(theme.chipBackground(context));
        binding.chip2.setBackground(theme.chipBackground(context));
        binding.chip3.setBackground(theme.chipBackground(context));
        binding.chip4.setBackground(theme.chipBackground(context));
        binding.extraImage.setBackground(theme.chipBackground(context));
        binding.navIcon.setBackground(theme.chipBackground(context));
        // The theme picker recolours itself from the activity rather than from theme.
        binding.themeLayout.applyThemeColors(context);
        // The rows share the card background with cardLayout, so all card surfaces change
        // together.
        binding.restrictedRow.setBackground(theme.cardBackground(context));
        binding.row2.setBackground(theme.cardBackground(context));
        binding.row3.setBackground(theme.cardBackground(context));
        binding.row4.setBackground(theme.cardBackground(context));
        binding.inkReaderRow.setBackground(theme.cardBackground(context));
        binding.studyBarRow.setBackground(theme.cardBackground(context));
        binding.icon5.setColorFilter(theme.iconTint(context));
        // One style object is shared by both switches; its accent, base and secondary colours are
        // overwritten with the switch and ripple colours before either switch receives it.
        final ThemeStyle switchStyle = SwitchButton.createThemeStyle(context, theme);
        switchStyle.accentColor = theme.switchColor(context);
        switchStyle.baseColor = theme.switchColor(context);
        switchStyle.secondaryAccentColor = theme.switchRippleColor(context);
        binding.inkReaderSwitch.applyThemeStyle(switchStyle);
        binding.studyBarSwitch.applyThemeStyle(switchStyle);
        binding.icon14.setColorFilter(theme.accentTint(context));
        binding.icon12.setColorFilter(theme.accentTint(context));
        binding.icon13.setColorFilter(theme.accentTint(context));
    }

    /**
     * Sets row visibility and switch states from the current stored state, and can be run again to
     * refresh them. The ink reader row shows only when storage is supported and not disabled. The
     * study bar row's visibility comes from settings().studyBarShow, while its switch state comes
     * from activity.shouldShowStudyBar().
     */
    public final void bindSettings() {
        final CommonServiceProxy commonServiceProxyVar = this.commonService;
        // Shown only when storage is both not hidden and supported; if either check fails the row
        // is set to GONE, so it takes no space.
        if (!inkReaderStorage.hidden && inkReaderStorage.supported) {
            binding.inkReaderRow.setVisibility(View.VISIBLE);
        } else {
            binding.inkReaderRow.setVisibility(View.GONE);
        }
        // Visibility follows the studyBarShow flag of the object that getCoreUrls returns from the
        // common service.
        if (commonServiceProxyVar.getCoreUrls().studyBarShow) {
            binding.studyBarRow.setVisibility(View.VISIBLE);
        } else {
            binding.studyBarRow.setVisibility(View.GONE);
        }
        // Both views are hidden on every run, whatever state they were in before.
        binding.cardLayout.setVisibility(View.GONE);
        binding.hiddenRow.setVisibility(View.GONE);
        // The version label is a fixed prefix joined to the app's version name from AppUtils.
        binding.versionText.setText("نسخه " + AppUtils.getVersionName(activity.getApplicationContext()));
        final SwitchButton inkReaderSwitch = binding.inkReaderSwitch;
        // Example: isEnabled true checks the switch and then runs updateInkReader(true), which
        // writes true back to prefs and hides the theme picker.
        inkReaderSwitch.setChecked(inkReaderStorage.isEnabled());
        updateInkReader(inkReaderStorage.isEnabled());
        // Listeners are attached after setChecked, so the states set here are not delivered to the
        // listeners this run installs; a rerun replaces them with new ones.
        inkReaderSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
        final SwitchButton studyBarSwitch = binding.studyBarSwitch;
        studyBarSwitch.setChecked(activity.shouldShowStudyBar());
        studyBarSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
        // The SharedPreferences handle lives in a static field of RestrictedUtiles, so it is
        // opened on first need and then shared by every holder; mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = RestrictedUtiles.restrictedPrefs;
        if (preferences == null) {
            RestrictedUtiles.restrictedPrefs = restrictedUtils.context.getSharedPreferences("kfdsiljgndsfh36437jbfj343", 0);
        }
        // A missing flag reads as false, so the restricted row and its divider stay hidden until
        // the flag has been stored as true.
        if (!RestrictedUtiles.restrictedPrefs.getBoolean("PREF_IS_RESTRICTED_RESPONSE_RECEIVED", false)) {
            binding.restrictedRow.setVisibility(View.GONE);
            binding.restrictedDivider.setVisibility(View.GONE);
        } else {
            // When the row is shown, the message is chosen again on each run, so a rerun picks up
            // a locale change.
            binding.restrictedRow.setVisibility(View.VISIBLE);
            binding.restrictedDivider.setVisibility(View.VISIBLE);
            // A Persian locale gets the persianMessage text; every other locale gets the default
            // message.
            if (restrictedUtils.isPersianLocale()) {
                binding.restrictedText.setText(restrictedUtils.persianMessage());
            } else {
                binding.restrictedText.setText(restrictedUtils.getDefaultMessage());
            }
        }
    }

    /**
     * Stores isOn under PREFS_IS_INK_READER_VALUE before touching views. Example: true hides
     * themeLayout and calls ThemeProvider.applyTheme(activity, 1, null); false shows themeLayout
     * and refreshes its icons from the activity. The two checks are exclusive, so exactly one
     * branch runs.
     */
    public final void updateInkReader(boolean isOn) {
        PrefsUtils.putBoolean(prefs.sharedPreferences, "PREFS_IS_INK_READER_VALUE", isOn);
        // themeLayout is GONE while the ink reader is on, so it takes no space, and it returns to
        // VISIBLE as soon as isOn is false.
        binding.themeLayout.setVisibility(isOn ? View.GONE : View.VISIBLE);
        if (isOn) {
            ThemeProvider.applyTheme(activity, 1, null);
        }
        if (!isOn) {
            binding.themeLayout.applyThemeIcons(activity);
        }
    }
}
