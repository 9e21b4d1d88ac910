/*
 * Renders one audiobook's local state as a stacked icon held by the inflated binding: a cover
 * image, a circular progress ring, an action icon on top of it, a status icon and a subscription
 * badge. A caller passes a state code and the book to setImageFromStatus, which chooses the
 * visible layers and whether the ring tracks playback time in blue or downloaded bytes in orange.
 * The state last rendered is kept, so a later connectivity change or the next state can adjust the
 * picture without the book. The two- and three-argument constructors inflate the layout, and every
 * other method assumes that has happened.
 */
package ir.quadebex.android.ui.views.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import io.appmetrica.analytics.AppMetrica;

import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;

import databinding.CustomDownloadStatusBinding2;

public class CustomDownloadStatusImageView extends FrameLayout {

    /**
     * Holds the inflated child views; only the constructors that take an AttributeSet set it, so
     * every method here depends on one of those having run.
     */
    private CustomDownloadStatusBinding2 binding;
    /**
     * State code from the previous setImageFromStatus call, or -1 before the first call; case 1
     * and setStatusInternetChanged read it.
     */
    private int lastStatus = -1;
    /**
     * Tag passed to AppMetrica.reportError when a chapter lookup throws.
     */
    private String logTag = "CustomDownloadStatusImageView ";

    public CustomDownloadStatusImageView(Context context) {
        super(context);
    }

    /**
     * Hides only the status icon and leaves the ring and action icon as they are; the book row
     * calls this when it shows its own linear played-time bar.
     */
    public void hideStatusIcon(){
        binding.statusIcon.setVisibility(GONE);
    }

    /**
     * Shows the status icon on its own by hiding the ring and action icon, so the layers do not
     * overlap.
     */
    public void showStatusIcon(){
        binding.statusIcon.setVisibility(View.VISIBLE);
        binding.progressCircle.setVisibility(GONE);
        binding.actionImage.setVisibility(GONE);
    }

    /**
     * Resets every layer for the given state, then sets the subscription badge and records the
     * state. The playback look needs the chapter at getCurrentPlayedChapterNumber to report
     * getPlayingNow(). For example, with three chapters and current chapter 1, chapter 1 is read;
     * if it is playing, the ring shows getDurationPlayed out of getTotalDurationAudioBook under a
     * pause icon.
     */
    public void setImageFromStatus(int status, AudioBook audioBook) {
        int currentChapter = audioBook.getCurrentPlayedChapterNumber();

        switch (status) {
            case 0:
                binding.progressCircle.setVisibility(View.GONE);
                binding.actionImage.setVisibility(View.GONE);
                binding.statusIcon.setVisibility(View.GONE);
                // Starts from the idle look: owners see the download drawable and others a
                // transparent cover. The chapter check below may replace it.
                binding.coverImage.setImageResource(audioBook.isOwner() ? R.drawable.download : R.color.transparent);
                if (audioBook.getChapters() != null) {
                    try {
                        // The size check and the playing flag are tested in one condition. Any
                        // exception from reading the list goes to the catch below, which draws the
                        // same idle cover as the else branch and reports the error.
                        if (audioBook.getChapters().size() >= currentChapter && audioBook.getChapters().get(currentChapter).getPlayingNow()) {
                            binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                            binding.actionImage.setVisibility(View.VISIBLE);
                            binding.progressCircle.setVisibility(View.VISIBLE);
                            binding.coverImage.setImageResource(R.color.statusCover);
                            binding.progressCircle.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                            binding.progressCircle.setProgress((int) audioBook.getDurationPlayed());
                            binding.actionImage.setImageResource(R.drawable.ic_pause);
                        } else {
                            binding.actionImage.setVisibility(View.GONE);
                            binding.progressCircle.setVisibility(View.GONE);
                            binding.coverImage.setImageResource(audioBook.isOwner() ? R.drawable.download :R.color.transparent);
                        }
                    } catch (Throwable e) {
                        binding.actionImage.setVisibility(View.GONE);
                        binding.progressCircle.setVisibility(View.GONE);
                        binding.coverImage.setImageResource(audioBook.isOwner() ? R.drawable.download :R.color.transparent);
                        AppMetrica.reportError(logTag, "TYPE_STATE_AUDIOBOOK_NOT_DOWNLOADED " + audioBook.getIdentifier(), e);
                    }

                }
                break;

            // Unlike case 0, the idle cover here is transparent whatever isOwner returns, and the
            // null check on chapters sits inside the try.
            case 2:
                binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                try {
                    if (audioBook.getChapters() != null && audioBook.getChapters().size() >= currentChapter &&
                            audioBook.getChapters().get(currentChapter).getPlayingNow()) {
                        binding.actionImage.setVisibility(View.VISIBLE);
                        binding.progressCircle.setVisibility(View.VISIBLE);
                        binding.coverImage.setImageResource(R.color.statusCover);
                        binding.progressCircle.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                        binding.progressCircle.setProgress((int) audioBook.getDurationPlayed());
                        binding.actionImage.setImageResource(R.drawable.ic_pause);
                    } else {
                        binding.actionImage.setVisibility(View.GONE);
                        binding.progressCircle.setVisibility(View.GONE);
                        binding.coverImage.setImageResource(R.color.transparent);
                    }
                }catch (Throwable e) {
                    AppMetrica.reportError(logTag, "TYPE_STATE_AUDIOBOOK_DOWNLOADED- AudioBook is : " + audioBook.getIdentifier(), e);
                    binding.actionImage.setVisibility(View.GONE);
                    binding.progressCircle.setVisibility(View.GONE);
                    binding.coverImage.setImageResource(R.color.transparent);
                }
                // Runs after both the try path and the catch path, so this case hides the status
                // icon in every outcome.
                binding.statusIcon.setVisibility(View.GONE);
                break;

            case 1:
                binding.coverImage.setImageResource(R.color.statusCover);
                // The status icon replaces the ring when no chapter is loaded and no partial bytes
                // exist, or when the previous render was state 3; otherwise the ring shows byte
                // progress.
                if ((audioBook.getLoadedChaptersNumbers() == 0 && audioBook.getBytesNotCompleted() == 0) || lastStatus == 3) {
                    // don't have any chapter offline
                    binding.progressCircle.setVisibility(View.GONE);
                    binding.actionImage.setVisibility(View.GONE);
                    binding.statusIcon.setVisibility(View.VISIBLE);

                } else {
                    // have partially offline chapter
                    binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.orange));
                    // Progress is counted in bytes: completed bytes plus partially downloaded
                    // bytes, out of the total file size, each cast to int for the ring.
                    binding.progressCircle.setProgressMax((int) audioBook.getTotalFileSize());
                    binding.progressCircle.setProgress((int) (audioBook.getBytesDownloaded() +
                            audioBook.getBytesNotCompleted()));
                    binding.actionImage.setImageResource(R.drawable.ic_download);
                    binding.progressCircle.setVisibility(View.VISIBLE);
                    binding.actionImage.setVisibility(View.VISIBLE);
                    binding.statusIcon.setVisibility(View.GONE);
                }
                break;

