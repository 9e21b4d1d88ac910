/*
 * One class serves several kinds of long press, told apart by id. owner and item are cast to the
 * types that id needs.
 */
package unnamed;

import android.view.View;

/**
 * Long presses on list rows, by id: 5 a comment writer's picture opens the writer's profile, as
 * a tap does.
 */
public final class BookLongClickListener implements View.OnLongClickListener {
    private final Object owner;
    private final Object item;
    private final int id;

    public BookLongClickListener(Object owner, Object item, int id) {
        this.owner = owner;
        this.item = item;
        this.id = id;
    }

    @Override
    public boolean onLongClick(View view) {
        if (id == 5) {
            CommentClickListener.openProfile((CommentViewHolder) owner, (CommentItem) item);
            // Returning true consumes the press, so no click is delivered after it.
            return true;
        }
        // Any other id throws, so a listener built with an unknown id fails on its first press.
        throw new IllegalArgumentException("unknown long press " + id);
    }
}
