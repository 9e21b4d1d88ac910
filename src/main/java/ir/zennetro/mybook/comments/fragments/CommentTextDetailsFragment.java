/*
 * Shows the shared comment form with the rating locked and the text editable, and sends both when
 * the button is pressed. onCreateView only reads the arguments and wires the button to the static
 * send, which takes the fragment as a parameter instead of using this. send checks the rating,
 * shows progress and calls the API; the reply either updates the shared comment object, tells the
 * callback and pops the screen, or shows the failure message and leaves the screen open.
 */
package ir.zennetro.mybook.comments.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.CommentEditCallback;
import unnamed.CommentWrapper;
import unnamed.FieldsCallback;
import unnamed.Toaster;

/**
 * The text of the user's comment on a book ("ArgsCommentWrapperBundle"), after its rating was
 * chosen: sending it keeps the rating and the text on the server, tells the edit callback
 * ("ArgsCommentEditCallbackBundle", if any) and closes the screen.
 */
public class CommentTextDetailsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentWrapper comment = (CommentWrapper) requireArguments().getSerializable("ArgsCommentWrapperBundle");
        CommentEditCallback editCallback = (CommentEditCallback) requireArguments().getSerializable("ArgsCommentEditCallbackBundle");
        View view = inflater.inflate(R.layout.v10_comment_form, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(comment.title);
        ((TextView) view.findViewById(R.id.v10_message)).setText(comment.author);
        RatingBar rating = view.findViewById(R.id.v10_rating);
        rating.setRating(comment.rate);
        // The bar only shows the rating; send gets comment.rate, never the bar's value.
        rating.setIsIndicator(true);
        EditText input = view.findViewById(R.id.v10_input);
        input.setText(comment.comment);
        view.findViewById(R.id.v10_send).setOnClickListener(v ->
            send(this, comment, comment.rate, input.getText().toString().trim(), editCallback));
        return view;
    }

    /**
     * Sends the rating and text of the comment on its book; on success the comment holds them, the
     * edit callback hears of it and the fragment's screen closes. A rating under 1 is not sent.
     */
    public static void send(BaseFragment fragment, CommentWrapper comment, float rate, String text, CommentEditCallback editCallback) {
        // Returns with no message and no progress shown; from onCreateView this happens only when
        // the comment arrived with a rate under 1.
        if (rate < 1) {
            return;
        }
        ArrayList<String> data = new ArrayList<>();
        // Empty text leaves the list empty, so the request then carries only the rating; for
        // example "  " is trimmed to "" and nothing is added.
        if (!TextUtils.isEmpty(text)) {
            data.add(text);
        }
        fragment.mActivity.startProgress();
        // The book id goes as its decimal string; the other numeric arguments are fixed.
        fragment.mActivity.repository.api.submitDetailedItem(0, String.valueOf(comment.bookId), rate, 0, data, new FieldsCallback() {
            @Override
            public void onSuccessMessage(String message) {
                // Progress is stopped first on both reply paths, so it never stays shown after a
                // reply.
                fragment.mActivity.stopProgress();
                // The comment changes only on success; after a failure it keeps its earlier rating
                // and text. Saved text is the trimmed text, possibly "".
                comment.rate = rate;
                comment.comment = text;
                if (!TextUtils.isEmpty(message)) {
                    Toaster.INSTANCE.showSuccess(fragment.mActivity, message);
                }
                if (editCallback != null) {
                    editCallback.onCommentEdited(comment);
                }
                // The reply can come after the fragment has left its activity; the comment,
                // message and callback are still handled then, but the pop is skipped.
                if (fragment.isAdded()) {
                    fragment.mActivity.mFragmentStackManager.popFragment();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the screen stays open with the typed text, so sending can be tried
                // again.
                fragment.mActivity.stopProgress();
                if (!TextUtils.isEmpty(message)) {
                    Toaster.INSTANCE.showFailure(fragment.mActivity, message);
                }
            }
        });
    }
}
