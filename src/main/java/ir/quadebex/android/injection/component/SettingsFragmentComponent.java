package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import fragments.AccountFragment;

/**
 * Fragment-scoped, yet its only target is AccountFragment.
 */
@PerFragment
public interface SettingsFragmentComponent {

    void inject(AccountFragment accountFragment);
}
