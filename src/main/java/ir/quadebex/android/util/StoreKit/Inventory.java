/*
 * Holds purchases keyed by SKU. This package's billing code fills it through the package-private
 * addPurchase, and callers read or drop entries by SKU.
 */
package ir.quadebex.android.util.StoreKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases the store reports as owned (each one checked against the app's key), by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    /**
     * Both list getters return new copies, so editing a returned list never changes the map. Their
     * order follows the HashMap and is unspecified.
     */
    public List<String> getAllOwnedSkus() {
        return new ArrayList<>(mPurchaseMap.keySet());
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchaseMap.values());
    }

    void addPurchase(Purchase purchase) {
        // A later purchase with the same SKU replaces the earlier one.
        mPurchaseMap.put(purchase.getSku(), purchase);
    }

    public void erasePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }
}
