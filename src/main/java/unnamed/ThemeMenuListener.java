/*
 * Callbacks a themed menu list uses to query row state (checked, title, value, arrow, badge,
 * subscription, header, theme, notifications) and to report clicks and bindings for each row type.
 */
package unnamed;

import android.view.View;

import ir.zennetro.presentation.components.ThemeLayout;

public interface ThemeMenuListener {
    boolean isChecked(ToggleRow row);
    void onCheckedChange(ToggleRow row, boolean checked);
    CharSequence versionLabel();
    void onRowClick(ProfileRow row);
    void onSocialClick(SocialLink link);
    CharSequence titleFor(TitleRow row);
    CharSequence valueFor(ValueRow row);
    /**
     * arrowFor is overloaded by row type, here for ValueRow, with a second version for GenericRow
     * below. Both return an int for the row.
     */
    int arrowFor(ValueRow row);
    boolean hasBadge(ValueRow row);
    SubscriptionState subscriptionStateFor(SubscriptionRow row);
    LoggedInHeaderState loggedInHeaderState();
    void onHeaderClick(HeaderAction action, View anchor);
    void onGenericClick(GenericRow row);
    void onThemeRowBound(ThemeLayout row);
    void onBannerClick(BannerRow row);
    AppTheme theme();
    boolean hasUnseenNotifications();
    int arrowFor(GenericRow row);
}
