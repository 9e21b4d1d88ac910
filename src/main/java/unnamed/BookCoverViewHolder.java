/*
 * Binds one book item's cover, title, author, audio badge and audio progress bar, and keeps them
 * colored by the current theme. The constructor looks up the child views, wires an
 * AudioBadgePresenter to the badge, applies the current theme and, when AudioState.current carries
 * a positive cover width, pins the cover to that width. updateAudioProgress shows the progress bar
 * only when the reported book id matches boundIndex. The two visibility methods toggle only the
 * cover image.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import ir.zennetro.mybook.booklist.audioBadge.BookListAudioBadgeView;
import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.TextView;
import ir.quadebex.android.R;

public final class BookCoverViewHolder extends ViewHolder implements ThemeAware, VisibilityToggle {

    public final View itemView;
    public final BookCoverImageView coverImage;
    public final TextView titleView;
    public final TextView authorView;
    public final BookListAudioBadgeView audioBadge;
    public final FrameLayout progressContainer;
    public final ProgressBar progressBar;
    public String coverUrl;
    public final AudioBadgePresenter audioBadgePresenter;
    public final LibraryHostActivity activity;
    /**
     * -1 means no book is bound, and updateAudioProgress ignores every update until this is set.
     */
    public int boundIndex = -1;
    public boolean isHighlighted = false;

    public BookCoverViewHolder(LibraryHostActivity activity, View view) {
        this.activity = activity;
        this.itemView = view;
        coverImage = view.findViewById(R.id.bookCoverImageView);
        titleView = view.findViewById(R.id.bookCoverTitle);
        authorView = view.findViewById(R.id.bookCoverAuthor);
        audioBadge = view.findViewById(R.id.book_item_play_button);
        progressContainer = view.findViewById(R.id.book_item_audio_progress_container);
        progressBar = view.findViewById(R.id.book_item_audio_progress);

        // The activity is cast to ActivityContext, so the host activity must implement that
        // interface or construction throws ClassCastException.
        audioBadgePresenter = new AudioBadgePresenter((ActivityContext) activity,
                activity.getPrivazoAppRepository(), activity.getPref(), audioBadge);
        audioBadge.setPresenter(audioBadgePresenter);
        AppTheme theme = ThemeProvider.getCurrentTheme();
        applyTheme(theme);

        // Optional fixed cover width
        int fixedWidth = AudioState.current != null
                ? AudioState.current.coverWidth : 0;

        // Zero, from a null AudioState.current or an unset width, keeps the width given by the
        // layout.
        if (fixedWidth > 0) {
            // The cast requires the cover's parent to be a FrameLayout; any other parent layout
            // makes this line throw ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = fixedWidth;
            coverImage.setLayoutParams(params);
        }
    }

    @Override
    public void updateAudioProgress(double progress, int bookId) {
        if (boundIndex == -1) {
            return;
        }
        Double d = progress;
        // Example: with boundIndex 12 and bookId 12 the bar shows if ProgressUtils approves the
        // progress, while bookId 0 or 7 hides it and resets it to 0.
        if (bookId > 0 && boundIndex == bookId
                && ProgressUtils.shouldShowProgress(activity, bookId, d)) {
            if (progressContainer != null) {
                // post queues the runnable to run later on the UI thread instead of running it
                // inline.
                coverImage.post(
                        new AudioCoverRunnable(this, 20));
            }
            progressContainer.setVisibility(View.VISIBLE);
            int percent = ProgressUtils.toPercent(progress);
            // Clears any indeterminate mode so the percent from ProgressUtils.toPercent is
            // actually drawn.
            progressBar.setIndeterminate(false);
            progressBar.setProgress(percent);
        } else {
            // INVISIBLE keeps the container's space in the layout, so the cover does not shift
            // when the bar hides.
            progressContainer.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public void applyTheme(AppTheme theme) {
        Context ctx = (Context) activity;

        titleView.setTextColor(theme.getPrimaryTextColor(ctx));
        authorView.setTextColor(theme.getSecondaryTextColor(ctx));

        if (audioBadge != null) {
            audioBadge.applyTheme(theme);
        }
        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(ctx, R.color.cl_privazo_light)));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(theme.getProgressTrackColor(ctx), 51)));
        }

    }

    /**
     * Hides only the cover image; the title, author and badge keep their visibility.
     */
    @Override
    public void inVisibleView() {
        coverImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void visibleView() {
        coverImage.setVisibility(View.VISIBLE);
    }
}
