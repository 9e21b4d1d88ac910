/*
 * Assembles a new datatransport Uploader on every get() call. The context, backend registry, event
 * store, work scheduler, executor, synchronization guard and client health metrics store come from
 * the injected sources, and a WallTimeSource and an UptimeSource are made fresh. Each value is
 * passed to the Uploader constructor by position, so the argument order must match that
 * constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class UploaderFactory implements InstanceFactory {
    public final ContextHolder contextHolder;
    public final Provider backendRegistryProvider;
    public final Provider eventStoreProvider;
    public final InstanceSource workSchedulerSource;
    public final Provider executorProvider;
    public final Provider guardProvider;
    public final Provider metricsStoreProvider;

    public UploaderFactory(ContextHolder contextHolder, Provider backendRegistryProvider, Provider eventStoreProvider, InstanceSource workSchedulerSource, Provider executorProvider, Provider guardProvider, Provider metricsStoreProvider) {
        this.contextHolder = contextHolder;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerSource = workSchedulerSource;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.metricsStoreProvider = metricsStoreProvider;
    }

    @Override
    public final Object get() {
        // The context is read from the holder's field rather than from a provider, so every call
        // passes the same object.
        Context context = (Context) this.contextHolder.context;
        TransportBackendRegistry clock = (TransportBackendRegistry) this.backendRegistryProvider.get();
        TransportEventStore eventStore = (TransportEventStore) this.eventStoreProvider.get();
        // The work scheduler comes through an InstanceSource instead of a Provider, but it is read
        // the same way on each call.
        TransportWorkScheduler workScheduler = (TransportWorkScheduler) this.workSchedulerSource.get();
        Executor executor = (Executor) this.executorProvider.get();
        TransportSyncGuard synchronizationGuard = (TransportSyncGuard) this.guardProvider.get();
        // These two objects are created anew on each call rather than injected, so Uploader
        // instances do not share them.
        WallTimeSource backoffDelay = new WallTimeSource(14);
        UptimeSource networkRequest = new UptimeSource(14);
        TransportMetricsStore clientHealthMetricsStore = (TransportMetricsStore) this.metricsStoreProvider.get();
        return new Uploader(context, clock, eventStore, workScheduler, executor, synchronizationGuard, backoffDelay, networkRequest, clientHealthMetricsStore);
    }
}