            case 3:
                try {
                    // The reverse of the playback test: unless the current chapter is known to be
                    // playing, the ring shows download bytes in orange, and a playing chapter
                    // switches it to blue playback time.
                    if (audioBook.getChapters() == null || audioBook.getChapters().size() < currentChapter ||
                            !audioBook.getChapters().get(currentChapter).getPlayingNow()) {
                        binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.orange));
                        binding.progressCircle.setProgressMax((int) audioBook.getTotalFileSize());
                        binding.progressCircle.setProgress((int) (audioBook.getBytesDownloaded() +
                                audioBook.getBytesNotCompleted()));
                        binding.actionImage.setImageResource(R.drawable.ic_download);
                    }else {
                        binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.blueProgress));
                        binding.progressCircle.setProgressMax((int) audioBook.getTotalDurationAudioBook());
                        binding.progressCircle.setProgress((int) audioBook.getDurationPlayed());
                        binding.actionImage.setImageResource(R.drawable.ic_pause);
                    }

                }catch (Throwable e){
                    // A failed chapter lookup is reported and then falls back to the byte-progress
                    // look, the same as the not-playing branch.
                    AppMetrica.reportError(logTag, "TYPE_STATE_PAUSE_DOWNLOADING" + audioBook.getIdentifier(), e);
                    binding.progressCircle.setProgressBarColor(getResources().getColor(R.color.orange));
                    binding.progressCircle.setProgressMax((int) audioBook.getTotalFileSize());
                    binding.progressCircle.setProgress((int) (audioBook.getBytesDownloaded() +
                            audioBook.getBytesNotCompleted()));
                    binding.actionImage.setImageResource(R.drawable.ic_download);
                }

                // These settings follow both branches, so state 3 always shows the ring and action
                // icon over the status cover.
                binding.coverImage.setImageResource(R.color.statusCover);
                binding.progressCircle.setVisibility(VISIBLE);
                binding.actionImage.setVisibility(VISIBLE);
                binding.statusIcon.setVisibility(View.GONE);
                break;

            // Any other state hides the whole view, and nothing in this class makes it visible
            // again. The badge and lastStatus below are still updated.
            default:
                this.setVisibility(GONE);
        }

        // The badge does not depend on the state: it shows only when a subscription status exists
        // and reports subscription consumption.
        if (audioBook.getSubscriptionStatus() != null &&
                audioBook.getSubscriptionStatus().getIsSubscriptionConsumption())
            binding.subscriptionBadge.setVisibility(VISIBLE);
        else binding.subscriptionBadge.setVisibility(View.GONE);

        // Recorded after rendering, so case 1 above compares against the previous state and not
        // the current one.
        lastStatus = status;
    }

    /**
     * Acts only when the device goes offline while the last rendered state was 1: the ring and
     * action icon give way to the status icon. Coming back online changes nothing here; the next
     * setImageFromStatus call redraws the view.
     */
    public void setStatusInternetChanged(boolean isConnected){
        if (!isConnected && lastStatus == 1){
            binding.statusIcon.setVisibility(View.VISIBLE);
            binding.progressCircle.setVisibility(View.GONE);
            binding.actionImage.setVisibility(View.GONE);
        }
    }

    public CustomDownloadStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates the layout with this view as parent and attaches it, so the bound views become
        // children of this FrameLayout.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.custom_download_status,
                this,true);
    }

    public CustomDownloadStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.custom_download_status,
                this,true);
    }
}
