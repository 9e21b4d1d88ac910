/*
 * Adapts the module's sample theme-sync provider to Dagger's Factory interface. create wraps a
 * module instance, and get passes that instance to the static provide method. The static method
 * calls the module and rejects a null result. The empty scope metadata marks the binding as
 * unscoped, so each get returns a new object.
 */
package ir.privazo.player.ui.fragments.control.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.PlayerControlSampleThemeSync;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlayerControlFragmentModule_ProvidePlayerControlSampleThemeSyncFactory implements Factory<PlayerControlSampleThemeSync> {
    private final PlayerControlFragmentModule module;

    public PlayerControlFragmentModule_ProvidePlayerControlSampleThemeSyncFactory(PlayerControlFragmentModule module) {
        this.module = module;
    }

    @Override
    public PlayerControlSampleThemeSync get() {
        return providePlayerControlSampleThemeSync(module);
    }

    public static PlayerControlFragmentModule_ProvidePlayerControlSampleThemeSyncFactory create(PlayerControlFragmentModule module) {
        return new PlayerControlFragmentModule_ProvidePlayerControlSampleThemeSyncFactory(module);
    }

    public static PlayerControlSampleThemeSync providePlayerControlSampleThemeSync(PlayerControlFragmentModule module) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null is never injected.
        return Preconditions.checkNotNullFromProvides(module.providePlayerControlSampleThemeSync());
    }
}
