/*
 * Exposes AppModule.provideJobScheduler as a Provider of Scheduler: get delegates to the static
 * provideJobScheduler, which calls the module and throws NullPointerException with the given
 * message if the result is null.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AppModule_ProvideJobSchedulerFactory implements Provider<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideJobSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideJobScheduler(module);
  }

  public static AppModule_ProvideJobSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideJobSchedulerFactory(module);
  }

  public static Scheduler provideJobScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideJobScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
