package ir.quadebex.android.ui.views.player;

import android.os.Handler;

import i2.g_2;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

import j2.h_2;

import p1.a_2;

import s1.q_2;

import v7.b_2;

// Marks the cover as failed and falls back to a smaller cover image.
class CoverErrorListener implements g_2 {

    final MainPlayerView playerView;

    CoverErrorListener(MainPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean e(q_2 e, Object model, h_2 target, boolean isFirstResource) {
        // The next loadCover then skips this listener and chooses by connectivity instead.
        playerView.coverLoadFailed = true;

        // Posted so the 250×250 request starts after this callback returns. It is skipped if the
        // book was cleared in the meantime.
        new Handler().post(() -> {
            if (playerView.audioBook != null) {
                String coverImageUrl = "https://cdn.example/content/books/" + playerView.audioBook.getAudioBookId() + "/pic.jpg?w=250&h=250&mode=stretch";
                b_2.a(App.getContext())
                        .F(coverImageUrl)
                        .h(R.drawable.no_image_big).s0(playerView.coverImage);
            }
        });

        return false;
    }

    @Override
    public boolean b(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource) {
        playerView.coverLoadFailed = true;
        return false;
    }
}
