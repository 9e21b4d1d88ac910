package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a search ended. */
public interface SearchCallback extends GenericPostServiceResponseCallback.Listener {
}
