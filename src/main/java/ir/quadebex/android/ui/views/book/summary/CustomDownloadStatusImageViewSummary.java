/*
 * Draws a book's download or playback status as overlaid views from a data-bound layout: a tinted
 * cover, a progress view, a status icon, a state indicator, a not-playable marker and a
 * subscription badge. setImageFromStatus is the main entry point. It picks which views show from
 * the integer status, then layers the playability and subscription checks on top, and stores the
 * status in lastStatus. showPlayState and setStatusInternetChanged later adjust the same views.
 * setStatusInternetChanged reads lastStatus, so it only has an effect after setImageFromStatus has
 * run at least once.
 */
package ir.quadebex.android.ui.views.book.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import io.appmetrica.analytics.AppMetrica;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.AudioBookUtils;

import databinding.CustomDownloadStatusSummaryListBinding;

public class CustomDownloadStatusImageViewSummary extends FrameLayout {

    /**
     * Assigned only by the two- and three-argument constructors; the single-argument constructor
     * leaves it null, so the methods here expect the view to have been built with attributes, as
     * layout inflation does.
     */
    private CustomDownloadStatusSummaryListBinding binding;
    /**
     * Tag passed to every AppMetrica error report from setImageFromStatus.
     */
    private final String logTag = "CustomDownloadStatusImageViewSummary";

