/*
 * Shows a full-screen download overlay over the activity's content view. It stacks a screen-sized
 * book cover, a dimming layer, and a circular progress bar with a downloading label, and it sits
 * above other views and swallows touches. showOverlay builds the views, posts their attachment to
 * the main thread, stores the activity, handler, views and book in shared fields, and registers
 * this object as a download listener. The callbacks drop events unless a book is set and the
 * download belongs to it, then post work to the main handler. hideOverlay clears the fields and
 * unregisters, which lets showOverlay run again.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import ir.zennetro.presentation.BookCoverImageView
import ir.zennetro.presentation.TextView
import ir.quadebex.android.R
import ir.privazo.dataprovider.data.BookWrapper

object DownloadOverlayPresenter : DownloadInfoListener {

    /**
     * Overlay attachment, overlay removal and every update driven by a listener callback are
     * posted through this main-thread handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Statuses for which onInfoChange posts ShowRunnable(3); onInfoChange ignores any other status
     * except 140.
     */
    val wheelStatusCodes: Set<Int> = setOf(120, 130, 150)
    @JvmField
    var startTime: Long = 0L
    var backCallback: BackPressCallback? = null
    var downloadHandler: DownloadHandler? = null
    @JvmField
    var activity: LibraryHostActivity? = null
    var overlayLayout: FrameLayout? = null
    @JvmField
    var progressBar: ProgressBar? = null
    /**
     * Set by showOverlay and cleared by hideOverlay; showOverlay returns early while it is set,
     * and both callbacks ignore events while it is null.
     */
    var book: BookWrapper? = null
    @JvmField
    var downloadDialog: BookOpenController? = null

    /**
     * Unregisters the back callback and the download listener, clears every shared field, then
     * posts DeferredTask(…, 10) with the old layout. The layout is copied to a local first because
     * the field is nulled before the post.
     */
    fun hideOverlay() {
        backCallback?.remove()
        backCallback = null
        val curLayout = overlayLayout
        overlayLayout = null
        progressBar = null
        book = null
        downloadDialog = null
        downloadHandler?.removeListener(this)
        downloadHandler = null
        activity = null
        if (!(curLayout == null)) {
            mainHandler.post(DeferredTask(curLayout, 10))
        }
    }

    /**
     * Does nothing if an overlay is already showing, if this book's download already has status
     * 140, or if the activity has no content root. All three checks come before any field is
     * assigned, so an early return leaves the presenter idle.
     */
    fun showOverlay(activity: LibraryHostActivity, book: BookWrapper, tracked: Boolean) {
        if (this.book != null) {
            return
        }
        startTime = 0L
        val downloadHandler = activity.downloadHandler
        var downloadInfo = downloadHandler.getDownloadInfo(book.getDownloadId(false))
        if (downloadInfo != null && downloadInfo.status == 140) {
            return;
        }
        val context = activity as Context
        val layout =
            (activity as AppCompatActivity).findViewById<ViewGroup>(android.R.id.content)
                ?: return
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, -1)
        // The 16dp elevation draws the overlay over sibling views, and making it clickable and
        // focusable keeps touches from reaching the views beneath.
        frameLayout.elevation = DimenUtils.dpToPx(16.0f, context).toFloat()
        frameLayout.isClickable = true
        frameLayout.isFocusable = true
        frameLayout.setOnClickListener(IndexedClickListener(8))
        // The cover is 68% of screen width at a 100:148 aspect, capped at 70% of screen height.
        // For 1080x1920 the width is 734 and the height 1086, under the cap of 1344. For 1920x1080
        // the height of 1931 exceeds the cap of 756, so the height becomes 756 and the width 510.
        var coverWidth = (ViewUtils.getDisplayMetrics(context).widthPixels * 0.68f).toInt()
        var coverHeight = (coverWidth * (148.0f / 100.0f)).toInt()
        val maxHeight = (ViewUtils.getDisplayMetrics(context).heightPixels * 0.7f).toInt()
        if (coverHeight > maxHeight) {
            coverHeight = maxHeight
            coverWidth = (maxHeight / (148.0f / 100.0f)).toInt()
        }
        val coverContainer = FrameLayout(context)
        coverContainer.layoutParams =
            FrameLayout.LayoutParams(coverWidth, coverHeight, Gravity.CENTER)
        coverContainer.setOnClickListener(IndexedClickListener(9))
        val coverView = BookCoverImageView(context)
        coverView.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        coverView.loadCoverFromUrl(
            activity.bookCoverRepository.resolveCoverUri(book.id, book.coverUri, false),
            book.isShowOverlay,
            book.isRtl,
        )
        coverContainer.addView(coverView)
        frameLayout.addView(coverContainer)
        // Children are drawn in the order they are added, so the dim layer covers the cover and
        // the progress content stays on top.
        val dimView = View(context)
        dimView.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        dimView.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_background))
        frameLayout.addView(dimView)
        val contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        contentLayout.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        val wheelSize = DimenUtils.dpToPx(72.0f, context)
        val progressBar =
            LayoutInflater.from(context).inflate(R.layout.download_btn_wheel_progress, null)
                    as ProgressBar
        progressBar.layoutParams = LinearLayout.LayoutParams(wheelSize, wheelSize)
        progressBar.background =
            ContextCompat.getDrawable(
                context,
                R.drawable.design_book_download_overlay_progresswheel_background
            )
        progressBar.progressDrawable =
            ContextCompat.getDrawable(
                context,
                R.drawable.design_book_download_overlay_progresswheel
            )
        // The bar shows a percentage from 0 to 100, matching the values computed from byte counts
        // below and in onProgressChange.
        progressBar.max = 100
        progressBar.progress = 0
        contentLayout.addView(progressBar)
        val progressText = TextView(context)
        progressText.setText(R.string.lib_downloading)
        progressText.setTextColor(Color.WHITE)
        progressText.setTextSize(
            0,
            context.getResources().getDimension(R.dimen.text_size_medium)
        )
        val layoutParams = LinearLayout.LayoutParams(-2, -2)
        layoutParams.topMargin = DimenUtils.dpToPx(12.0f, context)
        progressText.setLayoutParams(layoutParams)
        contentLayout.addView(progressText)
        frameLayout.addView(contentLayout)
        // Because attachment is posted, the fields below are set and the listener is registered
        // before the overlay is actually in the view hierarchy.
        mainHandler.post(AddViewRunnable(5, layout, frameLayout))
        val callback = BackPressCallback(true)
        (activity as ComponentActivity).onBackPressedDispatcher.addCallback(callback)
        this.activity = activity
        this.downloadHandler = downloadHandler
        this.overlayLayout = frameLayout
        this.progressBar = progressBar
        this.book = book
        this.backCallback = callback
        // Built with the caller's tracked flag and kept in downloadDialog until hideOverlay drops
        // it.
        val downloadDialog = BookOpenController(
            activity as FragmentActivity,
            activity.getPrivazoAppRepository(),
            downloadHandler,
            activity.getPref(),
            TextDownloadConfig(
                context,
                1
            ),
            5
        )
        downloadDialog.tracked = tracked
        this.downloadDialog = downloadDialog
        // Registered only after book and downloadHandler are set, since both callbacks return
        // early while either is null.
        downloadHandler.addListener(this)
        // Re-read after registering so that progress already made shows at once; for example, 512
        // of 2048 bytes gives 25. A totalBytes of zero or less leaves the bar at 0 and avoids
        // dividing by zero.
        downloadInfo = downloadHandler.getDownloadInfo(book.getDownloadId(false))
        if (downloadInfo != null) {
            val size = downloadInfo.totalBytes
            if (size > 0) {
                progressBar.progress =
                    ((downloadInfo.downloadedBytes * 100) / size).toInt()
            }
        }
    }

    /**
     * Acts only on this book's download; the event is dropped if the book id can't be resolved or
     * doesn't match. Status 140 posts DeferredTask with the book, and statuses in wheelStatusCodes
     * post ShowRunnable(3).
     */
    override fun onInfoChange(downloadInfo: BaseDownloadInfo, status: Int) {
        val localBook = book ?: return
        val bookId = localBook.id
        val info = downloadInfo as DownloadInfo
        try {
            if (downloadHandler == null) return
            val downloadBookId = DownloadHandler.getBookId(info) ?: return
            if (downloadBookId != bookId) return
        } catch (e: Exception) {
            return
        }
        when (info.status) {
            140 -> {
                mainHandler.post(DeferredTask(localBook, 11))
            }
            in wheelStatusCodes -> {
                mainHandler.post(ShowRunnable(3))
            }
        }
    }

    /**
     * Uses the same guards as onInfoChange, then posts a percentage to the bar. Integer division
     * truncates, so 999 of 1000 bytes gives 99, and nothing is posted while totalBytes is not
     * positive.
     */
    override fun onProgressChange(downloadInfo: BaseDownloadInfo) {
        val localBook = book ?: return
        val bookId = localBook.id
        val info = downloadInfo as DownloadInfo
        try {
            if (downloadHandler == null) return
            val downloadBookId = DownloadHandler.getBookId(info) ?: return
            if (downloadBookId != bookId) return
        } catch (e: Exception) {
            return
        }
        val total = info.totalBytes
        if (total > 0) {
            val progress = ((info.downloadedBytes * 100) / total).toInt()
            mainHandler.post(ProgressUpdateRunnable(progress))
        }
    }
}
