// Case of the R8-merged SwitchFunctionCallback whose owner is not in the tree: the load-state listener of the
// submitted comments' list (SubmittedCommentListFragment, absent; nothing creates a SwitchFunctionCallback of kind 1).
// Left out of the build.
package unnamed;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import ir.zennetro.mybook.comments.fragments.SubmittedCommentListFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only kind 1 has a branch; any other kind returns Unit and leaves the owner untouched.
 */
public final class SwitchFunctionCallback {
    public final int kind;
    public final Object owner;

    public final Object invoke(Object p) {
        switch (this.kind) {
            case 1:
                CombinedLoadStates loadStates = (CombinedLoadStates) p;
                // The null check runs before the fragment is touched, so a null loadStates throws
                // with no change to the screen.
                Intrinsics.checkNotNullParameter(loadStates, "loadStates");
                // The shimmer is hidden only when both prepend and refresh of the source are
                // NotLoading. An Error prepend shows the error page, and a Loading prepend changes
                // nothing.
                LoadState prepend = loadStates.getSource().getPrepend();
                // Only the source states are consulted; mediator states play no part.
                if (prepend instanceof LoadState.NotLoading) {
                    // With prepend NotLoading but refresh still Loading or Error, neither the
                    // shimmer nor the error page changes.
                    if (loadStates.getSource().getRefresh() instanceof LoadState.NotLoading) {
                        ((SubmittedCommentListFragment) owner).displayShimmerLoading(false);
                    }
                } else if (!(prepend instanceof LoadState.Loading) && (prepend instanceof LoadState.Error)) {
                    ((SubmittedCommentListFragment) owner).displayErrorPage();
                }
                // Unit is returned on every path through this case.
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
