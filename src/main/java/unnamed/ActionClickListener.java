/*
 * One listener per comment button, dispatching by id to the row's CommentViewHolder.
 */
package unnamed;

import android.view.View;

/**
 * A comment row's buttons, by id: 0 like, 1 delete, 2 dislike, 3 edit the user's own comment
 * (opens its text page with the book and the rating it gave).
 */
public final class ActionClickListener implements View.OnClickListener {
    private final CommentViewHolder holder;
    private final int id;

    public ActionClickListener(CommentViewHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                holder.voteLike();
                return;
            case 1:
                holder.confirmDelete();
                return;
            case 2:
                holder.voteDislike();
                return;
            // The edit page opens through the holder's context, which must be a ContentHost or the
            // cast fails; the third CommentWrapper value is always empty.
            case 3: {
                CommentItem comment = holder.comment;
                ((ContentHost) holder.context).startCommentTextDetailsFragment(new CommentWrapper(comment.bookId,
                        comment.bookName, "", comment.bookCoverUri, comment.rate, comment.comment));
                return;
            }
            default:
                // An id outside 0 to 3 throws only when its button is clicked, not when the
                // listener is created.
                throw new IllegalArgumentException("unknown comment button " + id);
        }
    }
}
