/*
 * Only three getters; whoever implements the interface decides which dispatcher each one returns.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** The coroutine dispatchers view models run their work on (AppDispatchers is the app's). */
public interface DispatcherProvider {
    CoroutineDispatcher getIo();

    CoroutineDispatcher getMain();

    CoroutineDispatcher getDefault();
}
