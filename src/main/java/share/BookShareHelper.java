/*
 * Builds a text/plain ACTION_SEND intent and starts it inside a system chooser.
 */
package share;

import android.app.Activity;
import android.content.Intent;

import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.R;

/**
 * Shares a book's name and its shop link through the system's share sheet.
 */
public class BookShareHelper {

    /**
     * Does nothing without an activity to start the chooser from.
     */
    public void share(Activity activity, String audioBookId, String audioBookName) {
        if (activity == null) {
            return;
        }
        // SERVER_URL must end with a slash, since the link is SERVER_URL + "book/" + id: id 42
        // gives SERVER_URL + "book/42".
        String link = BuildConfig.SERVER_URL + "book/" + audioBookId;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, audioBookName);
        // The name is both the subject and, with the link, one of the two arguments of
        // share_book_text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_book_text, audioBookName, link));
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_book_chooser_title)));
    }
}
