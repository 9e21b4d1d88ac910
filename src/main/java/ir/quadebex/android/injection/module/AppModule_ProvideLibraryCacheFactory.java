/*
 * Exposes the LibCache binding as a Provider of LibraryCacheProvider. Each get pulls a
 * SharedPreferenceProvider and a PlayerProvider from the two held providers, passes both to
 * AppModule.provideLibraryCache and rejects a null result with NullPointerException.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

public final class AppModule_ProvideLibraryCacheFactory implements Provider<LibraryCacheProvider> {
  private final AppModule module;

  private final Provider<SharedPreferenceProvider> spProvider;

  private final Provider<PlayerProvider> ppProvider;

  public AppModule_ProvideLibraryCacheFactory(AppModule module,
      Provider<SharedPreferenceProvider> spProvider, Provider<PlayerProvider> ppProvider) {
    this.module = module;
    this.spProvider = spProvider;
    this.ppProvider = ppProvider;
  }

  @Override
  public LibraryCacheProvider get() {
    // Java evaluates arguments left to right, so spProvider is queried before ppProvider; if
    // either get throws, the module method is never called. This factory keeps no instance, so
    // each get builds a new cache.
    return provideLibraryCache(module, spProvider.get(), ppProvider.get());
  }

  public static AppModule_ProvideLibraryCacheFactory create(AppModule module,
      Provider<SharedPreferenceProvider> spProvider, Provider<PlayerProvider> ppProvider) {
    return new AppModule_ProvideLibraryCacheFactory(module, spProvider, ppProvider);
  }

  public static LibraryCacheProvider provideLibraryCache(AppModule instance,
      SharedPreferenceProvider spProvider, PlayerProvider ppProvider) {
    return Preconditions.checkNotNull(instance.provideLibraryCache(spProvider, ppProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
