/*
 * Gives Hilt's WorkerAssistedFactory contract a local type name; it adds no members.
 */
package unnamed;

import androidx.hilt.work.WorkerAssistedFactory;

public interface AssistedWorkerFactory extends WorkerAssistedFactory {
}
