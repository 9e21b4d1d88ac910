package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a URL search ended. */
public interface UrlCallback extends GenericPostServiceResponseCallback.Listener {
}
