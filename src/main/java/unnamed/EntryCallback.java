package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how an entry request ended. */
public interface EntryCallback extends GenericPostServiceResponseCallback.Listener {
}
