/*
 * Passes a successful quick-link answer, cast to QuickLinkResponse, to
 * MainActivity.onCategoryResponse. An error calls nothing, so the activity is not told of it. The
 * id is stored at construction.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

/**
 * The quick links (the store's category tree) for the main activity (id 7); on an error the tree
 * it has is kept.
 */
public final class QuickLinksCallback extends ResponseCallback {
    public final MainActivity activity;
    public final int id;

    public QuickLinksCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(Object response) {
        MainActivity.onCategoryResponse(activity, (QuickLinkResponse) response);
    }

    @Override
    public void onError(String message) {
    }
}