    /**
     * Status from the previous setImageFromStatus call, read by case 1 and by
     * setStatusInternetChanged; -1 before the first call matches none of their checks.
     */
    private int lastStatus = -1;
 

/**
 * Shows the state indicator and hides the progress view and its icon.
 */
public void showPlayState() {
        binding.stateIndicator.setVisibility(VISIBLE);
        binding.progressView.setVisibility(GONE);
        binding.statusIcon.setVisibility(GONE);
    }
 

/**
 * Sets the image based on the download status of the audio book.
 *
 * @param downloadStatus the download status of the audio book
 * @param audioBook      the audio book object
 * @param cancellable    when true, the not-playable indicator stays hidden
 */
public void setImageFromStatus(int downloadStatus, AudioBook audioBook, boolean cancellable) {
        // Index into the chapter list; each branch checks it against the list size before calling
        // get, and any other failure in that lookup lands in the surrounding catch.
        int currentChapterNumber = audioBook.getCurrentPlayedChapterNumber();

        switch (downloadStatus) {
            // Starts with the progress view, icon and indicator hidden; only a currently playing
            // chapter brings back the blue playback progress with a pause icon; a null chapter
            // list leaves everything hidden and the cover untouched.
            case 0:
                binding.progressView.setVisibility(GONE);
                binding.statusIcon.setVisibility(GONE);
                binding.stateIndicator.setVisibility(GONE);
                if (audioBook.getChapters() != null) {
                    try {
                        if (audioBook.getChapters().size() > currentChapterNumber && audioBook.getChapters().get(currentChapterNumber).getPlayingNow()) {
                            binding.progressView.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                            binding.statusIcon.setVisibility(VISIBLE);
                            binding.progressView.setVisibility(VISIBLE);
                            binding.coverView.setImageResource(R.color.statusCover);
                            // Playback progress is played duration over total duration, e.g. 900
                            // of 3600 fills a quarter of the bar.
                            binding.progressView.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                            binding.progressView.setProgress((int) audioBook.getDurationPlayed());
                            binding.statusIcon.setImageResource(R.drawable.ic_pause);
                        } else {
                            binding.coverView.setImageResource(R.color.transparent);
                            binding.statusIcon.setVisibility(GONE);
                            binding.progressView.setVisibility(GONE);
                        }
                    } catch (Throwable t) {
                        binding.coverView.setImageResource(R.color.transparent);
                        binding.statusIcon.setVisibility(GONE);
                        binding.progressView.setVisibility(GONE);
                        AppMetrica.reportError(logTag, "TYPE_STATE_AUDIOBOOK_NOT_DOWNLOADED "+audioBook.getIdentifier() , t);
                    }
                }
                break;
            // Same playback check as case 0, but a null chapter list takes the else branch, and
            // the blue color is set before the check on every path.
            case 2:
                binding.progressView.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                binding.stateIndicator.setVisibility(GONE);
                try {
                    if (audioBook.getChapters() != null && audioBook.getChapters().size() > currentChapterNumber && audioBook.getChapters().get(currentChapterNumber).getPlayingNow()) {
                        binding.statusIcon.setVisibility(VISIBLE);
                        binding.progressView.setVisibility(VISIBLE);
                        binding.coverView.setImageResource(R.color.statusCover);
                        binding.progressView.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                        binding.progressView.setProgress((int) audioBook.getDurationPlayed());
                        binding.statusIcon.setImageResource(R.drawable.ic_pause);
                    } else {
                        binding.statusIcon.setVisibility(GONE);
                        binding.progressView.setVisibility(GONE);
                        binding.coverView.setImageResource(R.color.transparent);
                    }
                } catch (Throwable t) {
                    binding.statusIcon.setVisibility(GONE);
                    binding.progressView.setVisibility(GONE);
                    binding.coverView.setImageResource(R.color.transparent);
                    AppMetrica.reportError(logTag, "TYPE_STATE_AUDIOBOOK_DOWNLOADED "+audioBook.getIdentifier() , t);
                }
                break;
            case 1:
                binding.coverView.setImageResource(R.color.statusCover);
                // && binds tighter than ||, so this reads (no loaded chapters and zero incomplete
                // bytes) or previous status 3; e.g. 0 loaded chapters with 0 incomplete bytes
                // shows the indicator instead of a progress bar.
                if (audioBook.getLoadedChaptersNumbers() == 0 && audioBook.getBytesNotCompleted() == 0 || lastStatus == 3) {
                    binding.progressView.setVisibility(GONE);
                    binding.statusIcon.setVisibility(GONE);
                    binding.stateIndicator.setVisibility(VISIBLE);
                } else {
                    binding.progressView.setVisibility(VISIBLE);
                    binding.statusIcon.setVisibility(VISIBLE);
                    binding.stateIndicator.setVisibility(GONE);
                    binding.progressView.setProgressBarColor(getResources().getColor(R.color.orange));
                    binding.progressView.setProgressMax((int) audioBook.getTotalFileSize());
                    // Download progress counts both finished and incomplete bytes, e.g. 300
                    // downloaded plus 200 incomplete of a 1000-byte total shows half.
                    binding.progressView.setProgress((int) (audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted()));
                    binding.statusIcon.setImageResource(R.drawable.ic_download);
                }
                break;
            // Chooses only what the progress view draws (playback when the current chapter is
            // playing, otherwise download bytes, including after a failure); the visibility steps
            // after the try run on every path.
            case 3:
                try {
                    if (audioBook.getChapters() != null && audioBook.getChapters().size() > currentChapterNumber && audioBook.getChapters().get(currentChapterNumber).getPlayingNow()) {
                        binding.progressView.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                        binding.progressView.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                        binding.progressView.setProgress((int) audioBook.getDurationPlayed());
                        binding.statusIcon.setImageResource(R.drawable.ic_pause);
                    } else {
                        binding.statusIcon.setImageResource(R.drawable.ic_download);
                        binding.progressView.setProgressBarColor(getResources().getColor(R.color.orange));
                        binding.progressView.setProgressMax((int) audioBook.getTotalFileSize());
                        binding.progressView.setProgress((int) (audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted()));
                    }
                } catch (Throwable t) {
                    binding.statusIcon.setImageResource(R.drawable.ic_download);
                    binding.progressView.setProgressBarColor(getResources().getColor(R.color.orange));
                    binding.progressView.setProgressMax((int) audioBook.getTotalFileSize());
                    binding.progressView.setProgress((int) (audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted()));
                    AppMetrica.reportError(logTag , "TYPE_STATE_PAUSE_DOWNLOADING "+audioBook.getIdentifier() , t);
        }
        // Reached after both the try and the catch, so case 3 always shows progress and icon over
        // a tinted cover.
        binding.progressView.setVisibility(VISIBLE);
        binding.statusIcon.setVisibility(VISIBLE);
        binding.coverView.setImageResource(R.color.statusCover);
        binding.stateIndicator.setVisibility(GONE);
        break;
            default:
                // Unknown status values hide this whole view instead of its children.
                setVisibility(GONE);
                break;
        }

        // Applied after the switch so it overrides it: a non-cancellable book that cannot be
        // played shows only the not-playable marker, while a cancellable one never shows the
        // marker.
        if (!cancellable) {
            if (AudioBookUtils.canPlay(audioBook)) {
                binding.notPlayableView.setVisibility(GONE);
            } else {
                binding.notPlayableView.setVisibility(VISIBLE);
                binding.progressView.setVisibility(GONE);
                binding.statusIcon.setVisibility(GONE);
                binding.stateIndicator.setVisibility(GONE);
            }
        } else {
            binding.notPlayableView.setVisibility(GONE);
        }

        // The badge needs both a non-null subscription status and its consumption flag.
        binding.subscriptionBadge.setVisibility(audioBook.getSubscriptionStatus() != null && audioBook.getSubscriptionStatus().getIsSubscriptionConsumption() ? VISIBLE : GONE);

        // Stored last so the next call's case 1 compares against the previous status, not the
        // current one.
        lastStatus = downloadStatus;
    }
 

/**
 * Sets the status of the internet connection.
 *
 * @param hasInternet true if the device has internet connection, false otherwise.
 */
public void setStatusInternetChanged(boolean hasInternet) {
        // Acts only when offline and the last status was 1, swapping the progress view for the
        // indicator; coming back online changes nothing until the next setImageFromStatus call.
        if (!hasInternet && lastStatus == 1) {
            binding.stateIndicator.setVisibility(VISIBLE);
            binding.progressView.setVisibility(GONE);
            binding.statusIcon.setVisibility(GONE);
        }
    }

    public CustomDownloadStatusImageViewSummary(Context context) {
        super(context);
    }

    public CustomDownloadStatusImageViewSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout and attaches it to this FrameLayout, which fills binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.custom_download_status_summary_list, this, true);
    }

    public CustomDownloadStatusImageViewSummary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.custom_download_status_summary_list, this, true);
    }

}
