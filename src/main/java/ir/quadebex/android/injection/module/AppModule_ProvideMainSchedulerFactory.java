/*
 * Exposes AppModule.provideMainScheduler as a Provider of Scheduler: get delegates to the static
 * provideMainScheduler, which calls the module and throws NullPointerException with the given
 * message if the result is null, so callers never receive a null scheduler.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AppModule_ProvideMainSchedulerFactory implements Provider<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideMainSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static AppModule_ProvideMainSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
