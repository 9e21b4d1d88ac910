package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import w8.SettingsFragment;

/**
 * Fragment-scoped; its only target is SettingsFragment (and so AccountFragment, which extends it).
 */
@PerFragment
public interface SettingsFragmentComponent {

    void inject(SettingsFragment settingsFragment);
}
