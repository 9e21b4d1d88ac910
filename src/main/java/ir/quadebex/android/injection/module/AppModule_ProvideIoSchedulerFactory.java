/*
 * Exposes AppModule.provideIoScheduler as a Provider of Scheduler: get delegates to the static
 * provideIoScheduler, which calls the module and throws NullPointerException with the given
 * message if the result is null.
 */
package ir.quadebex.android.injection.module;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AppModule_ProvideIoSchedulerFactory implements Provider<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideIoSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler(module);
  }

  public static AppModule_ProvideIoSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler provideIoScheduler(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
