/*
 * Keeps one list per tab in stacks, with the last entry as the fragment on top, and currentTab
 * naming the shown list (-1 until the first switchTab). Every change goes through a
 * FragmentTransaction committed at once, so the lists and the FragmentManager agree when a method
 * returns. switchTab must run before pushFragment, popFragment or clearStack do anything, and
 * FragmentProvider supplies a tab's root the first time that tab is shown.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * One stack of fragments per tab in one container. Only the top of the shown tab's stack is
 * visible and resumed; the others stay added but hidden and paused, so each tab keeps its screens
 * while another is shown, and a screen shown again resumes. onFragmentChanged runs whenever the
 * shown fragment changed.
 */
public final class FragmentStackManager {
    /** Told after the shown tab changed (the old index is -1 at the first switch). */
    public interface TabListener {
        void onTabIndexChanged(int oldIndex, int newIndex);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final FragmentProvider provider;
    private final TabListener tabListener;
    private final Runnable onFragmentChanged;
    /**
     * The index is the tab number; entry 0 of each list is the tab's root and is never removed.
     */
    private final List<List<Fragment>> stacks = new ArrayList<>();
    private int currentTab = -1;

    public FragmentStackManager(FragmentManager fragmentManager, int containerId, FragmentProvider provider, int tabCount,
                                TabListener tabListener, Runnable onFragmentChanged) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.provider = provider;
        this.tabListener = tabListener;
        this.onFragmentChanged = onFragmentChanged;
        for (int i = 0; i < tabCount; i++) stacks.add(new ArrayList<>());
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        if (currentTab < 0) return null;
        List<Fragment> stack = stacks.get(currentTab);
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Shows tab index, creating its root fragment the first time. */
    public void switchTab(int index) {
        if (index == currentTab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = getCurrentFragment();
        if (shown != null) transaction.hide(shown).setMaxLifecycle(shown, Lifecycle.State.STARTED);
        int oldTab = currentTab;
        currentTab = index;
        List<Fragment> stack = stacks.get(index);
        if (stack.isEmpty()) {
            Fragment root = provider.getRootFragment(index);
            stack.add(root);
            // Tags name the tab, then the depth, so the root of tab 2 is stack:2:0.
            transaction.add(containerId, root, tag(index, 0));
        } else {
            Fragment top = stack.get(stack.size() - 1);
            transaction.show(top).setMaxLifecycle(top, Lifecycle.State.RESUMED);
        }
        // commitNow runs the transaction before returning, so the listener and the callback below
        // see the new fragment in place. Allowing state loss means a switch made after the state
        // was saved is not refused, though it may be lost on restore.
        transaction.commitNowAllowingStateLoss();
        if (tabListener != null) tabListener.onTabIndexChanged(oldTab, index);
        changed();
    }

    /** Puts fragment on top of the shown tab's stack. */
    public void pushFragment(Fragment fragment) {
        if (currentTab < 0) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment shown = getCurrentFragment();
        if (shown != null) transaction.hide(shown).setMaxLifecycle(shown, Lifecycle.State.STARTED);
        List<Fragment> stack = stacks.get(currentTab);
        stack.add(fragment);
        // The depth is the index just taken, so the first push over the root of tab 1 gets
        // stack:1:1.
        transaction.add(containerId, fragment, tag(currentTab, stack.size() - 1));
        transaction.commitNowAllowingStateLoss();
        changed();
    }

    /** Removes the top fragment of the shown tab; false when only its root is left. */
    public boolean popFragment() {
        if (currentTab < 0) return false;
        List<Fragment> stack = stacks.get(currentTab);
        // A stack of one holds only the root, which stays; the caller gets false and can handle
        // back itself.
        if (stack.size() <= 1) return false;
        // the top one is gone before the one under it resumes
        fragmentManager.beginTransaction().remove(stack.remove(stack.size() - 1)).commitNowAllowingStateLoss();
        Fragment top = stack.get(stack.size() - 1);
        fragmentManager.beginTransaction().show(top).setMaxLifecycle(top, Lifecycle.State.RESUMED).commitNowAllowingStateLoss();
        changed();
        return true;
    }

    /** Pops the shown tab back to its root. */
    public void clearStack() {
        while (popFragment()) {
            // one at a time, so each removed fragment's top is shown in turn
        }
    }

    /** Pops tab index back to its root (the shown tab shows its root; another tab stays hidden). */
    public void clearStack(int index) {
        if (index == currentTab) {
            clearStack();
            return;
        }
        List<Fragment> stack = stacks.get(index);
        if (stack.size() <= 1) return;
        // Another tab's extra fragments are removed in one transaction, from the top down. Nothing
        // is shown and onFragmentChanged does not run, since the shown fragment did not change.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) transaction.remove(stack.remove(stack.size() - 1));
        transaction.commitNowAllowingStateLoss();
    }

    public boolean isRootFragment() {
        // Also true before any tab was shown, when there is nothing to pop.
        return currentTab < 0 || stacks.get(currentTab).size() <= 1;
    }

    private void changed() {
        if (onFragmentChanged != null) onFragmentChanged.run();
    }

    /**
     * Tags label the fragments in the FragmentManager; the lists here, not the tags, decide what
     * is shown.
     */
    private static String tag(int tab, int depth) {
        return "stack:" + tab + ":" + depth;
    }
}
