/*
 * Shows the user's comments by placing a CommentsListFragment as a child fragment inside a
 * FrameLayout built in code.
 */
package ir.zennetro.mybook.comments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import ir.zennetro.mybook.fragments.CommentsListFragment;

/** The user's own comments (the profile's "my comments" row). */
public class CommentsPagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The frame needs this id before the transaction runs, because replace finds its container
        // by id.
        frame.setId(R.id.childPageContainer);
        // When the fragment is recreated, the child fragment manager restores the list by itself,
        // so adding one only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                .replace(frame.getId(), CommentsListFragment.newInstance(0, -1, null))
                .commit();
        }
        return frame;
    }
}
