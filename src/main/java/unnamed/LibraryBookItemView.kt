/*
 * A library-shelf row that shows one bound book: an audio cover or a text-book cover sits above a
 * footer holding the download row, a progress bar with its text, a more button and an optional
 * action button, and a selection scrim and check mark can be drawn over the cover. bindBook is the
 * entry point. It chooses and loads the cover, hands the book to the two action handlers, then
 * runs updateDownloadState, updateProgressText and updateBorrowedOverlay and wires the listeners
 * for the current selection mode. While the view is attached it is registered with the download
 * handler and the event bus; download callbacks are matched to the bound book and post their UI
 * work onto the view. Cover and download clicks pass through subscription, network and
 * download-status checks before they open, download, pause, show a bottom sheet or show a toast.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import ir.zennetro.presentation.BookCoverImageView
import ir.zennetro.presentation.components.progress.CircularProgressBar
import ir.quadebex.android.R
import ir.privazo.dataprovider.data.BookFile
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus
import ir.privazo.library.dialogfragments.subscription.InactiveSubscribeBottomSheet
import ir.privazo.library.dialogfragments.subscription.OutsideSubscriptionBottomSheet
import ir.privazo.repository.model.cover.BookCoverRepository
import ir.privazo.repository.model.db.DbRepository
import ir.privazo.repository.model.repo.PrivazoAppRepository
import ir.privazo.repository.model.shareprefs.CommonServiceProxy
import ir.privazo.repository.model.shareprefs.Prefs

import java.text.DecimalFormat

import kotlinx.coroutines.Job

/**
 * source is passed to both action handlers and compared with 5 in trackBookMoreClick and with 6 in
 * updateBorrowedOverlay; openDetailsOnClick is copied to both handlers and used when opening
 * details or the download overlay.
 */
