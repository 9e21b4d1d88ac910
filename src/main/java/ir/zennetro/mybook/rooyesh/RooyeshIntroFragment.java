/*
 * Fills the shared text-dialog layout with the intro title and message and hides its negative
 * button. The positive button becomes a sign-in button, shown only to signed-out users.
 */
package ir.zennetro.mybook.rooyesh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.IMainActivity;
import unnamed.SessionUtils;

/**
 * The introduction of the reading-growth page, shown where that page can't open (signed out, or
 * the server keeps it out of the app): signed out, its button leads to signing in.
 */
public class RooyeshIntroFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_rooyesh);
        ((TextView) view.findViewById(R.id.v10_message)).setText(R.string.v10_rooyesh_intro);
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        TextView login = view.findViewById(R.id.v10_positive);
        // Sign-in state is read once, when the view is built. Signing in elsewhere leaves the
        // button visible until the view is made again.
        login.setVisibility(SessionUtils.isLoggedIn() ? View.GONE : View.VISIBLE);
        login.setText(R.string.v10_login);
        // mActivity must implement IMainActivity, or the click throws ClassCastException.
        login.setOnClickListener(v -> ((IMainActivity) mActivity).startRegisterActivity(false));
        return view;
    }
}
