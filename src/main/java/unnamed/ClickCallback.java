/*
 * Dispatches a row click by kind. Kind 18 opens a quote comment author's profile; every other kind
 * does nothing.
 */
package unnamed;

import android.view.View;

import ir.zennetro.mybook.fragments.ProfilePagerFragment;
import ir.zennetro.mybook.fragments.QuoteCommentsAdapter;

/**
 * Click listeners of list rows, by kind: 18 a quote comment's author picture (target the
 * QuoteCommentsAdapter, payload the CommentItem) opens the author's profile at their comments.
 */
public final class ClickCallback implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // The kind decides how target and payload are cast, so they must match it or the casts
        // throw.
        switch (kind) {
            case 18: {
                // For kind 18 the payload must be a CommentItem and the target a
                // QuoteCommentsAdapter whose context is an IMainActivity.
                CommentItem comment = (CommentItem) payload;
                // An accountId of -1 belongs to no profile.
                if (comment.accountId != -1) {
                    ((IMainActivity) ((QuoteCommentsAdapter) target).context).startUserProfileFragment(comment.accountId,
                        ProfilePagerFragment.TAB_COMMENTS, comment.nickname, comment.profileImageUri, false);
                }
                break;
            }
            // Unlisted kinds are ignored rather than rejected.
            default:
                break;
        }
    }
}
