/*
 * Glide listener for the first full-size cover request made by MainPlayerView.loadCover. It sets
 * the view's coverLoadFailed flag. If the load fails, it posts a second request for a 250x250
 * cover of the same book into the same ImageView, and that request shows no_image_big if it also
 * fails.
 */
package ir.quadebex.android.ui.views.player;

import android.os.Handler;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

// Marks the cover as failed and falls back to a smaller cover image.
class CoverErrorListener implements RequestListener<Drawable> {

    final MainPlayerView playerView;

    CoverErrorListener(MainPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        playerView.coverLoadFailed = true;

        // The fallback request is posted as a separate message so that it starts after this
        // failure callback returns, not inside it.
        new Handler().post(() -> {
            // audioBook is read when the message runs, not when the load failed, so a book cleared
            // by clearBook in between gets no fallback request.
            if (playerView.audioBook != null) {
                String coverImageUrl = "https://cdn.example/content/books/" + playerView.audioBook.getAudioBookId() + "/pic.jpg?w=250&h=250&mode=stretch";
                Glide.with(App.getContext())
                        .load(coverImageUrl)
                        .error(R.drawable.no_image_big).into(playerView.coverImage);
            }
        });

        // Returning false leaves the failure unhandled here, so Glide still runs its own error
        // handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        playerView.coverLoadFailed = true;
        return false;
    }
}
