/*
 * Connects the share request's answer to the sheet. On success it resolves the cover address
 * through the book-cover repository, loads it as a bitmap with Glide, then calls the sheet's
 * sendShareIntent with the bitmap, or with null when loading fails. The server response itself is
 * not read here. On error it stops progress and shows the message.
 */
package ir.zennetro.mybook.dialogfragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ir.privazo.dataprovider.data.BookWrapper;
import unnamed.ResponseCallback;
import unnamed.LibraryHostActivity;
import unnamed.SnackbarUtils;

/**
 * The book sheet's share, once the server answered: the book's cover is loaded and the share goes
 * on with it (without it when it cannot be loaded).
 */
public final class ShareLinkCallback extends ResponseCallback {
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final LibraryHostActivity activity;
    private final BookWrapper book;

    public ShareLinkCallback(LibraryBookBottomSheetDialogFragment sheet) {
        this.sheet = sheet;
        this.activity = (LibraryHostActivity) sheet.requireActivity();
        // The book is read from the sheet's arguments at construction, while the sheet is
        // attached.
        this.book = BookWrapper.deserialize(sheet.requireArguments());
    }

    @Override
    public void onSuccess(Object response) {
        Context context = (Context) activity;
        // The cover address depends on the book's id, its stored cover URI and whether it is an
        // audiobook.
        String cover = activity.getBookCoverRepository().resolveCoverUri(book.getId(), book.getCoverUri(), book.isAudioBook());
        Glide.with(context).asBitmap().load(cover).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                sheet.sendShareIntent(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A cover that fails to load still lets the share go on, without an image.
                sheet.sendShareIntent(null);
            }

            // The bitmap is handed straight to the sheet and not kept here, so clearing needs no
            // work.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onError(String message) {
        activity.stopProgress();
        // A null or empty message shows nothing.
        if (message != null && !message.isEmpty()) {
            SnackbarUtils.INSTANCE.showError((AppCompatActivity) activity, message);
        }
    }
}
