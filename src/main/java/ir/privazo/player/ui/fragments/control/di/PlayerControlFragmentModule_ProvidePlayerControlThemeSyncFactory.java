/*
 * Adapts the module's theme-sync provider to Dagger's Factory interface. create wraps a module
 * instance, and get passes that instance to the static provide method. The static method calls the
 * module and rejects a null result. Because no scope is recorded, every get builds a separate
 * instance.
 */
package ir.privazo.player.ui.fragments.control.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import unnamed.PlayerControlThemeSync;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlayerControlFragmentModule_ProvidePlayerControlThemeSyncFactory implements Factory<PlayerControlThemeSync> {
    private final PlayerControlFragmentModule module;

    public PlayerControlFragmentModule_ProvidePlayerControlThemeSyncFactory(PlayerControlFragmentModule module) {
        this.module = module;
    }

    @Override
    public PlayerControlThemeSync get() {
        return providePlayerControlThemeSync(module);
    }

    public static PlayerControlFragmentModule_ProvidePlayerControlThemeSyncFactory create(
            PlayerControlFragmentModule module) {
        return new PlayerControlFragmentModule_ProvidePlayerControlThemeSyncFactory(module);
    }

    public static PlayerControlThemeSync providePlayerControlThemeSync(
            PlayerControlFragmentModule module) {
        // Throws a NullPointerException if the module's provider returns null, so that failure
        // surfaces here.
        return Preconditions.checkNotNullFromProvides(module.providePlayerControlThemeSync());
    }
}
