/*
 * Stacks a full-size cover image under a 4 dp horizontal progress bar along the bottom, and
 * records the state code of each BookOpenView call. Every state change goes through show, which
 * stores the code and shows the bar only for prepared, loading and paused (1, 2 and 3).
 * showDownloadButton, showDownloaded and hideLoading hide it.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import ir.zennetro.presentation.BookCoverImageView

/**
 * A text book's cover in a library list, with the spinner of its download over it. It keeps the
 * book's download state (see BookOpenView) for the controller that opens the book.
 */
class BookCoverView(context: Context) : FrameLayout(context), BookOpenView {
    val coverImage: BookCoverImageView = BookCoverImageView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var currentState = 0

    init {
        addView(coverImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // With max 100, setProgress takes a percentage; ProgressBar clamps values outside 0 to
        // 100.
        progress.max = 100
        progress.visibility = View.GONE
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(4f, context), Gravity.BOTTOM))
    }

    override fun getState(): Int = currentState

    fun setOffLabel(sticker: String) = coverImage.setOffLabel(sticker)

    override fun showDownloadButton() = show(0, false)

    override fun prepareUi() = show(1, true)

    override fun showLoading() = show(2, true)

    /**
     * Only moves the bar; state and visibility stay as they are, so a value set while the bar is
     * hidden appears when it next shows.
     */
    override fun setProgress(progress: Int) {
        this.progress.progress = progress
    }

    override fun showPaused() = show(3, true)

    override fun hideLoading() = show(5, false)

    override fun showDownloaded() = show(0, false)

    private fun show(state: Int, progressVisible: Boolean) {
        currentState = state
        progress.visibility = if (progressVisible) View.VISIBLE else View.GONE
    }
}
