package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a feed request ended. */
public interface FeedCallback extends GenericPostServiceResponseCallback.Listener {
}
