package ir.quadebex.android.ui.views.player;

import android.os.Handler;

import i2.g_2;

import ir.quadebex.android.App;
import ir.quadebex.android.R;

import j2.h_2;

import p1.a_2;

import s1.q_2;

import v7.b_2;

// Falls back to a smaller cover image when loading the full-size one fails.
class CoverRetryListener implements g_2 {

    final MainPlayerView playerView;

    CoverRetryListener(MainPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean e(q_2 e, Object model, h_2 target, boolean isFirstResource) {
        // Does not set coverLoadFailed. The 250×250 request is posted to run after this callback
        // returns, and only while a book is still set.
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
        return false;
    }
}
