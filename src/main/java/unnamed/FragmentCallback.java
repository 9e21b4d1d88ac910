/*
 * Runs one of four reactions to a value pushed by the invitation history's view model, chosen by
 * kind when the callback is built. The results go to the fragment's view binding and activity, and
 * every call returns Unit.
 */
package unnamed;

import android.content.res.Configuration;

import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The invitation history's reactions to its view model: 0 the total prize count (shown over the
 * list), 1 an action's result message (shown as a toast), 2 a new configuration (the rows'
 * spacing is worked out again), 3 the loading state (the activity's progress).
 */
public final class FragmentCallback implements Function1<Object, Unit> {
    public final InvitationHistoryFragment fragment;
    public final int kind;

    public FragmentCallback(InvitationHistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        // Values can arrive while the fragment is detached or its view binding is gone; they are
        // dropped then.
        if (!fragment.isAdded() || fragment.binding == null) {
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                fragment.binding.totalPrizeLayout.setText(PortionFormatter.format(String.valueOf(value)));
                fragment.binding.totalPrizeLayout.setVisibility(android.view.View.VISIBLE);
                break;
            case 1:
                // Only a non-empty String shows a toast; values of other types are ignored.
                if (value instanceof String && !AppUtils.isEmpty((String) value)) {
                    Toaster.INSTANCE.showAlert(fragment.mActivity, (String) value, null, null);
                }
                break;
            case 2:
                if (value instanceof Configuration) {
                    fragment.refreshItemDecoration();
                }
                break;
            default:
                // Every kind above 2 lands here. Only a LoadingState with loading true starts
                // progress; any other value, null included, stops it.
                if (value instanceof LoadingState && ((LoadingState) value).loading) {
                    fragment.mActivity.startProgress();
                } else {
                    fragment.mActivity.stopProgress();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
