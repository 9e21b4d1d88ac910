/*
 * Stops the activity's progress on both outcomes, then either shares one combined string or shows
 * the failure message through Toaster.
 */
package unnamed;

import android.text.TextUtils;

import ir.zennetro.mybook.MainActivity;

/**
 * The link to share a book with (id 2): its text and link go to the system's share sheet.
 */
public final class ShareBookCallback extends ResponseCallback {
    public final MainActivity activity;
    public final int id;

    public ShareBookCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        ShareBookResponse share = (ShareBookResponse) response;
        // Joins text and url without repeating the link: empty text gives just url; empty url, or
        // text already containing url, gives text; otherwise text, a newline, then url.
        String text = TextUtils.isEmpty(share.text) ? share.url
            : TextUtils.isEmpty(share.url) || share.text.contains(share.url) ? share.text : share.text + "\n" + share.url;
        activity.share(null, text);
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        Toaster.INSTANCE.showFailure(activity, message);
    }
}
