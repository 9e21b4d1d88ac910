/*
 * Forwards purchase requests from an activity's screens to the server API. buyBook passes the
 * request and showMessage through unchanged, together with a ResponseDispatcher built from kind 4,
 * this repository and the caller's callback.
 */
package ir.zennetro.mybook.iab;

import ir.privazo.generics.base.MservicesActivity;
import ir.privazo.repository.model.repo.PrivazoAppRepository;

import unnamed.PurchaseRequest;
import unnamed.PurchaseSource;
import unnamed.ResponseCallback;
import unnamed.ResponseDispatcher;

/**
 * The purchases a screen of the activity asks for (a subscription, a book, a gift, a wallet
 * charge). The server answers with its payment page, or with in-app billing enabled, in which case
 * the activity runs the store's purchase flow first (ResponseDispatcher, kind 4); the caller's
 * callback hears the rest. Nothing is paid here: the purchase is the server's and the store's.
 */
public class PurchaseRepository implements PurchaseSource {
    public final MservicesActivity activity;
    public final PrivazoAppRepository repository;

    public PurchaseRepository(MservicesActivity activity, PrivazoAppRepository repository) {
        // Holds the activity the purchase runs in and the repository whose api sends the request.
        // Both are handed to the dispatcher through this object.
        this.activity = activity;
        this.repository = repository;
    }

    @Override
    public void buyBook(PurchaseRequest request, boolean showMessage, ResponseCallback callback) {
        repository.api.requestPurchase(request, showMessage, new ResponseDispatcher(4, this, callback));
    }
}
