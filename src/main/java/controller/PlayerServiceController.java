/*
 * Declares the operations a bound client calls on the audio player service. Implementations decide
 * how each is carried out.
 */
package controller;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * What a bound client can do with the audio player service: hand it the player, have it follow
 * the player's state (media session, notification), and stop it.
 */
public interface PlayerServiceController {

    void attachPlayer(SimpleExoPlayer player);

    void detachPlayerListener();

    void attachPlayerListener();

    void updateNotification();

    void stopPlayer();
}
