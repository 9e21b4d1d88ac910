/*
 * The main activity as the profile rows and lists see it: entry points that open fragments,
 * dialogs and flows, on top of LibraryHostActivity so the same host also serves the library. Flags
 * such as fromProfile are passed on to the screen being opened.
 */
package unnamed;

/**
 * What the profile rows and lists ask of the main activity.
 */
public interface IMainActivity extends LibraryHostActivity {
    boolean isIabProviderInstalled();

    void startMyNotificationFragment();

    void startRegisterActivity(boolean fromProfile);

    void startInvitationFragment();

    void startTransactionFragment();

    void startCommentFragment();

    void startCheckIn();

    void goToBookmarkedBooks();

    /** The reading report (the report card page ReadingStatsUtils keeps). */
    void startReadingStatsWebView();

    void startQuoteFragment(int type, int bookId, int userId, String title, boolean elevateOnScroll);

    void startUserProfileFragment(int userId, int tab, String name, String image, boolean isOwner);

    void startSubscription(boolean afterPurchase, ProgressListener progressListener);

    void showGenreSelection(boolean fromProfile);

    void showChangeUserNameDialog();

    void showDeviceManagementFragment();

    void showChangeCurrencyDialog();

    FragmentStackManager getFragmentStackManager();
}