class LibraryBookItemView(
    private val activity: LibraryHostActivity,
    lifecycleOwner: LifecycleOwner,
    val source: Int,
    private val displayMode: Int,
    private val openDetailsOnClick: Boolean
) : FrameLayout(activity as Context), DownloadInfoListener {

    companion object {

        /** The adapter's view type of a library book. */
        const val VIEW_TYPE = 1

        /**
         * Opens the details fragment with the text-book cover view even when the audio cover is
         * the visible one, and passes the view's openDetailsOnClick flag.
         */
        @JvmStatic
        fun openBookDetails(view: LibraryBookItemView, bookWrapper: BookWrapper) {
            val cover = view.bookCover
            view.activity.startBookDetailsFragment(bookWrapper, cover, view.openDetailsOnClick)
        }

        /**
         * Hides the shared download overlay only if it currently shows the book bound to this
         * view. It does nothing while bindingInProgress is true, which happens only while bindBook
         * runs prepareBook.
         */
        @JvmStatic
        fun refreshIfDownloaded(view: LibraryBookItemView) {
            if (!view.bindingInProgress) {
                val book = view.book
                if (book != null) {
                    val bookId = book.id
                    val overlayBook = DownloadOverlayPresenter.book
                    if (overlayBook != null && overlayBook.id == bookId) {
                        DownloadOverlayPresenter.hideOverlay()
                    }
                }
            }
        }

        /**
         * Sums the sizes of the local audio files when any exist, and otherwise the sizes of the
         * server files; a null server list gives 0. Example: local files of 3 MB and 5 MB give 8
         * MB, and the server list is never read.
         */
        @JvmStatic
        fun totalAudioSize(wrapper: BookWrapper): Long {
            val localFiles = wrapper.getAudioFilesOnLocal()
            val files: Iterable<BookFile>? = if (!localFiles.isEmpty()) {
                wrapper.getAudioFilesOnLocal()
            } else {
                wrapper.getAudioFileOnServer()
            }
            var total = 0L
            if (files != null) {
                for (file in files) {
                    total += file.getSize()
                }
            }
            return total
        }

        /**
         * Returns a running animator unchanged, so repeated state refreshes do not restart the
         * spin. Otherwise it cancels any stale animator and starts a new linear 0 to 360 degree
         * rotation lasting 1.6 s that repeats without end (a repeat count of -1 is
         * ObjectAnimator.INFINITE). The caller must store the returned animator, because
         * stopProgressAnimations cancels only the stored one.
         */
        @JvmStatic
        fun startRotation(
            bar: CircularProgressBar,
            anim: ObjectAnimator?
        ): ObjectAnimator {
            if (anim != null && anim.isRunning()) {
                return anim
            }
            if (anim != null) {
                anim.cancel()
            }
            val obj = ObjectAnimator.ofFloat(bar, View.ROTATION, 0.0f, 360.0f)
            obj.setDuration(1600L)
            obj.setRepeatCount(-1)
            obj.setInterpolator(LinearInterpolator())
            obj.start()
            return obj
        }
    }

    /**
     * Spinner animators for the text and audio progress views. Each is null whenever its spinner
     * is stopped.
     */
    private var textProgressAnimator: ObjectAnimator? = null
    private var audioProgressAnimator: ObjectAnimator? = null
    /**
     * True only while bindBook is inside prepareBook; refreshIfDownloaded checks it.
     */
    private var bindingInProgress = false
    /**
     * Receives the canDownload flag computed on every updateDownloadState call.
     */
    var onDownloadStateChanged: ((Boolean) -> Unit)? = null
    /**
     * Fired by updateProgressText when the progress bar's visibility changes between two calls for
     * the same book id.
     */
    var onProgressVisibilityChanged: (() -> Unit)? = null
    var onLongPressSelect: ((BookWrapper) -> Unit)? = null
    var onToggleSelect: ((BookWrapper) -> Unit)? = null
    /**
     * The bound book, null until the first bindBook. Several methods dereference it with !!, so
     * they must not run before binding.
     */
    @JvmField var book: BookWrapper? = null

    /**
     * Result of book.matchWithFilter(2) at bind time. When true, the download row is hidden and
     * the action button shown, the progress row is suppressed, and offline sample books still
     * open.
     */
    var bookFilterData = false
        private set

    /**
     * When true, updateProgressText leaves the footer height and the cover margins as they are.
     */
    private var hideActions = false

    var selectionMode = false
        private set

    /**
     * The book id and progress-bar visibility from the previous updateProgressText call, used to
     * detect a visibility change for the same book.
     */
    private var lastBookId: Int? = null
    private var lastVisibility: Int? = null
    /**
     * While true, an audio book counts as in progress: its spinner shows and canDownload is false.
     * The shown code only ever sets it to false: on binding a different book, or when an audio
     * book is queued or downloaded.
     */
    var ignoreDownloadState = false

    /**
     * Both covers are created lazily and reached through the casting getters below. The first
     * access happens in init, when the covers are handed to the action handlers.
     */
    private val audioCoverLazy = lazy(SheetCallbackFactory(this, 0))
    private val bookCoverLazy = lazy(SheetCallbackFactory(this, 1))
    private val privazoAppRepository: PrivazoAppRepository = activity.getPrivazoAppRepository()
    private val bookCoverRepository: BookCoverRepository = activity.getBookCoverRepository()
    @JvmField val commonServiceProxy: CommonServiceProxy = activity.getCommonServiceProxy()
    @JvmField val downloadManager: DownloadHandler = activity.getDownloadHandler()
    @JvmField val prefs: Prefs = activity.getPref()
    /**
     * Decides whether a hidden progress row still keeps its space (INVISIBLE) or collapses (GONE).
     */
    private var showProgressSpace = true
    private val eventFlowBus: EventFlowBus = activity.getEventFlowBus()
    /**
     * Jobs created in onAttachedToWindow and cancelled and cleared in onDetachedFromWindow. Sticky
     * and regular subscriptions are kept in separate lists.
     */
    private val busSubscriptions = ArrayList<Job>()
    private val stickySubscriptions = ArrayList<Job>()
    /**
     * Size and inset of the selection check and the bottom padding of the scrim, all used in
     * onLayout.
     */
    private val selectionCheckSize = resources.getDimensionPixelSize(R.dimen.library_selection_check_size)
    private val selectionCheckInset = resources.getDimensionPixelSize(R.dimen.library_selection_check_inset)
    private val halfLargePadding = resources.getDimensionPixelSize(R.dimen.new_half_large_padding)

    private val binding: ItemLibraryBookFooterBinding
    private lateinit var textBookDownloadProgress: View
    private lateinit var textBookDownloadProgressBar: CircularProgressBar
    private lateinit var audioBookDownloadProgress: View
    private lateinit var audioBookDownloadProgressBar: CircularProgressBar
    /**
     * The footer is minFooterHeight tall, plus footerTextHeight whenever the progress row is
     * visible or keeps its space.
     */
    private val minFooterHeight: Int
    private val footerTextHeight: Int
    private val bookActionHandler: BookOpenController
    private val audioActionHandler: AudioCoverActionHandler
    private val footerLayout: LinearLayout
    private val scrimView: View
    private val selectionCheckView: ImageView

    private val audioCover: AudioCoverView
        get() = audioCoverLazy.value as AudioCoverView

    private val bookCover: BookCoverView
        get() = bookCoverLazy.value as BookCoverView

    /**
     * A visibility of 0 is View.VISIBLE. The audio cover is checked first, and null is returned
     * when neither cover is visible.
     */
    val visibleCover: View?
        get() {
            val audioCover = this.audioCover
            return if (audioCover.getVisibility() == 0) {
                audioCover
            } else {
                val bookCover = this.bookCover
                if (bookCover.getVisibility() == 0) bookCover else null
            }
        }

    init {
        // Registers an observer of the current book id that lives as long as lifecycleOwner.
        prefs.currentBookIdLiveData
            .observe(lifecycleOwner, LiveDataObserver(ViewEventHandler(this, 0), 11))
        val layoutInflater = LayoutInflater.from(getContext())
        val binding = ItemLibraryBookFooterBinding.inflate(layoutInflater)
        this.binding = binding
        // Builds separate spinners for text and audio downloads. Both are inserted at the index of
        // the download icon, so the audio spinner lands after the text spinner and both sit before
        // the icon.
        val (textProgressView, textProgressBar) = createDownloadProgressViews()
        this.textBookDownloadProgress = textProgressView
        this.textBookDownloadProgressBar = textProgressBar
        val downloadLayout = binding.downloadLayout
        val downloadIcon = binding.downloadIcon
        downloadLayout.addView(this.textBookDownloadProgress, downloadLayout.indexOfChild(downloadIcon))
        val (audioProgressView, audioProgressBar) = createDownloadProgressViews()
        this.audioBookDownloadProgress = audioProgressView
        this.audioBookDownloadProgressBar = audioProgressBar
        downloadLayout.addView(this.audioBookDownloadProgress, downloadLayout.indexOfChild(downloadIcon))
        this.minFooterHeight = DimenUtils.dpToPx(32.0f, getContext())
        val progressBarHeight = DimenUtils.dpToPx(3.0f, getContext())
        val progressText = binding.progressText
        // The progress row's height is the larger of the text's rounded-up line spacing and the 3
        // dp bar. Example: a font spacing of 18.4 px and 3 dp = 9 px at 3x density give 19 px.
        this.footerTextHeight =
            Math.max(Math.ceil(progressText.paint.fontSpacing.toDouble()).toInt(), progressBarHeight)
        // The -1 and -2 values are MATCH_PARENT width and WRAP_CONTENT height.
        this.setLayoutParams(FrameLayout.LayoutParams(-1, -2))
        this.setClipToPadding(false)
        // The first layout reserves the progress row; updateProgressText may later shrink the
        // footer and the cover margins.
        val footerHeight = this.minFooterHeight + this.footerTextHeight
        this.bookActionHandler = BookOpenController(
            activity as FragmentActivity,
            activity.getPrivazoAppRepository(),
            activity.getDownloadHandler(),
            activity.getPref(),
            this.bookCover,
            source
        )
        this.bookActionHandler.openDetailsOnClick = openDetailsOnClick
        val coverSize = CoverSizes.current
        // With no current cover size the cover starts at 0 x 0, and onLayout then skips placing
        // the check view and scrim.
        val bookCoverParams = FrameLayout.LayoutParams(coverSize?.width ?: 0, coverSize?.height ?: 0)
        val appCompatActivity = activity as AppCompatActivity
        // The bottom margin adds the footer height, so the bottom-anchored cover sits just above
        // the footer.
        bookCoverParams.setMargins(
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding) + footerHeight
        )
        // A gravity of 81 is Gravity.BOTTOM or CENTER_HORIZONTAL.
        bookCoverParams.gravity = 81
        this.bookCover.setLayoutParams(bookCoverParams)
        // Covers and footer are each added at index 0, so later additions go behind earlier ones.
        // The scrim and check view are appended last and are drawn on top.
        addView(this.bookCover, 0)
        this.audioActionHandler = AudioCoverActionHandler(
            activity as ActivityContext,
            this.privazoAppRepository,
            this.prefs,
            this.audioCover,
            source
        )
        this.audioActionHandler.openDetailsOnClick = openDetailsOnClick
        // Audio book covers are square
        val audioCoverSize = CoverSizes.current
        // The audio cover is square: both sides use the configured width.
        val audioCoverParams = FrameLayout.LayoutParams(audioCoverSize?.width ?: 0, audioCoverSize?.width ?: 0)
        audioCoverParams.setMargins(
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding),
            appCompatActivity.getResources().getDimensionPixelSize(R.dimen.new_half_large_padding) + footerHeight
        )
        audioCoverParams.gravity = 81
        this.audioCover.setLayoutParams(audioCoverParams)
        addView(this.audioCover, 0)
        this.footerLayout = binding.root as LinearLayout
        // The footer takes the audio cover's width and is anchored to the bottom with the
        // half-large padding below it.
        this.footerLayout.layoutParams =
            FrameLayout.LayoutParams(audioCoverParams.width, footerHeight).apply {
                gravity = 81
                setMargins(
                    appCompatActivity.getResources().getDimension(R.dimen.new_half_large_padding).toInt(),
                    0,
                    appCompatActivity.getResources().getDimension(R.dimen.new_half_large_padding).toInt(),
                    appCompatActivity.getResources().getDimension(R.dimen.new_half_large_padding).toInt()
                )
            }
        addView(this.footerLayout, 0)
        // A full-size overlay, raised by 10 dp of elevation and not clickable. It is shown only in
        // selection mode, and onLayout sizes it to the cover and footer.
        this.scrimView = View(this.getContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            visibility = View.GONE
            isClickable = false
            isFocusable = false
            elevation = DimenUtils.dpToPx(10.0f, this.getContext()).toFloat()
            outlineProvider = OutlineProvider(1)
        }
        addView(this.scrimView)
        this.selectionCheckView = ImageView(this.getContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                this@LibraryBookItemView.selectionCheckSize,
                this@LibraryBookItemView.selectionCheckSize
            )
            visibility = View.GONE
            scaleType = ImageView.ScaleType.FIT_CENTER
            elevation = DimenUtils.dpToPx(10.0f, this.getContext()).toFloat()
            outlineProvider = OutlineProvider(1)
        }
        addView(this.selectionCheckView)
        val context = getContext()
        // Colours come from the current theme at construction; a later theme change does not
        // recolour an existing row.
        val theme = ThemeProvider.getCurrentTheme()
        binding.root.setBackgroundColor(theme.backgroundColor(context))
        binding.moreButton.setColorFilter(theme.secondaryTextColor(context))
        progressText.setTextColor(ContextCompat.getColor(context, R.color.green))
        val actionTextColor = theme.primaryTextColor(context)
        val actionButton = binding.actionButton
        actionButton.setTextColor(actionTextColor)
        actionButton.setBackground(theme.outlineButtonBackground(context))
        val progressTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green))
        val progressBar = binding.progressBar
        progressBar.setProgressTintList(progressTint)
        progressBar.setProgressBackgroundTintList(
            ColorStateList.valueOf(
                if (theme.id() == 2) {
                    ContextCompat.getColor(context, R.color.libraryTrackColorDarkTheme)
                } else {
                    ContextCompat.getColor(context, R.color.libraryTrackColorLightTheme)
                }
            )
        )
        binding.downloadText.setTextColor(theme.secondaryTextColor(context))
        downloadLayout.setBackground(theme.libraryDownloadRippleBackground(context))
    }

    /** Shows a posted download percentage of the audio files or the text in the download row. */
    fun showDownloadProgress(percent: Int, audio: Boolean) {
        // A percentage is shown only when its kind (audio or text) matches the bound book and the
        // download text is visible; otherwise it is dropped. Example: 42 for an audio book becomes
        // the localized digits followed by a fixed suffix character.
        if (book?.isAudioBook == audio && binding.downloadText.visibility == View.VISIBLE) {
            binding.downloadText.text = String.format("%s\u066a", FileSizeFormatter.localizeNumber(percent))
        }
    }

    /** Redraws the progress row of the bound book. */
    fun refreshState() = updateProgressText()

    /**
     * In selection mode the pressed state is not passed to children, so covers and buttons show no
     * press feedback.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        if (selectionMode) {
            return
        }
        super.dispatchSetPressed(pressed)
    }

    /**
     * Forces both covers to 72 x 107 dp, so the audio cover is no longer square, and sets
     * small-padding margins. Those margins drop the footer allowance until updateProgressText
     * rewrites bottomMargin, which it does only when hideActions is false. The params are changed
     * in place without requesting a layout.
     */
    fun applyCoverSizes() {
        audioCover.getLayoutParams().width = DimenUtils.dpToPx(72.0f, getContext())
        audioCover.getLayoutParams().height = DimenUtils.dpToPx(107.0f, getContext())
        bookCover.getLayoutParams().width = DimenUtils.dpToPx(72.0f, getContext())
        bookCover.getLayoutParams().height = DimenUtils.dpToPx(107.0f, getContext())
        val audioMarginLayoutParams =
            audioCover.getLayoutParams() as ViewGroup.MarginLayoutParams
        val activity = this.activity as AppCompatActivity
        val i = activity.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        val i2 = activity.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        audioMarginLayoutParams.setMargins(
            i,
            i2,
            activity.getResources().getDimensionPixelSize(R.dimen.new_small_padding),
            activity.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        )
        val bookMarginLayoutParams =
            bookCover.getLayoutParams() as ViewGroup.MarginLayoutParams
        val activity2 = this.activity as AppCompatActivity
        val i3 = activity2.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        val i4 = activity2.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        bookMarginLayoutParams.setMargins(
            i3,
            i4,
            activity2.getResources().getDimensionPixelSize(R.dimen.new_small_padding),
            activity2.getResources().getDimensionPixelSize(R.dimen.new_small_padding)
        )
    }

    /**
     * Inflates a spinner with no parent, sized 17 dp square with a 4 dp start margin, and starts
     * it GONE. The !! requires the layout to contain prgIndexDownloadProgress.
     */
    fun createDownloadProgressViews(): Pair<View, CircularProgressBar> {
        val sizePx = DimenUtils.dpToPx(17.0f, getContext())
        val margin = DimenUtils.dpToPx(4.0f, getContext())
        val root = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_player_index_download_progress, null as ViewGroup?)
        val lp: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(sizePx, sizePx)
        lp.setMarginStart(margin)
        root.setLayoutParams(lp)
        root.setVisibility(View.GONE)
        val progressBar =
            root.findViewById<CircularProgressBar>(R.id.prgIndexDownloadProgress)!!
        return Pair(root, progressBar)
    }

    fun formatSize(sizeBytes: Long): String {
        val size: String
        // A size of zero or less returns the lib_downloading text instead of a size.
        if (sizeBytes <= 0) {
            return getContext().getString(R.string.lib_downloading)
        }
        val format = DecimalFormat("#.0")
        // Units step by 1024. Example: 1,572,864 bytes is at least 1048576 and less than
        // 1073741824, so it is divided by 1048576 to give 1.5 and formatted as "1.5 MB"; 1,500
        // bytes gives "1.5 KB"; 900 bytes gives "900 B".
        if (sizeBytes < 1024) {
            size = String.format("%d", sizeBytes) + " B"
        } else if (sizeBytes < 1048576) {
            size = format.format(sizeBytes.toDouble().div(1024.0)) + " KB"
        } else if (sizeBytes < 1073741824) {
            size = format.format(sizeBytes.toDouble().div(1048576.0)) + " MB"
        } else if (sizeBytes < 1099511627776L) {
            size = format.format(sizeBytes.toDouble().div(1.073741824E9)) + " GB"
        } else if (sizeBytes < 1125899906842624L) {
            size = format.format(sizeBytes.toDouble().div(1.099511627776E12)) + " TB"
        } else {
            size = format.format(sizeBytes.toDouble().div(1.125899906842624E15)) + " PB"
        }
        // Digits are localized, and the result is wrapped as left-to-right text so the unit stays
        // after the number inside right-to-left text.
        val localized = FileSizeFormatter.localizeDigits(if (size.startsWith("-1")) "0 B" else size)
        return BidiFormatter.getInstance(true).unicodeWrap(
            localized,
            TextDirectionHeuristicsCompat.LTR,
            true
        )
    }

    /**
     * Does nothing in selection mode. Audio books go through the first branch and always return;
     * text books go through the status check and the branches below.
     */
    fun onCoverClick(hasSubscription: Boolean) {
        if (this.selectionMode) {
            return
        }
        val book = this.book!!
        var i = R.string.lib_book_not_downloaded_message
        if (book.isAudioBook) {
            // A borrowed book whose subscription is active but does not cover it shows the
            // outside-subscription sheet, whether or not the device is online.
            if (this.book!!.isBorrowed && hasSubscription && !this.book!!.isSubscriptionAvailable) {
                showOutsideSubscriptionSheet()
                return
            }
            if (SessionUtils.isNetworkAvailable()) {
                if (this.book!!.isBorrowed) {
                    if (hasSubscription) {
                        this.audioActionHandler.open()
                    } else {
                        showInactiveSubscribeSheet()
                    }
                } else {
                    this.audioActionHandler.open()
                }
            } else {
                val validation = this.privazoAppRepository.dbRepository
                    .getAudioBookLinkValidation(this.book!!.id)
                val downloadDisallowed = validation != null && validation.disallowDownloadFile
                if (downloadDisallowed) {
                    i = R.string.lib_podcast_needs_connection_message
                }
                var isMine = false
                if (SessionUtils.isLoggedIn() && this.book!!.isMine) {
                    isMine = true
                }
                val isFree =
                    this.book!!.getCurrentPrice(this.activity.getRestrictedUtiles().isRestricted()) == 0.0f
                val currentBookId = prefs.getCurrentBookId()
                val isCurrentBook = currentBookId == this.book!!.id
                // Precedence: (borrowed and subscribed and current) or mine or free.
                if (this.book!!.isBorrowed && hasSubscription && isCurrentBook || isMine || isFree) {
                    if (downloadManager.isAudioBookDownloaded(this.book)) {
                        val activityContext = this.activity as ActivityContext
                        activityContext.startAudioPlayer(this.book!!)
                    } else {
                        this.activity.showWarningToast(getContext().getString(i))
                    }
                } else if (this.book!!.isBorrowed && hasSubscription) {
                    if (!downloadManager.isAudioBookDownloaded(this.book)) {
                        this.activity.showWarningToast(getContext().getString(i))
                    } else {
                        this.activity.showWarningToast(
                            getContext().getString(R.string.lib_infinity_book_not_active_message)
                        )
                    }
                } else if (downloadDisallowed) {
                    this.activity.showWarningToast(
                        getContext().getString(R.string.lib_podcast_needs_connection_message)
                    )
                } else {
                    this.activity.showNoConnectionWarningToast()
                }
            }
            return
        }
        // Statuses 100 and 110 of the text download show the download overlay and end the click.
        val downloadInfo = this.downloadManager.getDownloadInfo(this.book!!.getDownloadId(false))
        if (downloadInfo != null) {
            val status = downloadInfo.status
            if (status == 100 || status == 110) {
                DownloadOverlayPresenter.showOverlay(this.activity, this.book!!, this.openDetailsOnClick)
                return
            }
        }
        if (this.book!!.isBorrowed && hasSubscription && !this.book!!.isSubscriptionAvailable) {
            showOutsideSubscriptionSheet()
        } else if (SessionUtils.isNetworkAvailable()) {
            if (this.book!!.isBorrowed) {
                if (hasSubscription) {
                    this.bookActionHandler.openBook()
                } else {
                    showInactiveSubscribeSheet()
                }
            } else {
                this.bookActionHandler.openBook()
            }
        } else {
            var isMine = false
            if (SessionUtils.isLoggedIn() && this.book!!.isMine) {
                isMine = true
            }
            val currentBookId = this.prefs.getCurrentBookId()
            val isCurrentBook = currentBookId == this.book!!.id
            val isFullyDownloaded = this.downloadManager.isBookDownloaded(this.book!!)
            val isFree =
                this.book!!.getCurrentPrice(this.activity.getRestrictedUtiles().isRestricted()) == 0.0f
            // Precedence: (borrowed and subscribed and current) or free or (mine and fully
            // downloaded). A match still needs the file on disk to open.
            if (this.book!!.isBorrowed && hasSubscription && isCurrentBook || isFree || isMine && isFullyDownloaded) {
                if (isFullyDownloaded) {
                    this.bookActionHandler.openBook()
                } else {
                    this.activity.showWarningToast(
                        getContext().getString(R.string.lib_book_not_downloaded_message)
                    )
                }
            } else if (this.bookFilterData && this.book!!.isSample) {
                this.bookActionHandler.openBook()
            } else if (isMine && !isFullyDownloaded) {
                this.activity.showWarningToast(
                    getContext().getString(R.string.lib_book_not_downloaded_message)
                )
            } else if (this.book!!.isBorrowed && hasSubscription) {
                if (!isFullyDownloaded) {
                    this.activity.showWarningToast(
                        getContext().getString(R.string.lib_book_not_downloaded_message)
                    )
                } else {
                    this.activity.showWarningToast(
                        getContext().getString(R.string.lib_infinity_book_not_active_message)
                    )
                }
            } else {
                this.activity.showNoConnectionWarningToast()
            }
        }
        // After any of the text-book branches, a cover state of 1 or 2 also resets the download
        // state and shows the overlay.
        val state = bookCover.state
        if (state == 1 || state == 2) {
            this.downloadManager.resetDownloadState(this.book!!.id)
            DownloadOverlayPresenter.showOverlay(this.activity, this.book!!, this.openDetailsOnClick)
        }
    }

    fun onDownloadButtonClick(hasSubscription: Boolean) {
        if (this.selectionMode) {
            return
        }
        val book = this.book ?: return
        // The subscription checks run before anything else, so a blocked borrowed book never
        // touches the download state.
        if (book.isBorrowed && hasSubscription && !book.isSubscriptionAvailable) {
            showOutsideSubscriptionSheet()
            return
        }
        if (book.isBorrowed && !hasSubscription) {
            showInactiveSubscribeSheet()
            return
        }
        // The download state is reset on every click that passes the subscription checks,
        // including clicks that only pause.
        this.downloadManager.resetDownloadState(book.id)
        if (book.isAudioBook) {
            // A running audio download is paused and logged. Otherwise the download is started
            // only when the network is available.
            if (this.downloadManager.isAudioDownloadRunning(book)) {
                val userId = this.commonServiceProxy.getUserId()
                val logger = Analytics.tracker
                if (logger != null) {
                    val bundle = Bundle()
                    bundle.putInt("user_id", userId)
                    logger.logEvent(bundle, "lb_download_badge_pause")
                }
                this.downloadManager.pauseAudioDownload(book)
            } else {
                if (!SessionUtils.isNetworkAvailable()) {
                    this.activity.showNoConnectionWarningToast()
                    return
                }
                Analytics.logDownloadClick(this.commonServiceProxy.getUserId())
                AudioDownloadHelper.startDownload(
                    book,
                    this.downloadManager,
                    this.eventFlowBus,
                    this.audioActionHandler
                )
            }
        } else {
            val downloadId = book.getDownloadId(false)
            val state = this.downloadManager.getDownloadInfo(downloadId)
            if (state != null) {
                val status = state.status
                // Text downloads: status 100 or 110 pauses, status 120 resumes when online, and
                // any other state (or none) goes to startPurchase when online.
                if (status == 100 || status == 110) {
                    val userId = this.commonServiceProxy.getUserId()
                    val logger = Analytics.tracker
                    if (logger != null) {
                        val bundle = Bundle()
                        bundle.putInt("user_id", userId)
                        logger.logEvent(bundle, "lb_download_badge_pause")
                    }
                    this.downloadManager.pauseDownload(downloadId)
                    return
                }
            }
            if (state != null && state.status == 120) {
                if (!SessionUtils.isNetworkAvailable()) {
                    this.activity.showNoConnectionWarningToast()
                    return
                }
                Analytics.logDownloadClick(this.commonServiceProxy.getUserId())
                this.downloadManager.resumeDownload(downloadId)
            } else {
                if (!SessionUtils.isNetworkAvailable()) {
                    this.activity.showNoConnectionWarningToast()
                    return
                }
                Analytics.logDownloadClick(this.commonServiceProxy.getUserId())
                this.bookActionHandler.startPurchase()
            }
        }
    }

    /**
     * Logs the more-click event when source is 5, then shows the sheet. Any exception while
     * building or showing it is printed and swallowed, so the click then has no visible effect.
     */
    fun showInactiveSubscribeSheet() {
        trackBookMoreClick()
        try {
            val inactiveSheet = InactiveSubscribeBottomSheet().apply {
                // Factory indexes 2 and 3 supply the extend-subscription and buy-book actions.
                setOnExtendSubscriptionClick(SheetCallbackFactory(this@LibraryBookItemView, 2))
                setOnBuyBookClick(SheetCallbackFactory(this@LibraryBookItemView, 3))
            }
            inactiveSheet.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "inactive_subscribe_bottom_sheet"
            )
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    fun showOutsideSubscriptionSheet() {
        trackBookMoreClick()
        try {
            val outsideSheet = OutsideSubscriptionBottomSheet().apply {
                // Factory indexes 4 and 5 supply the see-book-page and buy-book actions.
                setOnSeeBookPageClick(SheetCallbackFactory(this@LibraryBookItemView, 4))
                setOnBuyBookClick(SheetCallbackFactory(this@LibraryBookItemView, 5))
            }
            outsideSheet.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "outside_subscription_bottom_sheet"
            )
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    fun trackBookMoreClick() {
        if (this.source == 5) {
            Analytics.tracker?.logEvent(null, "lb_click_bookmore")
        }
    }

    /**
     * Registers the view as a download listener and subscribes to five event types and one sticky
     * type. The four book-related types share one ViewEventHandler, told apart by the
     * BusEventHandler index. onDetachedFromWindow must undo all of this.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        downloadManager.addListener(this)
        val eventHandler = ViewEventHandler(this, 2)
        val bus = eventFlowBus
        busSubscriptions.add(bus.subscribe(BookEvent::class.java).collect(BusEventHandler(eventHandler, 0)))
        busSubscriptions.add(bus.subscribe(DownloadEvent::class.java).collect(BusEventHandler(eventHandler, 1)))
        busSubscriptions.add(bus.subscribe(SampleEvent::class.java).collect(BusEventHandler(eventHandler, 2)))
        busSubscriptions.add(bus.subscribe(SubscriptionEvent::class.java).collect(BusEventHandler(eventHandler, 3)))
        busSubscriptions.add(bus.subscribe(ProgressEvent::class.java).collect(ViewEventHandler(this, 1)))
        stickySubscriptions.add(bus.subscribeSticky(StickyEvent::class.java).collect(ViewEventHandler(this, 3)))
    }

    /**
     * Cancels and clears every subscription, so a later attach starts fresh without duplicates. It
     * also stops the spinners, so no animator keeps running while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadManager.removeListener(this)
        for (it in busSubscriptions) {
            it.cancel(null)
        }
        busSubscriptions.clear()
        for (it2 in stickySubscriptions) {
            it2.cancel(null)
        }
        stickySubscriptions.clear()
        stopProgressAnimations()
    }

    override fun onInfoChange(downloadInfo: BaseDownloadInfo, state: Int) {
        val book = this.book ?: return
        val bookId = book.id
        // The cast happens outside the try, so an info that is not a DownloadInfo is not caught
        // here. A missing or throwing book-id lookup, or an id for another book, drops the event.
        val info = downloadInfo as DownloadInfo
        try {
            val downloadInfoBookId = DownloadHandler.getBookId(info) ?: return
            if (downloadInfoBookId != bookId) return
        } catch (ignored: Exception) {
            return
        }
        // The actual refresh runs later on the view's message queue.
        post(ReaderTask(this, 0))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // In selection mode the row takes every touch, so covers and buttons never receive them,
        // and the row's own click listener handles the toggle.
        return selectionMode || super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Puts the check at the top-right corner of the cover for the book's type, inset on both
        // axes. Example: cover right 300, top 20, inset 8, size 24 gives left 268, top 28, right
        // 292, bottom 52.
        book?.let { book ->
            val topCover: View = if (book.isAudioBook) audioCover else bookCover
            if (topCover.width != 0) {
                val checkRight = topCover.right - selectionCheckInset
                val checkTop = topCover.top + selectionCheckInset
                selectionCheckView.layout(
                    checkRight - selectionCheckSize,
                    checkTop,
                    checkRight,
                    checkTop + selectionCheckSize
                )
            }
        }
        // The scrim covers the cover from its top edge down to the row height minus the half-large
        // padding, so the footer is included. It is skipped until both the cover and the row have
        // a size.
        book?.let { book ->
            val topCover: View = if (book.isAudioBook) audioCover else bookCover
            if (topCover.width != 0 && height != 0) {
                scrimView.layout(
                    topCover.left,
                    topCover.top,
                    topCover.right,
                    height - halfLargePadding
                )
            }
        }
    }

    override fun onProgressChange(downloadInfo: BaseDownloadInfo) {
        val downloadManager = this.downloadManager
        val book = this.book ?: return
        val bookId = book.id
        // This cast is outside the try, as in onInfoChange; an id lookup failure or an id for
        // another book drops the update.
        val info = downloadInfo as DownloadInfo
        try {
            val downloadInfoBookId = DownloadHandler.getBookId(info) ?: return
            if (downloadInfoBookId != bookId) return
        } catch (ignored: Exception) {
            return
        }
        if (book.isAudioBook) {
            // Audio progress adds up the downloaded bytes of every transaction item of file type 8
            // that belongs to this book, measured against totalAudioSize. Example: 50 MB done of
            // 200 MB gives 25. A total of 0 yields -1, and nothing is posted.
            val progressPercentage = totalAudioSize(book).let { size ->
                if (size <= 0) -1 else {
                    val audioBookId = book.id
                    var downloadedSize = 0L
                    for (item in downloadManager.downloadTransaction.items) {
                        try {
                            // Items whose type or id cannot be read, or that are not DownloadInfo,
                            // are skipped silently.
                            if (DownloadHandler.getFileType(item)!!.toInt() == 8 &&
                                DownloadHandler.getBookId(item)!!.toInt() == audioBookId
                            ) {
                                downloadedSize += (item as DownloadInfo).downloadedBytes
                            }
                        } catch (ignored2: Exception) {
                        }
                    }
                    (downloadedSize * 100 / size).toInt()
                }
            }
            if (progressPercentage >= 0) {
                post(ProgressRunnable(this, progressPercentage, 0))
            }
        } else {
            val totalBytes = info.totalBytes
            if (totalBytes > 0) {
                // Text progress comes from this single info. Example: 300 of 1200 bytes gives 25.
                val percentage = (info.downloadedBytes * 100 / totalBytes).toInt()
                post(ProgressRunnable(this, percentage, 1))
            }
        }
        // Status 100 also posts a report: code 28 for audio books, and code 29 for text books with
        // a known total.
        if (info.status == 100) {
            if (book.isAudioBook) {
                post(ReportItemRunnable(28, this, book))
            } else if (info.totalBytes > 0) {
                post(ReportItemRunnable(29, this, info))
            }
        }
    }

    /**
     * Both spinners are hidden and stopped, and the download row is made non-clickable.
     */
    fun showDownloadedState() {
        val binding = this.binding
        binding.downloadIcon.setImageResource(R.drawable.downloaded_lib_icon)
        binding.downloadIcon.setVisibility(View.VISIBLE)
        this.audioBookDownloadProgress.setVisibility(View.GONE)
        this.textBookDownloadProgress.setVisibility(View.GONE)
        stopProgressAnimations()
        binding.downloadText.setText(R.string.lib_download_done)
        binding.downloadText.setVisibility(View.VISIBLE)
        binding.downloadLayout.setOnClickListener(null as View.OnClickListener?)
        binding.downloadLayout.setClickable(false)
    }

    fun showNotDownloadedState(
        hasSubscription: Boolean,
        inSelectionMode: Boolean
    ) {
        val binding = this.binding
        binding.downloadIcon.setImageResource(R.drawable.not_downloaded_lib_icon)
        binding.downloadIcon.setVisibility(View.VISIBLE)
        this.audioBookDownloadProgress.setVisibility(View.GONE)
        this.textBookDownloadProgress.setVisibility(View.GONE)
        stopProgressAnimations()
        binding.downloadText.setText(R.string.lib_download)
        binding.downloadText.setVisibility(View.VISIBLE)
        // setOnClickListener makes a view clickable, so the clickable flag must be set after the
        // listener is installed.
        binding.downloadLayout.setOnClickListener(ClickListener(this, hasSubscription, 1))
        var clickable = true
        if (inSelectionMode) {
            clickable = false
        }
        binding.downloadLayout.setClickable(clickable)
    }

    /**
     * Resets each bar's rotation to 0 so a stopped spinner is not left tilted. Nulling the fields
     * makes the next startRotation build a new animator.
     */
    fun stopProgressAnimations() {
        val textAnimator: Animator? = this.textProgressAnimator
        val textBar: View = this.textBookDownloadProgressBar
        textAnimator?.cancel()
        textBar.setRotation(0.0f)
        val audioAnimator: Animator? = this.audioProgressAnimator
        val audioBar: View = this.audioBookDownloadProgressBar
        audioAnimator?.cancel()
        audioBar.setRotation(0.0f)
        this.textProgressAnimator = null
        this.audioProgressAnimator = null
    }

    fun updateDownloadState(
        wrapper: BookWrapper,
        isDownloaded: Boolean,
        hasSubscription: Boolean,
        isDownloading: Boolean,
        isQueued: Boolean,
        inSelectionMode: Boolean
    ) {
        // A queued or downloaded audio book clears the forced in-progress flag.
        if (wrapper.isAudioBook && (isQueued || isDownloaded)) {
            this.ignoreDownloadState = false
        }
        val validation = this.privazoAppRepository.dbRepository
            .getAudioBookLinkValidation(wrapper.id)
        val downloadDisallowed = validation != null && validation.disallowDownloadFile
        // Text books look up their download info; audio books rely on the flags passed in.
        val key = if (wrapper.isAudioBook) {
            null
        } else {
            this.downloadManager.getDownloadInfo(wrapper.getDownloadId(false))
        }
        // For text books, status 100 or 110 counts as in progress. For audio books, queued or the
        // forced flag counts.
        val inProgress =
            if (wrapper.isAudioBook) {
                isQueued || this.ignoreDownloadState
            } else if (key == null) {
                false
            } else {
                key.status == 100 || key.status == 110
            }

        val callback = onDownloadStateChanged
        if (callback != null) {
            // Example: not disallowed, borrowed with an active subscription that covers the book,
            // not in progress and not downloaded gives true. Any one of these failing gives false.
            val canDownload =
                (!downloadDisallowed &&
                    (!wrapper.isBorrowed ||
                        (hasSubscription &&
                            wrapper.isSubscriptionAvailable)) &&
                    !inProgress) &&
                    !isDownloaded
            callback.invoke(canDownload)
        }
        // When downloads are disallowed the whole row is hidden; the callback above has already
        // received false.
        if (downloadDisallowed) {
            this.binding.downloadLayout.visibility = View.GONE
            return
        }
        this.binding.downloadLayout.visibility = View.VISIBLE
        if (wrapper.isAudioBook) {
            // An audio book that is queued but not downloading does not show the spinner, although
            // it still blocks canDownload.
            if (isDownloading || this.ignoreDownloadState) {
                this.binding.downloadIcon.visibility = View.GONE
                this.audioBookDownloadProgress.visibility = View.VISIBLE
                this.textBookDownloadProgress.visibility = View.GONE
                this.audioProgressAnimator = startRotation(
                    this.audioBookDownloadProgressBar,
                    this.audioProgressAnimator
                )
                this.binding.downloadText.text = formatSize(totalAudioSize(wrapper))
                this.binding.downloadText.visibility = View.VISIBLE
                this.binding.downloadLayout.setOnClickListener(
                    ClickListener(
                        this,
                        hasSubscription,
                        3
                    )
                )
                // Set after setOnClickListener, which would otherwise leave the row clickable in
                // selection mode.
                this.binding.downloadLayout.isClickable = !inSelectionMode
            } else if (isDownloaded) {
                showDownloadedState()
            } else {
                showNotDownloadedState(hasSubscription, inSelectionMode)
            }
        } else if (key != null && key.status == 100) {
            this.binding.downloadIcon.setVisibility(View.GONE)
            this.textBookDownloadProgress.setVisibility(View.VISIBLE)
            this.audioBookDownloadProgress.setVisibility(View.GONE)
            this.textProgressAnimator = startRotation(
                this.textBookDownloadProgressBar,
                this.textProgressAnimator
            )
            this.binding.downloadText.setText(formatSize(key.totalBytes))
            this.binding.downloadText.setVisibility(View.VISIBLE)
            this.binding.downloadLayout.setOnClickListener(
                ClickListener(
                    this,
                    hasSubscription,
                    4
                )
            )
            // Set after the listener for the same reason as in the audio branch.
            this.binding.downloadLayout.setClickable(!inSelectionMode)
        } else if (isDownloaded) {
            showDownloadedState()
        } else {
            showNotDownloadedState(hasSubscription, inSelectionMode)
        }
    }

    /**
     * ORs in 80 (Gravity.BOTTOM) so covers and footer stay on the bottom edge. Example: passing 3
     * (Gravity.LEFT) gives 83. The params are changed in place without requesting a layout.
     */
    fun setContentHorizontalGravity(gravity: Int) {
        val params = this.audioCover.getLayoutParams() as FrameLayout.LayoutParams
        val g = gravity or 80
        params.gravity = g
        (this.bookCover.getLayoutParams() as FrameLayout.LayoutParams).gravity = g
        (this.footerLayout.getLayoutParams() as FrameLayout.LayoutParams).gravity = g
    }

    /**
     * Precedence: outside subscription, then subscription ended, then the right-placed infinity
     * icon when source is 6, then updateInfinityState at 18. Requires a bound book. For audio
     * books, the current-book flag counts only when audio files exist locally.
     */
    fun updateBorrowedOverlay(hasSubscription: Boolean, isCurrentBook: Boolean) {
        val subscriptionUnavailable =
            book!!.isBorrowed && hasSubscription && !book!!.isSubscriptionAvailable
        if (book!!.isAudioBook) {
            if (book!!.isBorrowed) {
                if (subscriptionUnavailable) {
                    // Audio covers also hide their badges and play overlay before showing a
                    // subscription state.
                    this.audioCover.hideBadges()
                    this.audioCover.playOverlay.setVisibility(View.GONE)
                    this.audioCover.showOutsideSubscription()
                } else if (!hasSubscription) {
                    this.audioCover.hideBadges()
                    this.audioCover.playOverlay.setVisibility(View.GONE)
                    this.audioCover.showSubscriptionEnded()
                } else if (this.source == 6) {
                    val af: BookCoverImageView = this.audioCover
                    af.placeInfinityIconRight(
                        hasSubscription,
                        isCurrentBook && book!!.hasAudioFileOnLocal()
                    )
                } else {
                    val af2: BookCoverImageView = this.audioCover
                    af2.updateInfinityState(
                        hasSubscription,
                        isCurrentBook && book!!.hasAudioFileOnLocal(),
                        18.0f
                    )
                }
            } else {
                this.audioCover.hideSubscriptionViews()
            }
        } else if (book!!.isBorrowed) {
            if (subscriptionUnavailable) {
                this.bookCover.coverImage.showOutsideSubscription()
            } else if (!hasSubscription) {
                this.bookCover.coverImage.showSubscriptionEnded()
            } else if (this.source == 6) {
                this.bookCover.coverImage.placeInfinityIconRight(hasSubscription, isCurrentBook)
            } else {
                this.bookCover.coverImage.updateInfinityState(hasSubscription, isCurrentBook, 18.0f)
            }
        } else {
            this.bookCover.coverImage.hideSubscriptionViews()
        }
    }

    fun updateProgressText() {
        val book = this.book ?: return
        val nativeActivity = this.activity
        var player: BookWrapper? = null
        if (book.isAudioBook) {
            // When the player service plays this same book, its live wrapper is used as the
            // progress source. A RuntimeException from the service is ignored, and the bound book
            // is used instead.
            try {
                if (nativeActivity.isPlayerServiceRunning()) {
                    val playerBook = nativeActivity.getAudioPlayerService().getActiveBook()
                    if (playerBook != null && playerBook.id == book.id) {
                        player = playerBook
                    }
                }
            } catch (exc: RuntimeException) {
            }
        }
        val holder = player ?: book
        val downloadProgress = this.downloadManager.getProgressPercent(book, holder)
        // The row shows only for a progress from 1 to 100 that is not filter-matched. Otherwise it
        // keeps its space (INVISIBLE) or collapses (GONE), depending on showProgressSpace.
        val showFooter =
            !this.bookFilterData && downloadProgress in 1..100
        val binding = this.binding
        if (showFooter) {
            binding.progressText.setVisibility(View.VISIBLE)
            binding.progressText.setText(
                String.format("%s\u066a", FileSizeFormatter.localizeNumber(downloadProgress))
            )
            binding.progressBar.setVisibility(View.VISIBLE)
            binding.progressBar.setProgress(downloadProgress)
        } else if (this.showProgressSpace) {
            binding.progressText.setVisibility(View.INVISIBLE)
            binding.progressBar.setVisibility(View.INVISIBLE)
        } else {
            binding.progressText.setVisibility(View.GONE)
            binding.progressBar.setVisibility(View.GONE)
        }
        if (!this.hideActions) {
            // Example: a 96 px minimum plus 19 px of text gives 115 px for the footer; with 24 px
            // of half-large padding the covers get a 139 px bottom margin.
            val textHeight = if (showFooter || this.showProgressSpace) {
                this.footerTextHeight
            } else {
                0
            }
            val totalHeight = this.minFooterHeight + textHeight
            val margin = (nativeActivity as AppCompatActivity).getResources()
                .getDimensionPixelSize(R.dimen.new_half_large_padding) + totalHeight
            val fl = this.footerLayout.layoutParams as FrameLayout.LayoutParams
            // Params are reassigned only when a value actually changed, because setLayoutParams
            // requests a new layout.
            if (fl.height != totalHeight) {
                fl.height = totalHeight
                this.footerLayout.layoutParams = fl
            }
            val pl = this.bookCover.layoutParams as FrameLayout.LayoutParams
            if (pl.bottomMargin != margin) {
                pl.bottomMargin = margin
                this.bookCover.layoutParams = pl
            }
            val cl = this.audioCover.layoutParams as FrameLayout.LayoutParams
            if (cl.bottomMargin != margin) {
                cl.bottomMargin = margin
                this.audioCover.layoutParams = cl
            }
        }
        val currentVisibility = binding.progressBar.getVisibility()
        val lastBookId = this.lastBookId
        // The callback fires only when the same book id is seen twice in a row with a different
        // visibility. The first call after binding a new book only records the values.
        if (lastBookId != null && lastBookId == book.id) {
            val lastVisibility = this.lastVisibility
            if (lastVisibility == null || lastVisibility != currentVisibility) {
                val invoke = onProgressVisibilityChanged
                if (invoke != null) {
                    invoke.invoke()
                }
            }
        }
        this.lastBookId = book.id
        this.lastVisibility = currentVisibility
    }

    /**
     * The parameter defaults give a full row that reserves progress space and is not in selection
     * mode. The step order matters: download state, then the hideActions and showProgressSpace
     * fields, then the progress text, which reads those fields, then the overlays and listeners.
     */
    fun bindBook(
        book: BookWrapper,
        hideActions: Boolean = false,
        showProgressSpace: Boolean = true,
        selectionMode: Boolean = false,
        isSelected: Boolean = false
    ) {
        val previousBook = this.book
        // The forced in-progress flag survives rebinding the same book and is cleared only when
        // the book changes.
        if (previousBook == null || previousBook.id != book.id) {
            this.ignoreDownloadState = false
        }
        this.bookFilterData = book.matchWithFilter(2)
        this.book = book
        // An empty refId is set to the literal "Library" on the shared wrapper object.
        if (AppUtils.isEmpty(book.refId)) {
            book.refId = "Library"
        }
        // Counts as subscribed only when logged in with remaining subscription time above zero.
        val hasSubscription =
            SessionUtils.isLoggedIn() && this.commonServiceProxy.getAccountInfo().subscriptionRemainingTime > 0L
        val downloadState = if (book.isAudioBook) {
            this.downloadManager.getAudioDownloadState(book)
        } else {
            null
        }
        val isDownloaded = if (book.isAudioBook) {
            // The !! requires getAudioDownloadState to return a state for every audio book.
            downloadState!!.isDownloaded
        } else {
            this.downloadManager.isBookDownloaded(book)
        }

        if (book.isAudioBook) {
            this.bookCover.setVisibility(View.GONE)
            this.audioCover.setVisibility(View.VISIBLE)
            // The accessibility label is a fixed prefix followed by the book title.
            this.audioCover.contentDescription = "\u06a9\u062a\u0627\u0628 \u0635\u0648\u062a\u06cc " + book.title
            val audioCoverImage: BookCoverImageView = this.audioCover
            audioCoverImage.loadCoverFromUrl(
                this.bookCoverRepository.resolveCoverUri(book.id, book.coverUri, book.isAudioBook),
                book.isShowOverlay,
                book.isRtl
            )
            this.audioCover.audioBadge.setVisibility(View.GONE)
        } else {
            this.bookCover.setVisibility(View.VISIBLE)
            this.audioCover.setVisibility(View.GONE)
            this.bookCover.contentDescription = "\u06a9\u062a\u0627\u0628 \u0645\u062a\u0646\u06cc " + book.title
            val uri = this.bookCoverRepository.resolveCoverUri(book.id, book.coverUri, book.isAudioBook)
            this.bookCover.coverImage.loadCoverFromUrl(uri, book.isShowOverlay, book.isRtl)
        }

        val cover: BookCoverImageView = if (book.isAudioBook) {
            this.audioCover
        } else {
            this.bookCover.coverImage
        }
        // A read book sets isRead and posts the badge update to the cover; an unread book hides
        // the badge at once.
        if (book.isRead) {
            cover.isRead = true
            cover.post(ViewRunnable(cover, 12))
        } else {
            cover.isRead = false
            cover.readBadge.setVisibility(View.GONE)
        }
        this.audioCover.refresh()
        this.bookCover.coverImage.refresh()

        this.audioActionHandler.bind(book, CoverBindMode.LIBRARY, null)
        // The flag brackets prepareBook so that refreshIfDownloaded does nothing during that call.
        this.bindingInProgress = true
        this.bookActionHandler.prepareBook(book, this.bookFilterData, book.isBorrowed)
        this.bindingInProgress = false

        this.footerLayout.visibility = if (hideActions) View.GONE else View.VISIBLE

        updateDownloadState(
            book,
            isDownloaded,
            hasSubscription,
            downloadState?.isDownloading ?: false,
            downloadState?.isQueued ?: false,
            selectionMode
        )
        this.hideActions = hideActions
        this.showProgressSpace = showProgressSpace
        updateProgressText()
        updateBorrowedOverlay(hasSubscription, this.prefs.getCurrentBookId() == book.id)

        if (book.isAudioBook) {
            // Only the visible cover gets a click listener. The listener captures hasSubscription
            // at bind time, so a subscription change needs a rebind.
            this.audioCover.setOnClickListener(ClickListener(this, hasSubscription, 0))
        } else {
            this.bookCover.setOnClickListener(ClickListener(this, hasSubscription, 2))
        }
        // One long-click listener is shared by both covers.
        val longClickListener = CoverLongClickListener(this, book, 7)
        this.audioCover.setOnLongClickListener(longClickListener)
        this.bookCover.setOnLongClickListener(longClickListener)

        val binding = this.binding
        binding.moreButton.contentDescription =
            resources.getString(R.string.book_details_more_menu_hint)
        val moreClickListener = MoreClickListener(this, 0)
        val moreButton = binding.moreButton
        moreButton.setOnClickListener(moreClickListener)

        this.selectionMode = selectionMode
        // In selection mode the covers and the more button are not clickable;
        // onInterceptTouchEvent also routes touches to the row itself.
        val clickable = !selectionMode
        this.bookCover.isClickable = clickable
        this.bookCover.isLongClickable = clickable
        this.audioCover.isClickable = clickable
        this.audioCover.isLongClickable = clickable
        moreButton.isClickable = clickable

        val checkView = this.selectionCheckView
        checkView.visibility = if (selectionMode) View.VISIBLE else View.GONE
        val scrim = this.scrimView
        scrim.visibility = if (selectionMode) View.VISIBLE else View.GONE
        val scrimBackground: GradientDrawable?
        if (selectionMode && isSelected) {
            val scrimContext = getContext()
            scrimBackground = GradientDrawable()
            scrimBackground.shape = GradientDrawable.RECTANGLE
            scrimBackground.cornerRadius = DimenUtils.dpToPx(4.0f, scrimContext).toFloat()
            scrimBackground.setColor(
                ColorUtils.setAlphaComponent(ContextCompat.getColor(scrimContext, R.color.green), 48)
            )
            scrimBackground.setStroke(
                DimenUtils.dpToPx(1.0f, scrimContext),
                ContextCompat.getColor(scrimContext, R.color.green)
            )
        } else {
            scrimBackground = null
        }
        scrim.background = scrimBackground

        if (!selectionMode) {
            // Outside selection mode the row itself has no click handling.
            setOnClickListener(null)
            isClickable = false
            isLongClickable = false
        } else {
            val theme = ThemeProvider.getCurrentTheme()
            val checkContext = checkView.context
            val color = ContextCompat.getColor(checkContext, R.color.green)
            val radius = checkContext.resources.getDimension(R.dimen.library_selection_check_radius)
            val strokeWidth =
                checkContext.resources.getDimensionPixelSize(R.dimen.library_selection_check_stroke)
            val checkBackground = GradientDrawable()
            checkBackground.shape = GradientDrawable.RECTANGLE
            checkBackground.cornerRadius = radius
            if (isSelected) {
                checkBackground.setColor(color)
            } else {
                // An unselected check is filled white (-1 is opaque white) under the light theme
                // and with the theme background otherwise, and gets a green stroke.
                checkBackground.setColor(if (theme is LightThemeResources) -1 else theme.backgroundColor(checkContext))
                checkBackground.setStroke(strokeWidth, color)
            }
            checkView.background = checkBackground
            if (isSelected) {
                checkView.setImageDrawable(
                    ContextCompat.getDrawable(checkContext, R.drawable.ic_library_filter_check)
                )
                // The check icon is tinted white on the green fill.
                checkView.setColorFilter(-1)
            } else {
                checkView.setImageDrawable(null)
                checkView.clearColorFilter()
            }
            val checkPadding = DimenUtils.dpToPx(3.0f, checkContext)
            checkView.setPadding(checkPadding, checkPadding, checkPadding, checkPadding)
            // setOnClickListener makes the row clickable; long press is turned off after it.
            setOnClickListener(BookClickListener(this, book, 1))
            isLongClickable = false
        }

        val actionButton = binding.actionButton
        // A filter-matched book hides the download row that updateDownloadState may just have
        // shown, and shows the action button instead.
        if (this.bookFilterData) {
            binding.downloadLayout.setVisibility(View.GONE)
            actionButton.setVisibility(View.VISIBLE)
            actionButton.setOnClickListener(BookClickListener(this, book, 0))
        } else {
            actionButton.setVisibility(View.GONE)
        }
    }
}
