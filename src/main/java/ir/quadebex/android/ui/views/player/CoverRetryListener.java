/*
 * Glide listener for later full-size cover requests made by MainPlayerView.loadCover. If the load
 * fails, it posts a request for a 250x250 cover of the same book into the same ImageView, with
 * no_image_big as the final fallback. Unlike CoverErrorListener, it leaves coverLoadFailed
 * untouched.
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

// Falls back to a smaller cover image when loading the full-size one fails.
class CoverRetryListener implements RequestListener<Drawable> {

    final MainPlayerView playerView;

    CoverRetryListener(MainPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The request is posted so that it starts after this callback returns. audioBook is
        // checked when the message runs, because the book may have been cleared by then.
        new Handler().post(() -> {
            if (playerView.audioBook != null) {
                String coverImageUrl = "https://cdn.example/content/books/" + playerView.audioBook.getAudioBookId() + "/pic.jpg?w=250&h=250&mode=stretch";
                Glide.with(App.getContext())
                        .load(coverImageUrl)
                        .error(R.drawable.no_image_big).into(playerView.coverImage);
            }
        });
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
