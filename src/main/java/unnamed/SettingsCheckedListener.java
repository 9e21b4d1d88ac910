/*
 * One listener class serves both switches, told apart by kind: kind 0 hands the new state to the
 * holder, and any other kind takes the study bar path, which saves the setting, posts a
 * StudyBarVisibilityEvent, sets the analytics user property as "1" or "0" and pushes the profile
 * update.
 */
package unnamed;

import ir.zennetro.presentation.SwitchButton;

import ir.zennetro.mybook.core.MyBookApplication;

/**
 * The settings page's switches: kind 0 the ink reader mode, 1 the reading desk (study bar), which
 * the app and the user's profile follow.
 */
public final class SettingsCheckedListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsPageHolder holder;
    public final int kind;

    public SettingsCheckedListener(SettingsPageHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        if (kind == 0) {
            holder.updateInkReader(checked);
            return;
        }
        holder.activity.setSettingStudyBarShow(checked);
        holder.activity.eventFlowBus.post(new StudyBarVisibilityEvent(checked));
        AnalyticsHolder.setUserProperty("readingDeskIsOn", checked ? "1" : "0");
        MyBookApplication.getInstance().updateUserProfile();
    }
}
