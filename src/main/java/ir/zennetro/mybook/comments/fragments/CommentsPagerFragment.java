package ir.zennetro.mybook.comments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ir.privazo.generics.base.BaseFragment;
import ir.zennetro.mybook.fragments.CommentsListFragment;

/** The user's own comments (the profile's "my comments" row). */
public class CommentsPagerFragment extends BaseFragment {

    private static final String KEY_CONTAINER_ID = "container_id";

    private int containerId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (containerId == View.NO_ID && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        frame.setId(containerId);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                .replace(frame.getId(), CommentsListFragment.newInstance(0, -1, null))
                .commit();
        }
        return frame;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
