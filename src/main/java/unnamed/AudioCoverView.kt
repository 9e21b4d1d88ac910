/*
 * Builds on the cover image view by adding two child images and by recording the last download
 * state reported to it. The badge is added visible and the overlay hidden. Only showDownloaded
 * shows the overlay and only showDownloadButton hides it, so every other state call leaves the
 * overlay as it was. The state codes are the same as in AudioDownloadConfig: 0 download button, 1
 * prepared, 2 loading, 3 paused, 4 downloaded and 5 loading hidden.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import ir.quadebex.android.R
import ir.zennetro.presentation.BookCoverImageView

/**
 * An audio book's square cover in a library list, with the audio badge and the play overlay. It keeps
 * the book's download state (see BookOpenView) for the handler that plays or downloads the book.
 */
class AudioCoverView(context: Context) : BookCoverImageView(context), BookOpenView {
    val audioBadge: ImageView = ImageView(context)
    val playOverlay: ImageView = ImageView(context)
    private var currentState = 0

    init {
        audioBadge.setImageResource(R.drawable.ic_library_audio_badge)
        // A 20 dp square in the bottom-left corner; it stays visible until hideBadges.
        addView(audioBadge, LayoutParams(DimenUtils.dpToPx(20f, context), DimenUtils.dpToPx(20f, context), Gravity.BOTTOM or Gravity.LEFT))
        playOverlay.setImageResource(R.drawable.ic_library_play_overlay)
        playOverlay.visibility = View.GONE
        // A 36 dp square centred on the cover.
        addView(playOverlay, LayoutParams(DimenUtils.dpToPx(36f, context), DimenUtils.dpToPx(36f, context), Gravity.CENTER))
    }

    /** Hides the audio badge and the subscription marks. */
    fun hideBadges() {
        audioBadge.visibility = View.GONE
        hideSubscriptionViews()
    }

    override fun getState(): Int = currentState

    override fun showDownloadButton() { currentState = 0; playOverlay.visibility = View.GONE }

    override fun prepareUi() { currentState = 1 }

    override fun showLoading() { currentState = 2 }

    /**
     * Audio covers show no progress, so the value is dropped.
     */
    override fun setProgress(progress: Int) {}

    override fun showPaused() { currentState = 3 }

    override fun hideLoading() { currentState = 5 }

    override fun showDownloaded() { currentState = 4; playOverlay.visibility = View.VISIBLE }
}
