/*
 * Exposes AppModule.provideRetrofit as a Provider of RetrofitServiceProvider. Each get pulls a
 * SharedPreferenceProvider from spProvider, hands it to the module and throws NullPointerException
 * if the module returns null.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

public final class AppModule_ProvideRetrofitFactory implements Provider<RetrofitServiceProvider> {
  private final AppModule module;

  private final Provider<SharedPreferenceProvider> spProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module,
      Provider<SharedPreferenceProvider> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public RetrofitServiceProvider get() {
    // No caching happens here: every get queries spProvider and builds a new
    // RetrofitServiceProvider through the module.
    return provideRetrofit(module, spProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<SharedPreferenceProvider> spProvider) {
    return new AppModule_ProvideRetrofitFactory(module, spProvider);
  }

  public static RetrofitServiceProvider provideRetrofit(AppModule instance,
      SharedPreferenceProvider spProvider) {
    return Preconditions.checkNotNull(instance.provideRetrofit(spProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
