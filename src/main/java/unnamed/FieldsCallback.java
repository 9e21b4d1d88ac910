package unnamed;

import ir.privazo.repository.callback.GenericPostServiceResponseCallback;

/** Hears how a form (a book suggestion) was taken. */
public interface FieldsCallback extends GenericPostServiceResponseCallback.Listener {
}
