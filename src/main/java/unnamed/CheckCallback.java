package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a check ended. */
public interface CheckCallback extends GenericPostServiceResponseCallback.Listener {
}
