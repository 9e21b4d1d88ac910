/*
 * The service's handle on its player notification. init must run first with the service, and
 * setPlayer supplies the player whose state a refresh reads. The show, stop and dismiss calls move
 * the notification between playing, paused and gone.
 */
package notification;

import com.google.android.exoplayer2.SimpleExoPlayer;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.services.AudioPlayerService;

/**
 * The audio player service's notification: it shows the book being played with play/pause,
 * rewind, forward and close controls, and keeps the service in the foreground while it shows.
 */
public interface AudioNotificationController {

    void init(AudioPlayerService service);

    void setPlayer(SimpleExoPlayer player);

    /**
     * Sets the book shown, and refreshes the notification if it is showing.
     */
    void setAudioBook(AudioBook audioBook);

    void showPlaying();

    void showPaused();

    /**
     * In the implementation, this is true from the first show until a dismiss that removes the
     * notification.
     */
    boolean isShowing();

    /**
     * Takes the notification away.
     */
    void stop();

    /**
     * Takes the service out of the foreground; removeNotification also takes the notification away.
     */
    void dismiss(boolean removeNotification);
}
