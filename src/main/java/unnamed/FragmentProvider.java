/*
 * Supplies, for each tab index, the fragment at the bottom of its stack.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Gives the root fragment of each tab of a FragmentStackManager.
 */
public interface FragmentProvider {
    Fragment getRootFragment(int index);
}
