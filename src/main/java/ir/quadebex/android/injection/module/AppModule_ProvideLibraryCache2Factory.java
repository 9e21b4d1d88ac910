/*
 * Exposes the LibCache2 binding as a Provider of LibraryCacheProvider. Each get pulls a
 * SharedPreferenceProvider from spProvider, passes it to AppModule.provideLibraryCache2 and
 * rejects a null result with NullPointerException.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

public final class AppModule_ProvideLibraryCache2Factory implements Provider<LibraryCacheProvider> {
  private final AppModule module;

  private final Provider<SharedPreferenceProvider> spProvider;

  public AppModule_ProvideLibraryCache2Factory(AppModule module,
      Provider<SharedPreferenceProvider> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public LibraryCacheProvider get() {
    // No instance is kept here, so every get asks spProvider again and builds a new cache; no
    // PlayerProvider is ever requested on this path.
    return provideLibraryCache2(module, spProvider.get());
  }

  public static AppModule_ProvideLibraryCache2Factory create(AppModule module,
      Provider<SharedPreferenceProvider> spProvider) {
    return new AppModule_ProvideLibraryCache2Factory(module, spProvider);
  }

  public static LibraryCacheProvider provideLibraryCache2(AppModule instance,
      SharedPreferenceProvider spProvider) {
    return Preconditions.checkNotNull(instance.provideLibraryCache2(spProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
