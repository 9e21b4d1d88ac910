/*
 * A list row that shows an audio book's title, first author, a playability icon and the status
 * overlay, and turns clicks into StateControlListener callbacks. onFinishInflate finds the child
 * views by position and wires the clicks, so setBook only works after inflation. While attached,
 * the row listens for connectivity broadcasts, keeps the result in connected and forwards it to
 * the status overlay; the subscription is disposed on detach. A click first checks the
 * concurrent-download limit, then decides between asking for a network connection and selecting
 * the book.
 */
package ir.quadebex.android.ui.views.book.summary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import ir.quadebex.android.App;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.AudioBookUtils;

import broadcast.BroadcastObservable;

import listeners.BaseListener;

public class CustomLinearLayoutForSummaryList extends LinearLayout implements View.OnClickListener {

    private AudioBook book = null;
    private ResourceSubscriber connectivitySubscriber = null;
    private StateControlListener stateControlListener = null;
    private final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private SharedPreferenceProvider preferenceProvider = new SharedPreferenceProvider();
    /**
     * Stays true until the first connectivity broadcast arrives, so an early click treats the
     * device as online.
     */
    private boolean connected = true;
    /**
     * The download limit equals the processor count, e.g. 4 on a four-core device.
     */
    private int maxConcurrentDownloads = Runtime.getRuntime().availableProcessors();

    private CustomDownloadStatusImageViewSummary statusView = null;
    private TextView titleView = null;
    private TextView authorView = null;
    private ImageView stateIcon = null;

    public CustomLinearLayoutForSummaryList(Context context) {
        super(context);
    }

    /**
     * Relies on the inflated child order: child 0 is a FrameLayout holding the status view; child
     * 1 holds the title and a nested layout with the state icon and then the author text.
     */
    private void bindViews() {
        LinearLayout linearLayout = (LinearLayout) getChildAt(1);
        titleView = (TextView) linearLayout.getChildAt(0);
        LinearLayout authorsLayout = (LinearLayout) linearLayout.getChildAt(1);
        stateIcon = (ImageView) authorsLayout.getChildAt(0);
        authorView = (TextView) authorsLayout.getChildAt(1);
        FrameLayout frameLayout = (FrameLayout) getChildAt(0);
        statusView = (CustomDownloadStatusImageViewSummary) frameLayout.getChildAt(0);
    }

    private void subscribeToConnectivity() {
        connectivitySubscriber = new ResourceSubscriber<Intent>() {

            @Override
            public void onNext(final Intent intent) {
                onConnectivityChanged(intent);
            }

            // onError and onComplete do nothing, so once the stream ends, connectivity changes go
            // unseen until the next attach subscribes again.
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        };

        // Only intents carrying the connectivity action pass; BUFFER keeps every broadcast if the
        // subscriber falls behind.
        BroadcastObservable.fromBroadcast(App.getAppContext(), connectivityFilter)
                .filter(intent -> intent != null)
                .filter(intent -> intent.getAction() != null)
                .filter(intent -> intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
                .toFlowable(BackpressureStrategy.BUFFER)
                .flatMap(Flowable::just)
                .subscribe(connectivitySubscriber);
    }

    private void setClickListeners() {
        statusView.setOnClickListener(this);
        setOnClickListener(this);
    }

    private void onConnectivityChanged(Intent intent) {
        // Re-queries ConnectivityManager instead of reading the intent extras, so the stored value
        // reflects the current network.
        connected = isNetworkConnected();
        if (book != null & statusView != null) {
            statusView.setStatusInternetChanged(connected);
        }
    }

    private void updateViews() {
        titleView.setText(book.getTitle());
        // The icon shows only for playable books whose state is not 2.
        stateIcon.setVisibility((book.getLocalDownloadedState() != 2 && AudioBookUtils.canPlay(book)) ? VISIBLE : GONE);
        // With no authors, authorView keeps whatever text it already had.
        if (book.getAuthors() != null && book.getAuthors().size() > 0) {
            authorView.setText(book.getAuthors().get(0).getFirstName() + " " + book.getAuthors().get(0).getLastName());
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void handleBookAction() {
        // Only books in state 0 need a network connection when offline; every other state goes
        // straight to selection.
        if (!connected && book.getLocalDownloadedState() == 0) {
            stateControlListener.onNetworkRequired();
        } else {
            stateControlListener.onBookSelected(book);
        }
    }

    public void showPlayableStatus() {
        if (AudioBookUtils.canPlay(book)) {
            statusView.showPlayState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Subscribes on every attach; onDetachedFromWindow disposes it, so each attach and detach
        // pair owns one subscription.
        subscribeToConnectivity();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (connectivitySubscriber != null && !connectivitySubscriber.isDisposed()) {
            connectivitySubscriber.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        if (stateControlListener != null) {
            // The count of downloading books comes from shared preferences, e.g. 4 downloading
            // with a limit of 4 makes the queue full.
            boolean isDownloadQueueFull = preferenceProvider.getCountDownloadingStausBooks() >= maxConcurrentDownloads;
            boolean isAudioBookEligibleForDownload = book.getLocalDownloadedState() == 0 || book.getLocalDownloadedState() == 3;
            // A full queue blocks only books in state 0 or 3; other books still reach
            // handleBookAction.
            if (isDownloadQueueFull & isAudioBookEligibleForDownload) {
                stateControlListener.onDownloadQueueFull();
            } else {
                handleBookAction();
            }
        }
    }

    public void setBook(AudioBook book, boolean cancellable) {
        this.book = book;
        // The book's local download state serves as the status code; statusView comes from
        // bindViews, so this needs a finished inflation.
        statusView.setImageFromStatus(book.getLocalDownloadedState(), this.book, cancellable);
        updateViews();
    }

    public void setOnStateControlListener(StateControlListener stateControlListener) {
        this.stateControlListener = stateControlListener;
    }

    public interface StateControlListener extends BaseListener {

        void onNetworkRequired();

        void onBookSelected(AudioBook book);

        void onDownloadQueueFull();
    }

    public CustomLinearLayoutForSummaryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayoutForSummaryList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
