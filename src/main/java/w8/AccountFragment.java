/*
 * Adds to SettingsFragment only a factory that stores the navigation item id in the fragment's
 * arguments.
 */
package w8;

import android.os.Bundle;

/**
 * The settings screen as the main screen shows it: under the bottom navigation item it belongs to
 * (the profile tab), which it keeps in its arguments.
 */
public class AccountFragment extends SettingsFragment {

    private static final String ARG_MENU_ITEM_ID = "menu_item_id";

    /**
     * The fragment framework calls this empty constructor when it recreates the fragment, which is
     * why newInstance passes data through arguments and not constructor parameters.
     */
    public AccountFragment() {
    }

    /**
     * @param menuItemId the bottom navigation item the screen belongs to
     */
    public static AccountFragment newInstance(int menuItemId) {
        AccountFragment fragment = new AccountFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_MENU_ITEM_ID, menuItemId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
