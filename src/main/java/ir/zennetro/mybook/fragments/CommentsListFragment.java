/*
 * Lists comments a page at a time through the EndlessLoader that createSource builds from the type
 * argument. The static helpers take the fragment or the loader explicitly. canLoad and
 * prepareLoading guard a single request in flight; getTargetId and getTargetItem supply what to
 * ask for. onPageLoaded or onPageFailed end each request by clearing loading. loader.page counts
 * the comments received so far.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.EndlessSpinnerListFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import unnamed.CommentSource;
import unnamed.CommentsResponse;
import unnamed.EventItem;

/**
 * A list of comments, a page at a time from the server: type 0 the user's own, 1 an account's
 * (targetId), 2 a book's (the target item). One request is out at a time; the first page's failure
 * is shown in place of the list.
 */
public class CommentsListFragment extends EndlessSpinnerListFragment {
    public PrivazoAppRepository repository;
    private EndlessLoader loader;
    /**
     * Set by prepareLoading and cleared by onPageLoaded, onPageFailed or showError; while it is
     * true, canLoad refuses.
     */
    private boolean loading;
    /**
     * Set only by newInstance and never put in the arguments, so a fragment the system recreates
     * has null here, while type and targetId survive.
     */
    private BookWrapper targetItem;

    public static CommentsListFragment newInstance(int type, int targetId, BookWrapper targetItem) {
        CommentsListFragment fragment = new CommentsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("targetId", targetId);
        fragment.setArguments(bundle);
        fragment.targetItem = targetItem;
        return fragment;
    }

    @Override
    protected CommentSource createSource() {
        // repository is copied from the host here, so it stays null until the source is created.
        repository = mActivity.repository;
        loader = new EndlessLoader(this, requireArguments().getInt("type"));
        return loader;
    }

    @Override
    protected View getItemView(Object item, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; simple_list_item_2 supplies the text1 and text2 views
        // filled below.
        View row = convertView != null ? convertView
            : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        EventItem comment = (EventItem) item;
        ((TextView) row.findViewById(android.R.id.text1)).setText(comment.text);
        ((TextView) row.findViewById(android.R.id.text2)).setText(String.format("★ %.1f   👍 %d   👎 %d",
            comment.rating, comment.likeCount, comment.dislikeCount));
        return row;
    }

    public static boolean canLoad(CommentsListFragment fragment) {
        // False once the fragment is detached or while a request is still out.
        return fragment.isAdded() && !fragment.loading;
    }

    public static void prepareLoading(CommentsListFragment fragment) {
        fragment.loading = true;
    }

    public static int getTargetId(CommentsListFragment fragment) {
        return fragment.requireArguments().getInt("targetId");
    }

    public static BookWrapper getTargetItem(CommentsListFragment fragment) {
        return fragment.targetItem;
    }

    public static void showError(CommentsListFragment fragment, String message) {
        fragment.loading = false;
        TextView error = new TextView(fragment.requireContext());
        error.setText(message);
        fragment.addCenterView(error);
    }

    /** A page came: its comments are added and the offset moves past them; the last page ends the list. */
    public static void onPageLoaded(EndlessLoader loader, CommentsResponse response) {
        CommentsListFragment fragment = (CommentsListFragment) loader.fragment;
        // loading is cleared before the isAdded check, so a late answer never leaves the fragment
        // locked.
        fragment.loading = false;
        if (!fragment.isAdded()) {
            return;
        }
        if (response.events != null && response.events.length > 0) {
            // Example: after pages of 20 and 15 comments, page goes from 0 to 20 to 35.
            loader.page += response.events.length;
            fragment.appendListData(Arrays.asList(response.events));
        }
        // The list also ends on an empty page even when hasMore is true, so an empty answer cannot
        // cause endless requests.
        if (!response.hasMore || response.events == null || response.events.length == 0) {
            fragment.stopAppending();
        }
    }

    public static void onPageFailed(EndlessLoader loader, String message) {
        CommentsListFragment fragment = (CommentsListFragment) loader.fragment;
        fragment.loading = false;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.stopAppending();
        // Only a failure before any comment arrived replaces the list with the error text; a later
        // failure just stops appending and keeps the comments already shown.
        if (loader.page == 0) {
            showError(fragment, message);
        }
    }
}
