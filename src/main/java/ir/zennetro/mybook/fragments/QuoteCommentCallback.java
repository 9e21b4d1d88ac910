/*
 * Handles the reply to sending a comment on a quote in a QuoteCommentsListFragment. Both outcomes
 * clear the sending state and, while the fragment is attached, re-enable the send button and
 * input, show the button and hide the progress view. Failure then toasts the server message if it
 * is non-empty; success clears the input and may append the returned comment to the adapter
 * locally, raising the quote's comment count.
 */
package ir.zennetro.mybook.fragments;

import android.os.Handler;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActionBarRefreshTask;
import unnamed.ApiCallback;
import unnamed.AppUtils;
import unnamed.CommentItem;
import unnamed.DateConverter;
import unnamed.SendCommentResponse;
import unnamed.SubscriptionChecker;
import unnamed.ToastUtils;
import unnamed.UserAccount;

public final class QuoteCommentCallback extends ApiCallback {
    public final QuoteCommentsListFragment fragment;

    public QuoteCommentCallback(QuoteCommentsListFragment quoteCommentsListFragment) {
        this.fragment = quoteCommentsListFragment;
    }

    @Override // unnamed.ApiCallback
    public final void onFailure(String str) {
        QuoteCommentsListFragment quoteCommentsListFragment = this.fragment;
        // hideSendingState runs even when the fragment is detached; only the view updates depend
        // on isAdded.
        QuoteCommentsListFragment.hideSendingState(quoteCommentsListFragment);
        if (quoteCommentsListFragment.isAdded()) {
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendButton.setEnabled(true);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, swapping the progress indicator
            // back for the send button.
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendButton.setVisibility(0);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).commentInput.setEnabled(true);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendProgress.setVisibility(8);
        }
        // A null or empty message gives no toast.
        if (!AppUtils.isEmpty(str)) {
            ToastUtils.INSTANCE.show(quoteCommentsListFragment.mActivity, str);
        }
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Object obj) {
        SendCommentResponse sendCommentResponse = (SendCommentResponse) obj;
        QuoteCommentsListFragment quoteCommentsListFragment = this.fragment;
        QuoteCommentsListFragment.hideSendingState(quoteCommentsListFragment);
        if (quoteCommentsListFragment.isAdded()) {
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendButton.setVisibility(0);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendButton.setEnabled(true);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).commentInput.setEnabled(true);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).sendProgress.setVisibility(8);
            QuoteCommentsListFragment.bindingOf(quoteCommentsListFragment).commentInput.setText("");
            // The new comment is appended locally only when no further pages are pending
            if (!QuoteCommentsListFragment.adapterOf(quoteCommentsListFragment).hasMore && SubscriptionChecker.isRegistered() && sendCommentResponse != null && sendCommentResponse.comment != null) {
                // The local append also needs a registered user and a response that carries a
                // comment.
                QuoteCommentsAdapter quoteCommentsAdapter = QuoteCommentsListFragment.adapterOf(quoteCommentsListFragment);
                CommentItem commentItem = sendCommentResponse.comment;
                // The item list is created on demand so the add below cannot hit a null list.
                if (quoteCommentsAdapter.items == null) {
                    quoteCommentsAdapter.items = new ArrayList();
                }
                QuoteCommentsListFragment quoteCommentsListFragment2 = quoteCommentsAdapter.fragment;
                // The comment count lives on the quote owned by the adapter's fragment and rises
                // by one per appended comment.
                QuoteCommentsListFragment.quoteOf(quoteCommentsListFragment2).commentCount++;
                UserAccount account = quoteCommentsListFragment2.commonServiceProxy.getAccount();
                // The returned comment takes the local account's nickname and avatar only when
                // those are non-empty; otherwise it keeps the values it arrived with.
                if (!AppUtils.isEmpty(account.nickname)) {
                    commentItem.nickname = account.nickname;
                }
                if (!AppUtils.isEmpty(account.profileImageUri)) {
                    commentItem.profileImageUri = account.profileImageUri;
                }
                // Today's date in yyyy/MM/dd form goes through DateConverter, and creationDate is
                // replaced only when the converted text is non-empty.
                DateConverter dateConverter = new DateConverter(DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime()).toString());
                if (!AppUtils.isEmpty(dateConverter.convert())) {
                    commentItem.creationDate = dateConverter.convert();
                }
                quoteCommentsAdapter.items.add(commentItem);
                quoteCommentsAdapter.notifyDataSetChanged();
                // notifyDataSetChanged redraws the list first; the follow-up task is posted to a
                // Handler on the current thread's looper, so it runs after this callback returns.
                new Handler().post(new ActionBarRefreshTask(quoteCommentsAdapter, 17));
            }
        }
    }
}
