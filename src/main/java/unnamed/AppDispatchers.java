/*
 * Singleton source of the three dispatchers, created through its @Inject constructor.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The app's coroutine dispatchers: io for disk and network, main for the screen, default for computing. */
@Singleton
public final class AppDispatchers implements DispatcherProvider {
    /**
     * io can also be read statically without injection; main and default are looked up from
     * Dispatchers on each call.
     */
    public static final CoroutineDispatcher io = Dispatchers.getIO();

    @Inject
    public AppDispatchers() {
    }

    @Override
    public CoroutineDispatcher getIo() {
        return io;
    }

    @Override
    public CoroutineDispatcher getMain() {
        return Dispatchers.getMain();
    }

    @Override
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }
}
