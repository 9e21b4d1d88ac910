/*
 * Gives each invitation row equal side and bottom spacing and a top space to the first row only,
 * so consecutive rows are separated by exactly one space.
 */
package ir.zennetro.mybook.invitation.history.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spaces the invitation rows: space pixels on each side and between rows. */
public final class InvitationHistoryItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public InvitationHistoryItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For example, a space of 16 gives row 0 offsets of 16 on every side and later rows top 0
        // and bottom 16, so every gap is 16. A view with no adapter position (-1) counts as not
        // first.
        outRect.set(space, parent.getChildAdapterPosition(view) == 0 ? space : 0, space, space);
    }
}
