/*
 * Shows the check-in state. onCreateView shows the progress view and asks the API for the state,
 * passing this fragment as the callback. Both answers end in show, which hides the progress view
 * and puts the response's message or the failure text into the list layout's empty view.
 */
package ir.zennetro.mybook.fragments.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.BaseResponse;
import unnamed.StateCallback;

/** The check-in: the user's check-in state as the server tells it. */
public class CheckInFragment extends BaseFragment implements StateCallback {
    private TextView message;
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_checkin);
        message = view.findViewById(R.id.v10_empty);
        progress = view.findViewById(R.id.v10_progress);
        progress.setVisibility(View.VISIBLE);
        // The request is sent every time the view is created, so returning to the page asks the
        // server again.
        mActivity.repository.api.fetchState(this);
        return view;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        show(response.message);
    }

    @Override
    public void onFailure(String failure) {
        show(failure);
    }

    private void show(String text) {
        // message is first set in onCreateView, so an answer that arrives before any view exists
        // is dropped.
        if (message == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }
}
