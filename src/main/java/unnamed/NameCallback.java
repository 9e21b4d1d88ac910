package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a publisher search ended. */
public interface NameCallback extends GenericPostServiceResponseCallback.Listener {
}
