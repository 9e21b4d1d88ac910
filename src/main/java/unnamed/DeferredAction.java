/*
 * One class serves two roles. As a Runnable it calls back into target according to id. As a
 * PurchaseProcess it drives a PurchasePresenter with a saved response and request.
 */
package unnamed;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/**
 * Run when the user cancels a progress: 28 drops a book-details answer, 29 a check-in answer; 25 is
 * posted after a book went on the read list (the book sheet reports it). 11 (a gift) and 18 (credit)
 * are a page's purchase handed to the market's in-app billing (see PurchaseProcess).
 */
public final class DeferredAction implements Runnable, PurchaseProcess {
    public final Object target;
    public final int id;
    private PurchaseResponse response;
    private PurchaseRequest request;

    /**
     * Used for the Runnable role; response and request stay null.
     */
    public DeferredAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    public DeferredAction(PurchasePresenter presenter, PurchaseResponse response, int id, PurchaseRequest request) {
        this(presenter, id);
        this.response = response;
        this.request = request;
    }

    @Override
    public void cancelTask() {
        ((PurchasePresenter) target).cancel(1);
    }

    @Override
    public void handleIabMissing() {
        // A missing billing service is handled like a restart: the presenter is reset, then the
        // saved response is replayed.
        restartTask();
    }

    @Override
    public void restartTask() {
        PurchasePresenter presenter = (PurchasePresenter) target;
        presenter.resetState();
        presenter.handleResponse(response, request);
    }

    @Override
    public void run() {
        // Ids 25 and 28 pick their own target types. Any other id is treated as a check-in cancel,
        // so target must then be a CheckInInfoCallback.
        if (id == 25) {
            ((LibraryBookBottomSheetDialogFragment) target).addBookToReadLibraryEvent();
        } else if (id == 28) {
            ((BookDetailsCallback) target).cancel();
        } else {
            ((CheckInInfoCallback) target).cancel();
        }
    }
}
