/*
 * Gathers coroutine jobs so one call cancels them all. Both methods lock on the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

/**
 * Holds a screen's event-bus subscriptions so they are cancelled together when it goes away.
 */
public final class CompositeEventJob {
    private final List<Job> jobs = new ArrayList<>();

    public synchronized void add(Job job) {
        jobs.add(job);
    }

    /**
     * Passing null cancels with no specific cause.
     */
    public synchronized void cancel() {
        for (Job job : jobs) {
            job.cancel(null);
        }
        // The list is emptied, so a later cancel touches only jobs added after this one.
        jobs.clear();
    }

    /**
     * Same as cancel.
     */
    public void cancelAll() {
        cancel();
    }
}
