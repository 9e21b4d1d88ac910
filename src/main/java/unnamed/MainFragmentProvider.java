/*
 * Builds the root fragment of a tab each time it is asked. Nothing is cached, so every call
 * returns a new instance.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import ir.privazo.library.fragment.library.LibraryFragment;
import ir.zennetro.mybook.fragments.ProfileFragment;
import ir.zennetro.mybook.fragments.SubscriptionFirstPageFragment;

/**
 * The root fragments of the main screen's three tabs: 0 the profile, 1 the library,
 * 2 infinity (the subscription's first page). The id is the one the main screen gives it.
 */
public final class MainFragmentProvider implements FragmentProvider {
    public final int id;

    public MainFragmentProvider(int id) {
        this.id = id;
    }

    @Override
    public Fragment getRootFragment(int index) {
        switch (index) {
            case 0:
                return new ProfileFragment();
            case 1:
                return new LibraryFragment();
            // Any index other than 0 or 1, including negatives and values above 2, yields a
            // SubscriptionFirstPageFragment.
            default:
                return new SubscriptionFirstPageFragment();
        }
    }
}
