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
    public void setArgument(CheckInIntroData intro) {
        setArguments(arguments(intro));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        bind(view, requireArguments());
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> {
            mActivity.mFragmentStackManager.popFragment();
            ((ContentHost) mActivity).startCheckInFragment();
        });
        return view;
    }

    /** The server's text, kept in the arguments so that a recreated page or dialog still shows it. */
    static Bundle arguments(CheckInIntroData intro) {
        Bundle args = new Bundle();
        args.putString("message", intro == null ? null : intro.message);
        return args;
    }

    static void bind(View view, Bundle arguments) {
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_checkin);
        ((TextView) view.findViewById(R.id.v10_message)).setText(arguments.getString("message"));
    }
}
