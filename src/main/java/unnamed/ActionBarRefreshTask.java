/*
 * A Runnable that cancels a pending callback chosen by id.
 */
package unnamed;

/**
 * Run when the user cancels a progress: 0 drops a gift purchase's answer, 1 the comment-info answer.
 */
public final class ActionBarRefreshTask implements Runnable {
    public final Object target;
    public final int id;

    public ActionBarRefreshTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        // Any other id does nothing, and target must be of the class its id names or the cast
        // fails.
        if (id == 0) {
            ((GiftPurchaseCallback) target).cancel();
        } else if (id == 1) {
            ((CommentInfoCallback) target).cancel();
        }
    }
}
