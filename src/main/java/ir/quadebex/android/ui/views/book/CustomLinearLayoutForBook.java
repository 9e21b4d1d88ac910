/*
 * Binds one audiobook to a row built from its XML children: a title, an author-or-status text,
 * size and narrator texts, a download-data text, a cover, a linear played-time bar and a
 * CustomDownloadStatusImageView. setBook pushes the book into each child view. A connectivity
 * broadcast subscription keeps the connected flag current and refreshes the status views when it
 * changes; it is opened on attach and disposed on detach. Clicks on the row or its status image
 * become StateControlListener callbacks after a download-limit check and a connection check.
 * onFinishInflate must run before setBook, because it finds the child views by position.
 */
package ir.quadebex.android.ui.views.book;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.AudioBookUtils;

import broadcast.BroadcastObservable;

import listeners.BaseListener;

public class CustomLinearLayoutForBook extends LinearLayout implements View.OnClickListener {

    private CustomDownloadStatusImageView statusImage;
    private TextView titleView;
    private TextView narratorsView;
    private TextView sizeView;
    private ImageView coverImage;
    private ProgressBar progressBar;
    private CustomTextViewStatus statusView;
    private CustomTextViewDownloadingData downloadingDataView;

    /**
     * The book last passed to setBook, or null before that; the connectivity handler checks it
     * before touching any view.
     */
    private AudioBook book = null;
    /**
     * Replaced on every attach and disposed on detach, so a reattached row gets a fresh
     * subscription.
     */
    private ResourceSubscriber connectivitySubscriber = null;
    private StateControlListener stateControlListener = null;
    private final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private SharedPreferenceProvider sharedPreferenceProvider = new SharedPreferenceProvider();
    /**
     * Starts as true and changes only when a connectivity broadcast arrives; refreshBookViews and
     * the click handling read it.
     */
    private boolean connected = true;
    /**
     * Number of processors, used as the cap on the count of downloading books kept in shared
     * preferences.
     */
    private int processorCount = Runtime.getRuntime().availableProcessors();

    public CustomLinearLayoutForBook(Context context) {
        super(context);
    }

    private void hideStatusImage(){
        statusImage.hideStatusIcon();
    }

    /**
     * Finds children purely by index. The first child holds the title and description layouts, and
     * the second child is a frame whose children at positions 1 and 2 are the status image and the
     * progress bar. Reordering the layout XML breaks these casts.
     */
    private void bindViews() {

        LinearLayout contentLayout = (LinearLayout) getChildAt(0);

        // title layout
        LinearLayout titleLayout = (LinearLayout) contentLayout.getChildAt(0);
        LinearLayout layoutView = (LinearLayout) titleLayout.getChildAt(1);

        titleView = (TextView) layoutView.getChildAt(0);
        statusView = (CustomTextViewStatus) layoutView.getChildAt(1);

        // discription layout
        LinearLayout dicriptionLayout = (LinearLayout) contentLayout.getChildAt(1);

        coverImage = (ImageView) dicriptionLayout.getChildAt(0);
        downloadingDataView = (CustomTextViewDownloadingData) dicriptionLayout.getChildAt(1);
        sizeView = (TextView) dicriptionLayout.getChildAt(2);
        narratorsView = (TextView) dicriptionLayout.getChildAt(3);

        // progress bar layout
        FrameLayout frameLayout = (FrameLayout) getChildAt(1);

        statusImage = (CustomDownloadStatusImageView) frameLayout.getChildAt(1);
        progressBar = (ProgressBar) frameLayout.getChildAt(2);

    }

