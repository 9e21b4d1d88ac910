/*
 * Shows a comment form filled from a CommentWrapper passed through setBundleArguments: the title,
 * the author line, the rating and the earlier text. The send button reads the rating and the
 * trimmed text at the moment of the tap. It hands them to the static
 * CommentTextDetailsFragment.send together with this fragment and the original wrapper.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import ir.zennetro.mybook.comments.fragments.CommentTextDetailsFragment;
import unnamed.CommentWrapper;

/** Comments on a book in one screen (the flow before the rating step): its rating and text, sent together. */
public class SendCommentNewFragment extends BaseFragment {

    public void setBundleArguments(CommentWrapper comment) {
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreateView.
        bundle.putSerializable("ArgsCommentWrapperBundle", comment);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentWrapper comment = (CommentWrapper) requireArguments().getSerializable("ArgsCommentWrapperBundle");
        View view = inflater.inflate(R.layout.v10_comment_form, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(comment.title);
        ((TextView) view.findViewById(R.id.v10_message)).setText(comment.author);
        RatingBar rating = view.findViewById(R.id.v10_rating);
        rating.setRating(comment.rate);
        EditText input = view.findViewById(R.id.v10_input);
        input.setText(comment.comment);
        // The values are read at click time, so whatever the user edited after the form opened is
        // what gets sent; empty text is not checked here.
        view.findViewById(R.id.v10_send).setOnClickListener(v ->
            CommentTextDetailsFragment.send(this, comment, rating.getRating(), input.getText().toString().trim(), null));
        return view;
    }
}
