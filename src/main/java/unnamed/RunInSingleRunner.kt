@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.paging.SingleRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Runs the block only if the runner's holder admits this scope's job, and always releases the job afterwards.
suspend fun CoroutineScope.runInSingleRunner(runner : SingleRunner,priority: Int,block: suspend () -> Unit) {
    // A scope without a Job fails here, because both holder calls below need the job.
    val job = this.coroutineContext[Job]
        ?: error("Internal error. coroutineScope should've created a job.")
    // When admission is refused, the block is skipped and the function returns normally.
    if (!runner.holder.b(priority, job)) {
        return
    }
    try {
        block()
    } catch (th: Throwable) {
        // Hands the job back before rethrowing, so a failing or cancelled block does not leave it
        // held.
        runner.holder.a(job)
        throw th
    }
    runner.holder.a(job)
}
