/*
 * Reuses the comment-form layout for a plain message: the title shows the book title, the author
 * line and rating bar are hidden, and the input gets a message hint. Tapping send posts the
 * trimmed text with the book id and title through submitContact, with this fragment as the
 * FeedbackCallback. onSuccessMessage and onFailure end the progress that the tap started.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.FeedbackCallback;
import unnamed.Toaster;

/**
 * A message to the app's support, or a report about one book (its id and title go with it);
 * sending it closes the screen, a failure is shown and the text stays.
 */
public class SendDirectMessageFragment extends BaseFragment implements FeedbackCallback {

    public static SendDirectMessageFragment getInstance() {
        // Id 0 and a null title, which submitContact then receives as an empty title.
        return getInstance(0, null);
    }

    public static SendDirectMessageFragment getInstance(int bookId, String bookTitle) {
        SendDirectMessageFragment fragment = new SendDirectMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        bundle.putString("bookTitle", bookTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.v10_comment_form, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(args.getString("bookTitle"));
        view.findViewById(R.id.v10_message).setVisibility(View.GONE);
        view.findViewById(R.id.v10_rating).setVisibility(View.GONE);
        EditText input = view.findViewById(R.id.v10_input);
        input.setHint(R.string.v10_message_hint);
        view.findViewById(R.id.v10_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only text sends nothing and starts no progress.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            mActivity.startProgress();
            String title = args.getString("bookTitle");
            // A null title is sent as an empty string.
            mActivity.repository.api.submitContact(args.getInt("bookId"), text, title == null ? "" : title, this);
        });
        return view;
    }

    @Override
    public void onSuccessMessage(String message) {
        mActivity.stopProgress();
        if (!TextUtils.isEmpty(message)) {
            Toaster.INSTANCE.showSuccess(mActivity, message);
        }
        // Pops the screen only while the fragment is added; the toast shows either way.
        if (isAdded()) {
            mActivity.mFragmentStackManager.popFragment();
        }
    }

    @Override
    public void onFailure(String message) {
        // The screen stays open and the typed text is untouched; an empty message shows no toast.
        mActivity.stopProgress();
        if (!TextUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(mActivity, message);
        }
    }
}
