/*
 * Handles the result of sending a comment on a quote. Both outcomes call onSendFinished, and while
 * the fragment is attached they enable the input and send button again and hide the progress view.
 * On error, a non-empty message is shown as a snackbar. On success, the input is cleared, and if
 * the list is fully loaded the new comment is added locally, using the account's nickname, avatar
 * and today's date, and the quote's comment count goes up by one.
 */
package ir.zennetro.mybook.fragments;

import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.CommentItem;
import unnamed.CommentResponse;
import unnamed.DateConverter;
import unnamed.MainActivityTask;
import unnamed.ResponseCallback;
import unnamed.SessionUtils;
import unnamed.SnackbarUtils;
import unnamed.AppUtils;
import unnamed.Account;

public final class QuoteCommentsCallback extends ResponseCallback
{
	public final QuoteCommentsListFragment fragment;
	
	public QuoteCommentsCallback(final QuoteCommentsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(final String s) {
		QuoteCommentsListFragment.onSendFinished(this.fragment);
		// Views are only touched while the fragment is attached.
		if (this.fragment.isAdded()) {
			QuoteCommentsListFragment.getBinding(this.fragment).sendButton.setEnabled(true);
			QuoteCommentsListFragment.getBinding(this.fragment).sendButton.setVisibility(View.VISIBLE);
			QuoteCommentsListFragment.getBinding(this.fragment).commentInput.setEnabled(true);
			QuoteCommentsListFragment.getBinding(this.fragment).sendProgress.setVisibility(View.GONE);
		}
		if (!AppUtils.isEmpty(s)) {
			SnackbarUtils.INSTANCE.show(this.fragment.mActivity, s);
		}
	}
	
	@Override
	public final void onSuccess(final Object o) {
		final CommentResponse response = (CommentResponse)o;
		QuoteCommentsListFragment.onSendFinished(this.fragment);
		if (this.fragment.isAdded()) {
			QuoteCommentsListFragment.getBinding(this.fragment).sendButton.setVisibility(View.VISIBLE);
			QuoteCommentsListFragment.getBinding(this.fragment).sendButton.setEnabled(true);
			QuoteCommentsListFragment.getBinding(this.fragment).commentInput.setEnabled(true);
			QuoteCommentsListFragment.getBinding(this.fragment).sendProgress.setVisibility(View.GONE);
			QuoteCommentsListFragment.getBinding(this.fragment).commentInput.setText((CharSequence)"");
			// Adding only when no pages remain puts the comment at the true end of the list, not
			// ahead of pages that are still unloaded. Logged-out users and a response with no
			// comment get nothing added.
			if (!QuoteCommentsListFragment.getAdapter(this.fragment).hasMoreItems && SessionUtils.isLoggedIn() && response != null && response.comment != null) {
				final QuoteCommentsAdapter adapter = QuoteCommentsListFragment.getAdapter(this.fragment);
				final CommentItem comment = response.comment;
				if (adapter.items == null) {
					adapter.items = new ArrayList();
				}
				final QuoteCommentsListFragment listFragment = adapter.fragment;
				// Only the local count changes; nothing here sends it anywhere.
				QuoteCommentsListFragment.getQuote(listFragment).commentCount++;
				final Account account = listFragment.commonServiceProxy.getAccountInfo();
				if (!AppUtils.isEmpty(account.nickname)) {
					comment.nickname = account.nickname;
				}
				if (!AppUtils.isEmpty(account.profileImageUri)) {
					comment.profileImageUri = account.profileImageUri;
				}
				// Today's date is formatted yyyy/MM/dd and converted. If the converted text is
				// empty, the creationDate from the server is kept.
				final DateConverter date = new DateConverter(DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime()).toString());
				if (!AppUtils.isEmpty(date.getFormatted())) {
					comment.creationDate = date.getFormatted();
				}
				adapter.items.add(comment);
				adapter.notifyDataSetChanged();
				// The handler is bound to the current thread's looper, so task 20 runs after this
				// callback returns and the list has been notified.
				new Handler().post(new MainActivityTask(adapter, 20));
			}
		}
	}
}
