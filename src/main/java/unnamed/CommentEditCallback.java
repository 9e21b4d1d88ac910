/*
 * Being Serializable, an implementation can be stored wherever a serializable value is required.
 */
package unnamed;

import java.io.Serializable;

/** Hears that the comment a comment screen was opened with has been changed and sent again. */
public interface CommentEditCallback extends Serializable {
    void onCommentEdited(CommentWrapper comment);
}
