/*
 * Once the user has signed in, it resumes the comment action that needed the sign-in by calling
 * the holder's method for its id. One class covers all four actions, so the id set at construction
 * is the only thing that tells them apart.
 */
package unnamed;

/**
 * What a comment row goes on with once the user has signed in from the register sheet, by id:
 * 0 write a comment, 1 delete the comment, 2 like it, 3 dislike it.
 */
public final class BottomSheetRunnable implements LoginCallback {
    private final CommentViewHolder holder;
    private final int id;

    public BottomSheetRunnable(CommentViewHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onLoggedIn() {
        switch (id) {
            case 0:
                holder.openSendComment();
                return;
            case 1:
                holder.confirmDelete();
                return;
            case 2:
                holder.voteLike();
                return;
            case 3:
                holder.voteDislike();
                return;
            default:
                // An unknown id throws only when sign-in completes, not when the callback is
                // built.
                throw new IllegalArgumentException("unknown comment action " + id);
        }
    }
}
