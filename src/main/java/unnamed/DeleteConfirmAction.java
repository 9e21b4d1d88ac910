/*
 * Reads what it needs from the CommentViewHolder when run. It then leaves the outcome to the API's
 * ResponseCallback, which answers with onSuccess or onError.
 */
package unnamed;

import android.app.Activity;

/**
 * The confirmed deletion of a comment row's comment (id 0): the server removes it, then the row's
 * afterBind drops it from its list; a failure is shown and the row stays.
 */
public final class DeleteConfirmAction implements Runnable {
    private final CommentViewHolder holder;
    private final int id;

    public DeleteConfirmAction(CommentViewHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void run() {
        // Only id 0 is known; any other id throws before any request is sent.
        if (id != 0) {
            throw new IllegalArgumentException("unknown delete action " + id);
        }
        // Both values are read into locals before the request. The callback therefore uses the
        // comment and afterBind current at confirm time, even if the holder is rebound meanwhile.
        final CommentItem comment = holder.comment;
        final Runnable afterBind = holder.afterBind;
        holder.repository.api.deleteComment(comment.id, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                if (afterBind != null) {
                    afterBind.run();
                }
            }

            @Override
            public void onError(String message) {
                // An error stays silent unless the holder's context is an Activity and a message
                // came back.
                if (holder.context instanceof Activity && message != null) {
                    Toaster.INSTANCE.showFailure((Activity) holder.context, message);
                }
            }
        });
    }
}
