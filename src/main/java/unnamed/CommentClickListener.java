/*
 * Handles the taps on a comment row, chosen by the id given at construction. The holder supplies
 * the context, the text view, the mode and the repository. The comment supplies the ids, names and
 * expansion flag. Ids outside 0 to 4 throw.
 */
package unnamed;

import android.view.View;

/**
 * Taps on a comment row, by id: 0 report (the book's report page), 1 the text (shows it all or
 * folds it again), 2 the replies (write one), 3 the book cover (the book's page), 4 the
 * writer's picture (the writer's profile).
 */
public final class CommentClickListener implements View.OnClickListener {
    private final CommentViewHolder holder;
    private final CommentItem comment;
    private final int id;

    public CommentClickListener(CommentViewHolder holder, CommentItem comment, int id) {
        this.holder = holder;
        this.comment = comment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            // The holder's context must be MainActivity for this cast.
            case 0:
                ((ir.zennetro.mybook.MainActivity) holder.context).startBookReportFragment(comment.bookId, comment.bookName);
                return;
            case 1:
                // The flag lives on the comment item, not on the view.
                comment.isExpanded = !comment.isExpanded;
                // In mode 4 the flag still flips, but the line limit is left alone. Elsewhere an
                // expanded comment shows up to 100 lines and a folded one 15.
                if (holder.mode != 4) {
                    holder.contentText.setMaxLines(comment.isExpanded ? 100 : 15);
                }
                return;
            case 2:
                holder.openSendComment();
                return;
            // Passes no first argument, -1, and "comment" as the source.
            case 3:
                ((BookDetailsHost) holder.context).startBookDetailsFragmentAsync(null, comment.bookId, view, -1, "comment");
                return;
            case 4:
                openProfile(holder, comment);
                return;
            default:
                // An unknown id fails loudly instead of being ignored.
                throw new IllegalArgumentException("unknown comment tap " + id);
        }
    }

    /**
     * Package-private and static so that other code in this package can open a writer's profile
     * the same way.
     */
    static void openProfile(CommentViewHolder holder, CommentItem comment) {
        // me is -1 when the account id is -1. The own-profile flag then stays false, even for a
        // comment whose accountId is also -1.
        int me = holder.repository.proxy.getAccountInfo().id;
        ((IMainActivity) holder.context).startUserProfileFragment(comment.accountId, 0, comment.nickname,
                comment.profileImageUri, me != -1 && me == comment.accountId);
    }
}
