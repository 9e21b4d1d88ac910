package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how feedback or a contact message was taken. */
public interface FeedbackCallback extends GenericPostServiceResponseCallback.Listener {
}
