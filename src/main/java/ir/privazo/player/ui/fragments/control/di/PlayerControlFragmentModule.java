/*
 * Supplies two theme-sync objects to Dagger's application-wide component. Neither provider has a
 * scope annotation, so every injection gets a newly constructed instance.
 */
package ir.privazo.player.ui.fragments.control.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import unnamed.PlayerControlSampleThemeSync;
import unnamed.PlayerControlThemeSync;

@InstallIn(SingletonComponent.class)
@Module
public final class PlayerControlFragmentModule {

    @Provides
    public final PlayerControlSampleThemeSync providePlayerControlSampleThemeSync() {
        return new PlayerControlSampleThemeSync();
    }

    @Provides
    public final PlayerControlThemeSync providePlayerControlThemeSync(){
        return new PlayerControlThemeSync();
    }

}
