/*
 * The pages call these for dialogs, session changes and the navigation badge, all of which lie
 * outside their own views.
 */
package unnamed;

/**
 * What the account and settings pages ask of the main activity.
 */
public interface ProfileHost {
    void showChangeUserNameDialog(String failedUserName);

    void restrictedChangedByUser(boolean isRestricted, boolean showConfirmDialog);

    void startRegisterBottomSheetActivityFromAudio(LoginCallback loginCallback);

    void invalidateSession();

    void syncBottomNavigationViewBadge();
}
