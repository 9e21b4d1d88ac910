package ir.zennetro.mybook.fragments.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.CheckInIntroData;
import unnamed.ContentHost;

/** The check-in's introduction as a page: the server's text, and a button that opens the check-in. */
public class CheckInIntroFragment extends BaseFragment {
    /** The server's text is kept in the arguments, so a recreated page still shows it. */
    public void setArgument(CheckInIntroData intro) {
        Bundle args = new Bundle();
        args.putString("message", intro == null ? null : intro.message);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        bind(view, requireArguments().getString("message"));
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> {
            mActivity.mFragmentStackManager.popFragment();
            ((ContentHost) mActivity).startCheckInFragment();
        });
        return view;
    }

    static void bind(View view, String message) {
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_checkin);
        ((TextView) view.findViewById(R.id.v10_message)).setText(message);
    }
}
