package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how an account request ended. */
public interface AccountCallback extends GenericPostServiceResponseCallback.Listener {
}
