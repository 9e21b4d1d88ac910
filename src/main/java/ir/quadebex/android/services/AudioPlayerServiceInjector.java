/*
 * Dagger members injector. injectMembers draws one value from each Provider and writes it into
 * AudioPlayerService through static setters, which the component may also call directly.
 */
package ir.quadebex.android.services;

import dagger.MembersInjector;

import e8.GetCachedLibraryBookInteractor;

import g8.ReleasePlayerInteractor;

import javax.inject.Provider;

/**
 * Sets the two interactors of AudioPlayerService. The component calls the static setters with
 * interactors it builds itself.
 */
public final class AudioPlayerServiceInjector implements MembersInjector<AudioPlayerService> {
  private final Provider<ReleasePlayerInteractor> releasePlayerInteractorProvider;

  private final Provider<GetCachedLibraryBookInteractor> getCachedLibraryBookInteractorProvider;

  public AudioPlayerServiceInjector(
      Provider<ReleasePlayerInteractor> releasePlayerInteractorProvider,
      Provider<GetCachedLibraryBookInteractor> getCachedLibraryBookInteractorProvider) {
    this.releasePlayerInteractorProvider = releasePlayerInteractorProvider;
    this.getCachedLibraryBookInteractorProvider = getCachedLibraryBookInteractorProvider;
  }

  /**
   * Static factory that forwards to the constructor and returns the injector as its interface.
   */
  public static MembersInjector<AudioPlayerService> create(
      Provider<ReleasePlayerInteractor> releasePlayerInteractorProvider,
      Provider<GetCachedLibraryBookInteractor> getCachedLibraryBookInteractorProvider) {
    return new AudioPlayerServiceInjector(releasePlayerInteractorProvider, getCachedLibraryBookInteractorProvider);
  }

  @Override
  public void injectMembers(AudioPlayerService instance) {
    // get is called on every injection, so what the service receives depends on how the component
    // scopes these providers.
    setReleasePlayerInteractor(instance, releasePlayerInteractorProvider.get());
    setGetCachedLibraryBookInteractor(instance, getCachedLibraryBookInteractorProvider.get());
  }

  public static void setReleasePlayerInteractor(AudioPlayerService instance,
      ReleasePlayerInteractor releasePlayerInteractor) {
    // The setter is named after the injected type, but the service field it writes is
    // stopPlayingInteractor, so renaming either side means changing this line.
    instance.stopPlayingInteractor = releasePlayerInteractor;
  }

  public static void setGetCachedLibraryBookInteractor(AudioPlayerService instance,
      GetCachedLibraryBookInteractor getCachedLibraryBookInteractor) {
    // Writes getCurrentAudioBookInteractor, a field whose name differs from the setter's.
    instance.getCurrentAudioBookInteractor = getCachedLibraryBookInteractor;
  }
}
