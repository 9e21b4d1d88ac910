/*
 * Builds the invitation screen in code: a vertical layout with a title on top and, below it, a
 * container that fills the rest of the height and holds a child history fragment. The child is
 * added only on first creation. After a recreation, the child fragment manager restores it into
 * the same container id.
 */
package ir.zennetro.mybook.invitation.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import ir.zennetro.mybook.invitation.history.InvitationHistoryFragment;

/** Inviting friends: the invitations the user has, with their coupons and activations. */
public class InvitationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setPadding(32, 24, 32, 24);
        title.setTextSize(18);
        title.setText(R.string.v10_invitation);
        root.addView(title);
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(R.id.childPageContainer);
        // Height 0 with weight 1 makes the container take all the space left under the title.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // On recreation the restored child already fills the container, and replacing it here
        // would throw away its state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(content.getId(), new InvitationHistoryFragment()).commit();
        }
        return root;
    }
}
