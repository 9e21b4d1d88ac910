/*
 * An immutable snapshot: the book id is read directly and the playing flag through isPlaying.
 */
package unnamed;

/**
 * The audio player's state: its book and whether it is playing.
 */
public final class PlayerState {
    public final int bookId;
    private final boolean playing;

    public PlayerState(int bookId, boolean playing) {
        this.bookId = bookId;
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
