package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a record or checkout ended. */
public interface StatusCallback extends GenericPostServiceResponseCallback.Listener {
}
