/*
 * Exposes AppModule.provideSharedPreference as a Provider of SharedPreferenceProvider: get
 * delegates to the static method, which calls the module and throws NullPointerException with the
 * given message if it returns null.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferenceFactory implements Provider<SharedPreferenceProvider> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferenceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferenceProvider get() {
    // This factory keeps no instance, so each get creates a new SharedPreferenceProvider through
    // the module.
    return provideSharedPreference(module);
  }

  public static AppModule_ProvideSharedPreferenceFactory create(AppModule module) {
    return new AppModule_ProvideSharedPreferenceFactory(module);
  }

  public static SharedPreferenceProvider provideSharedPreference(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreference(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