    private void subscribeConnectivity(){
        connectivitySubscriber = new ResourceSubscriber<Intent>() {
            public void onConnectivityChanged(Intent intent) {
                connected = isNetworkConnected();

                // A broadcast can arrive before setBook, so nothing is redrawn until a book and
                // the status image exist, though the connected flag is still updated.
                boolean isConditionsCompleted = book != null & statusImage != null;

                // check if last status downloading status change it to pause
                if (isConditionsCompleted) {
                    statusImage.setStatusInternetChanged(connected);
                    statusView.setTextStatus(book, connected);
                }
            }

            @Override
            public void onNext(Intent t) {
                onConnectivityChanged(t);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Only intents whose action is the connectivity action reach the subscriber. BUFFER keeps
        // every broadcast, and flatMap with just passes each one through unchanged.
        BroadcastObservable.fromBroadcast(App.getAppContext(), connectivityFilter)
                .filter(intent -> intent != null)
                .filter(intent -> intent.getAction() != null)
                .filter(intent -> intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
                .toFlowable(BackpressureStrategy.BUFFER)
                .flatMap(Flowable::just)
                .subscribe(connectivitySubscriber);
    }

    private void setClickListeners() {
        statusImage.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Reads the active network at the moment of the call; having no active network counts as
     * disconnected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Needs book to be set. In states 0 and 2 the download-data text is 35sdp wide and the size
     * text is visible. In states 1 and 3 it is 100sdp wide and the size text is hidden, leaving
     * room for the byte counts.
     */
    private void refreshBookViews() {
        titleView.setText(book.getTitle());
        statusView.setTextStatus(book, connected);

        ViewGroup.LayoutParams layoutParams = downloadingDataView.getLayoutParams();
        switch (book.getLocalDownloadedState()) {
            case 2:
            case 0:
                sizeView.setVisibility(VISIBLE);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen._35sdp);
                downloadingDataView.setLayoutParams(layoutParams);
                downloadingDataView.setDownloadingData(book, connected);
                updateNarrators();
                break;

            case 1:
            case 3:
                sizeView.setVisibility(GONE);
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen._100sdp);
                downloadingDataView.setLayoutParams(layoutParams);
                downloadingDataView.setDownloadingData(book, connected);
                updateNarrators();
                break;

            default:
                updateNarrators();
        }
    }

    /**
     * Joins each narrator's first and last name with a space and puts a comma and a space between
     * narrators, so two narrators give "first1 last1, first2 last2". A null or empty list clears
     * the text.
     */
    private void updateNarrators(){
        String narratorsName = "";
        if (book.getNarrators() != null) {
            if (book.getNarrators().size() > 0) {
                for (int i=0; i<book.getNarrators().size(); i++) {
                    narratorsName += book.getNarrators().get(i).getFirstName() + " " +
                            book.getNarrators().get(i).getLastName();
                    if (i != book.getNarrators().size() - 1)
                        narratorsName += ", ";
                }
                narratorsView.setText(narratorsName);
            } else narratorsView.setText("");
        } else narratorsView.setText("");
    }

    /**
     * Offline in state 0, the listener gets a warning instead of a request. In any other state, or
     * when online, the book is forwarded to onDownloadRequested.
     */
    private void handleDownloadClick(){
        if (!connected && book.getLocalDownloadedState().intValue() == 0) {
            stateControlListener.onOfflineWarning();
            return;
        }

        stateControlListener.onDownloadRequested(book);
    }

    @Override
    protected void onAttachedToWindow() {
        // Each attach opens a new subscription; the matching dispose is in onDetachedFromWindow.
        subscribeConnectivity();
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (stateControlListener != null) {
            // The limit is reached when the stored count of downloading books is at least the
            // processor count. With 8 processors and 8 counted books, a click on a book in state 0
            // or 3 calls onDownloadLimitReached and stops there.
            boolean isLimitReached = sharedPreferenceProvider.getCountDownloadingStausBooks() >= processorCount;
            boolean isBookNeedDownload =
                    book.getLocalDownloadedState().intValue() == 0 ||
                            book.getLocalDownloadedState().intValue() == 3;

            if (isLimitReached & isBookNeedDownload){
                stateControlListener.onDownloadLimitReached();
                return;
            }

            // Books in other states, and every click while under the limit, go on to the offline
            // check.
            handleDownloadClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the broadcast subscription, so a detached row stops receiving connectivity updates.
        if (connectivitySubscriber != null && !connectivitySubscriber.isDisposed())
            connectivitySubscriber.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound only after inflation has added the children, because bindViews reads
        // them by index.
        bindViews();
        setClickListeners();
    }

    /**
     * Shows the status icon only when AudioBookUtils.canPlay allows it; otherwise the current
     * icons are left unchanged.
     */
    public void updatePlayState() {
        if (AudioBookUtils.canPlay(book)){
            statusImage.showStatusIcon();
        }
    }

    public void setBook(AudioBook audioBook, int parentType) {
        book = audioBook;
        // The status image is drawn first, because the block below may then hide its status icon
        // when the linear bar takes over.
        statusImage.setImageFromStatus(audioBook.getLocalDownloadedState(), book);
        // Once there is played time, the linear bar shows played over total duration, unless the
        // current chapter is playing now. In that case the ring already shows playback, so the bar
        // is hidden. Any exception from the chapter lookup, such as null chapters, falls back to
        // showing the bar.
        if (book.getDurationPlayed() != 0){
            try {
                if (audioBook.getChapters().get(audioBook.getCurrentPlayedChapterNumber()).getPlayingNow()) {
                    progressBar.setVisibility(INVISIBLE);
                } else {
                    progressBar.setMax((int) book.getTotalDurationAudioBook());
                    progressBar.setProgress((int) book.getDurationPlayed());
                    progressBar.setVisibility(VISIBLE);
                    hideStatusImage();
                }
            } catch (Throwable e) {
                progressBar.setMax((int) book.getTotalDurationAudioBook());
                progressBar.setProgress((int) book.getDurationPlayed());
                progressBar.setVisibility(VISIBLE);
                hideStatusImage();
            }
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(INVISIBLE);
        }
        refreshBookViews();
        // parentType 3 leaves the cover's visibility as it is. Otherwise the cover is hidden when
        // the book can play and shown when it cannot.
        if (parentType != 3)
            coverImage.setVisibility(AudioBookUtils.canPlay(audioBook) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setOnStateControlListener(StateControlListener stateControlListener) {
        this.stateControlListener = stateControlListener;
    }

    public CustomLinearLayoutForBook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayoutForBook(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callbacks for the three click outcomes: an offline warning, a download request for the book,
     * or the download limit being reached.
     */
    public interface StateControlListener extends BaseListener{
        void onOfflineWarning();
        void onDownloadRequested(AudioBook book);
        void onDownloadLimitReached();
    }
}
