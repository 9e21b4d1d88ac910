/*
 * Builds the shared book parameters as a fresh Bundle on each call, so a caller may add its own
 * keys freely.
 */
package unnamed;

import android.os.Bundle;

/** Parameters of the analytics events about a book. */
public final class AnalyticsBundles {
    private AnalyticsBundles() {
    }

    public static Bundle forBook(int bookId, int userId, String bookType) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putInt("user_id", userId);
        bundle.putString("book_type", bookType);
        return bundle;
    }
}
