/*
 * Delivers posted objects to typed collectors. subscribe or subscribeSticky returns an Events
 * handle, and collect registers a Collector with its own job. post then walks every registered
 * collector and drops events that fail the type check. Cancelling a job unregisters its collector
 * and silences deliveries already queued for it.
 */
package ir.privazo.dataprovider.eventflowbus.flow;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The app-wide event bus. A collector gets every event posted after it starts whose class is the
 * subscribed class or extends it, on the main thread, until its job is cancelled. A sticky event is
 * also kept, the last one of each class, and handed to sticky collectors when they start.
 */
@Singleton
public final class EventFlowBus {

    /** The events of one class, ready to be collected. */
    public final class Events<T> {
        private final Class<T> type;
        private final boolean sticky;

        Events(Class<T> type, boolean sticky) {
            this.type = type;
            this.sticky = sticky;
        }

        /** Hands each event to the handler until the returned job is cancelled. */
        public Job collect(Function1<? super T, ?> handler) {
            Collector<T> collector = new Collector<>(type, handler);
            collectors.add(collector);
            // Any completion of the job removes the collector, so the list keeps no dead entries.
            collector.job.invokeOnCompletion(cause -> {
                collectors.remove(collector);
                return Unit.INSTANCE;
            });
            if (sticky) {
                // Every stored sticky event is offered, and deliver drops the ones that fail the
                // type check. A subclass event stored under its own class therefore still reaches
                // a collector of its supertype.
                for (Object event : stickyEvents.values()) {
                    deliver(collector, event);
                }
            }
            return collector.job;
        }
    }

    private static final class Collector<T> {
        final Class<T> type;
        final Function1<? super T, ?> handler;
        /**
         * Has no parent job, and nothing here completes it; it ends when the caller cancels the
         * Job returned by collect.
         */
        final CompletableJob job = JobKt.Job(null);

        Collector(Class<T> type, Function1<? super T, ?> handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    private final List<Collector<?>> collectors = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the event's exact runtime class, so a newer sticky event of that class replaces the
     * older one.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public EventFlowBus() {
    }

    public <T> Events<T> subscribe(Class<T> type) {
        return new Events<>(type, false);
    }

    /** Like subscribe, and a collector first gets the last sticky event of the class. */
    public <T> Events<T> subscribeSticky(Class<T> type) {
        return new Events<>(type, true);
    }

    public void post(Object event) {
        for (Collector<?> collector : collectors) {
            deliver(collector, event);
        }
    }

    /** Posts the event and keeps it as the last sticky event of its class. */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    private <T> void deliver(Collector<T> collector, Object event) {
        if (!collector.type.isInstance(event)) {
            return;
        }
        T typed = collector.type.cast(event);
        Runnable handle = () -> {
            // Checked again at run time, because a queued delivery can reach the main thread after
            // the job was cancelled.
            if (collector.job.isActive()) {
                collector.handler.invoke(typed);
            }
        };
        // On the main thread the handler runs inside post's own call; from other threads it is
        // queued and post returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handle.run();
        } else {
            mainHandler.post(handle);
        }
    }
}
