/*
 * Builds the system share once the server has returned the share text and link. When a cover
 * bitmap was given, the cover is stored in the media store and attached as an image, and the share
 * type changes to match.
 */
package ir.zennetro.mybook.dialogfragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ResponseCallback;
import unnamed.LibraryHostActivity;
import unnamed.SnackbarUtils;
import unnamed.ShareBookResponse;


/** Opens the system share with the book's link and text, and its cover when there is one. */
public final class ShareBitmapCallback extends ResponseCallback {
    private final LibraryHostActivity activity;
    private final Bitmap bitmap;

    public ShareBitmapCallback(LibraryBookBottomSheetDialogFragment sheet, Bitmap bitmap) {
        // Captures the host activity while the sheet is attached. The bitmap may be null.
        this.activity = (LibraryHostActivity) sheet.requireActivity();
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Object response) {
        activity.stopProgress();
        // The response must be a ShareBookResponse, or this cast throws.
        ShareBookResponse share = (ShareBookResponse) response;
        // Joins text and url with a newline, or uses whichever is non-null alone. Text "Read" and
        // url "u" give "Read\nu"; both null give null.
        String text = share.text == null ? share.url : share.url == null ? share.text : share.text + "\n" + share.url;
        AppCompatActivity host = (AppCompatActivity) activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (bitmap != null) {
            // Storing the cover yields a content URI string. When it returns null, the share stays
            // text only.
            String image = MediaStore.Images.Media.insertImage(host.getContentResolver(), bitmap, "book", null);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
                intent.setType("image/*");
            }
        }
        // The chooser has no title.
        host.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, message);
        }
    }
}
