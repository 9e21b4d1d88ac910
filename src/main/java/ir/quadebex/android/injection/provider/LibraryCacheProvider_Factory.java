/*
 * Builds LibraryCacheProvider from javax.inject providers for shared preferences and the player
 * provider. create stores both in a new factory. Each get() takes the current instances from them
 * and passes them, in that order, to newInstance, which calls the two-argument constructor, so a
 * fresh LibraryCacheProvider is made on every call.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class LibraryCacheProvider_Factory implements Provider<LibraryCacheProvider> {
  private final Provider<SharedPreferenceProvider> sharedPreferenceProvider;

  private final Provider<PlayerProvider> mPlayerProvider;

  public LibraryCacheProvider_Factory(Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<PlayerProvider> mPlayerProvider) {
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.mPlayerProvider = mPlayerProvider;
  }

  @Override
  public LibraryCacheProvider get() {
    // The argument order must match the constructor: shared preferences first, player provider
    // second.
    return newInstance(sharedPreferenceProvider.get(), mPlayerProvider.get());
  }

  public static LibraryCacheProvider_Factory create(
      Provider<SharedPreferenceProvider> sharedPreferenceProvider,
      Provider<PlayerProvider> mPlayerProvider) {
    return new LibraryCacheProvider_Factory(sharedPreferenceProvider, mPlayerProvider);
  }

  public static LibraryCacheProvider newInstance(
      SharedPreferenceProvider sharedPreferenceProvider,
      PlayerProvider playerProvider) {
    return new LibraryCacheProvider(sharedPreferenceProvider, playerProvider);
  }
}
