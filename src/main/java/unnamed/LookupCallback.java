/*
 * Adds a send-failure hook to the post-service listener; the message describes what failed.
 */
package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a look-up ended; onLoadError when it could not even be sent. */
public interface LookupCallback extends GenericPostServiceResponseCallback.Listener {
    void onLoadError(String message);
}
