/*
 * Handles the server's reply to a like or dislike the row has already applied. Either outcome
 * clears isLocked. On failure, the flags and counts are rolled back first, and refreshVoteButtons
 * then redraws the row so the buttons match the restored state.
 */
package unnamed;

import android.app.Activity;

/**
 * The answer to a comment row's vote (kind 0 like, 1 dislike), sent after the row already showed
 * it: success unlocks the comment; a failure puts the votes back as they were (the other vote
 * restored when it had been set) and shows why.
 */
public final class VoteCallback extends ResponseCallback {
    private final CommentViewHolder holder;
    private final boolean otherVoteWasSet;
    private final int kind;

    public VoteCallback(CommentViewHolder holder, boolean otherVoteWasSet, int kind) {
        this.holder = holder;
        this.otherVoteWasSet = otherVoteWasSet;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object response) {
        holder.comment.isLocked = false;
    }

    @Override
    public void onError(String message) {
        CommentItem comment = holder.comment;
        // Example: a like that replaced a dislike showed 5 likes and 1 dislike. On failure, likes
        // go back to 4 and dislikes to 2, and the dislike is set again.
        if (kind == 0) {
            comment.isLiked = false;
            comment.likeCount--;
            if (otherVoteWasSet) {
                comment.isDisliked = true;
                comment.dislikeCount++;
            }
        } else {
            comment.isDisliked = false;
            comment.dislikeCount--;
            if (otherVoteWasSet) {
                comment.isLiked = true;
                comment.likeCount++;
            }
        }
        comment.isLocked = false;
        holder.refreshVoteButtons();
        // The toast needs an Activity. With another kind of context, or with no message, the
        // rollback still happens but nothing is shown.
        if (holder.context instanceof Activity && message != null) {
            Toaster.INSTANCE.showFailure((Activity) holder.context, message);
        }
    }
}
