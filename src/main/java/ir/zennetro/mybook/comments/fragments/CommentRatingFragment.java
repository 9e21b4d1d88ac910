/*
 * Shows the book's title and author on the shared comment form with an editable rating bar and the
 * text input hidden. Confirming writes the rating into the comment object, pops this fragment and
 * asks the host activity to open the text step with that same object, passing the edit callback
 * only when one was given.
 */
package ir.zennetro.mybook.comments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.CommentEditCallback;
import unnamed.CommentWrapper;
import unnamed.ContentHost;

/**
 * The first step of commenting on a book ("ArgsCommentWrapperBundle"): its rating. Going on hands
 * the comment with the chosen rating to the text step, which takes this screen's place.
 */
public class CommentRatingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments fails if the fragment was created without a Bundle; the callback key
        // may be missing, and then editCallback is null.
        CommentWrapper comment = (CommentWrapper) requireArguments().getSerializable("ArgsCommentWrapperBundle");
        CommentEditCallback editCallback = (CommentEditCallback) requireArguments().getSerializable("ArgsCommentEditCallbackBundle");
        View view = inflater.inflate(R.layout.v10_comment_form, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(comment.title);
        ((TextView) view.findViewById(R.id.v10_message)).setText(comment.author);
        // The same layout serves the text step, so the input is hidden here and only the rating is
        // asked for.
        view.findViewById(R.id.v10_input).setVisibility(View.GONE);
        RatingBar rating = view.findViewById(R.id.v10_rating);
        rating.setRating(comment.rate);
        TextView next = view.findViewById(R.id.v10_send);
        next.setText(R.string.v10_confirm);
        next.setOnClickListener(v -> {
            // A rating under 1, such as 0 for a comment with no rate, leaves the screen open and
            // shows nothing.
            if (rating.getRating() < 1) {
                return;
            }
            // The comment is changed in place and that same object is handed on, so the text step
            // shows the new rating.
            comment.rate = rating.getRating();
            mActivity.mFragmentStackManager.popFragment();
            if (editCallback != null) {
                ((ContentHost) mActivity).startCommentTextDetailsFragment(comment, editCallback);
            } else {
                ((ContentHost) mActivity).startCommentTextDetailsFragment(comment);
            }
        });
        return view;
    }
}
