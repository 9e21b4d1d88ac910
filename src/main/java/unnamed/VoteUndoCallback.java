/*
 * Handles the reply to withdrawing a vote. Both flags are captured when the request is sent, so a
 * failure can re-add whichever vote existed, bump its count, then unlock and redraw the row.
 */
package unnamed;

import android.app.Activity;

/**
 * The answer to taking a comment vote back: success unlocks the comment; a failure sets the vote
 * that was there again and shows why.
 */
public final class VoteUndoCallback extends ResponseCallback {
    private final CommentViewHolder holder;
    private final boolean wasLiked;
    private final boolean wasDisliked;

    public VoteUndoCallback(CommentViewHolder holder, boolean wasLiked, boolean wasDisliked) {
        this.holder = holder;
        this.wasLiked = wasLiked;
        this.wasDisliked = wasDisliked;
    }

    @Override
    public void onSuccess(Object response) {
        holder.comment.isLocked = false;
    }

    @Override
    public void onError(String message) {
        CommentItem comment = holder.comment;
        // Each vote that was set adds exactly one back to its count. For example, wasLiked with
        // likeCount 6 gives 7. If both flags are true, both votes come back.
        if (wasLiked) {
            comment.isLiked = true;
            comment.likeCount++;
        }
        if (wasDisliked) {
            comment.isDisliked = true;
            comment.dislikeCount++;
        }
        comment.isLocked = false;
        holder.refreshVoteButtons();
        // The failure is shown only when the holder's context is an Activity and a message exists.
        if (holder.context instanceof Activity && message != null) {
            Toaster.INSTANCE.showFailure((Activity) holder.context, message);
        }
    }
}
