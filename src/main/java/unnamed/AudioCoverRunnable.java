/*
 * Runs one piece of cover work, chosen by the id it was made with, on the owner object it was
 * given.
 */
package unnamed;

import ir.zennetro.presentation.BookCoverImageView;

/**
 * Cover work posted until the pending layout pass is done, by id: 12 a BookCoverImageView whose
 * size changed measures again with its current shape. (Id 20, a cover row's playback progress in
 * BookCoverViewHolder, comes in with that holder.)
 */
public final class AudioCoverRunnable implements Runnable {
    private final Object owner;
    private final int id;

    public AudioCoverRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            // The owner must be a BookCoverImageView for this id, or the cast throws
            // ClassCastException. requestLayout only schedules a new measure and layout pass.
            case 12:
                ((BookCoverImageView) owner).requestLayout();
                return;
            // Any other id fails when the posted task runs, not when it is constructed.
            default:
                throw new IllegalArgumentException("unknown cover task " + id);
        }
    }
}
