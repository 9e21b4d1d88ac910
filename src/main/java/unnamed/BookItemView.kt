/*
 * Builds one library list item: a book or audio-book cover stacked in a FrameLayout above an info
 * bar inflated from book_item, with its collaborators taken from the host. The constructor lays
 * out the three children and applies theme colours. bindBook then fills them from one BookWrapper,
 * stores it in book, and passes state to the two presenters and to updateBorrowState. Click
 * listeners read book at click time and route to the host, either to the details screen or,
 * through the more button, to a bottom sheet whose items call the host's delete and cancel-borrow
 * handlers. A separate observer on the prefs' current-book LiveData is registered for the
 * lifecycle owner.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import ir.zennetro.presentation.TextView
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.repository.model.cover.BookCoverRepository
import ir.privazo.repository.model.repo.PrivazoAppRepository
import ir.privazo.repository.model.shareprefs.CommonServiceProxy
import ir.privazo.repository.model.shareprefs.Prefs

class BookItemView(
    private val activity: BookDetailsHost,
    lifecycleOwner: LifecycleOwner,
    private val viewMode: Int,
    private val sizeCode: Int
) : FrameLayout(activity as Context) {

    /**
     * Created on first access, which happens in the second init block. Both covers are reused
     * across bindBook calls, and only one is visible at a time.
     */
    private val audioCover: AudioCoverView by lazy { AudioCoverView(context) }
    private val bookCover: BookCoverView by lazy { BookCoverView(context) }

    private val req: PrivazoAppRepository = activity.privazoAppRepository
    private val mBookCoverRepository: BookCoverRepository = activity.bookCoverRepository
    private val mCommonServiceProxy: CommonServiceProxy = activity.commonServiceProxy
    private val mDownloadHandler = activity.downloadHandler
    private val prefs: Prefs = activity.pref
    /**
     * Set by bindBook from matchWithFilter(2); when true, the info bar shows the action button
     * instead of the download icon and progress text.
     */
    private var isBooksFilterOn: Boolean = false
    /**
     * Null until bindBook runs. updateBorrowState dereferences it with !!, so it must not be
     * called before the first bindBook; the click listeners just do nothing while it is null.
     */
    private var book: BookWrapper? = null

    init {
        // Registered before the layout is inflated
        prefs.currentBookLiveData.observe(
            lifecycleOwner,
            ObserverAdapter(PrefsChangeHandler(this, 12), 10)
        )
    }

    private val binding: BookItemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.book_item,
        null,
        false
    )

    private val bookCoverLayout: LinearLayout

    private val bookCoverPresenter: BookCoverPresenter
    private val audioCoverPresenter: AudioCoverPresenter

    init {
        val infoBarHeight = DensityUtils.dpToPx(32f, context)
        // Width matches the parent and height wraps the content.
        layoutParams = FrameLayout.LayoutParams(-1, -2)
        clipToPadding = false

        bookCoverPresenter = BookCoverPresenter(
            activity as FragmentActivity,
            activity.privazoAppRepository,
            activity.downloadHandler,
            activity.pref,
            bookCover,
            viewMode
        )

        val coverSize = ScreenUtils.coverSize
        // Falls back to a 0 x 0 cover when ScreenUtils.coverSize is null.
        val bookCoverLayoutParams = FrameLayout.LayoutParams(
            coverSize?.width ?: 0,
            coverSize?.height ?: 0
        )
        val hostActivity = activity as AppCompatActivity
        // The extra infoBarHeight on the bottom margin lifts the cover above the info bar, which
        // sits at the bottom with only the plain margin. For a 16 px margin and a 64 px bar, the
        // bar spans 16 to 80 px from the bottom and the cover starts at 80 px.
        bookCoverLayoutParams.setMargins(
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) + infoBarHeight
        )
        bookCoverLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        bookCover.layoutParams = bookCoverLayoutParams
        // Inserting at index 0 pushes earlier children up. After the three adds the child order is
        // info bar, audio cover, book cover, and later children draw on top.
        addView(bookCover, 0)

        audioCoverPresenter = AudioCoverPresenter(
            activity as PresenterActivity,
            req,
            prefs,
            audioCover,
            viewMode
        )

        // Audio covers are square
        val audioCoverSize = ScreenUtils.coverSize
        val audioCoverLayoutParams = FrameLayout.LayoutParams(
            audioCoverSize?.width ?: 0,
            audioCoverSize?.width ?: 0
        )
        audioCoverLayoutParams.setMargins(
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin),
            hostActivity.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) + infoBarHeight
        )
        audioCoverLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        audioCover.layoutParams = audioCoverLayoutParams
        addView(audioCover, 0)

        bookCoverLayout = binding.root as LinearLayout
        // The bar takes its width from the audio cover so that it lines up under the covers.
        val infoBarLayoutParams = FrameLayout.LayoutParams(audioCoverLayoutParams.width, infoBarHeight)
        infoBarLayoutParams.apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            setMargins(
                hostActivity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt(), 0,
                hostActivity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                hostActivity.resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
            )
        }
        bookCoverLayout.layoutParams = infoBarLayoutParams
        addView(bookCoverLayout, 0)

        // Colours come from whatever theme is current at construction; bindBook does not reapply
        // them.
        val themeManager = ThemeProvider.getCurrentTheme()
        binding.root.setBackgroundColor(themeManager.getBackgroundColor(context))
        binding.moreButton.setColorFilter(themeManager.getMoreIconColor(context))
        binding.downloadIcon.setColorFilter(themeManager.getDownloadIconColor(context))
        binding.progressText.setTextColor(themeManager.getProgressTextColor(context))

        val actionTextColor = themeManager.getActionTextColor(context)
        val bookActionTextView: TextView = binding.actionButton
        bookActionTextView.setTextColor(actionTextColor)
        bookActionTextView.background = themeManager.getActionBackground(context)
    }

    /**
     * Order matters here. The download icon and progress text are set first and then overridden by
     * the isBooksFilterOn block, and book must be stored before updateBorrowState runs.
     */
    fun bindBook(book: BookWrapper, flag: Boolean, isTrial: Boolean) {
        isBooksFilterOn = book.matchWithFilter(2)
        this.book = book

        // Mutates the passed wrapper, so an empty refId stays replaced for every other holder of
        // the same object.
        if (StringUtils.isEmpty(book.refId)) {
            book.refId = "Library"
        }

        // True only for a logged-in user whose remaining subscription time is above zero. It feeds
        // the borrow badge and the cover click listener.
        val isSubscriptionAvailable = SubscriptionChecker.isLoggedIn() &&
                (mCommonServiceProxy.subscriptionState.subscriptionRemainingTime > 0L)

        val isDownloaded = if (book.isAudioBook) {
            book.areAudioFilesDownloaded()
        } else {
            book.matchWithFilter(1)
        }

        val coverRepository = mBookCoverRepository
        // Both cover visibilities are set on every call because the same view is rebound to audio
        // and text books alike.
        if (book.isAudioBook) {
            bookCover.setVisibility(GONE)
            audioCover.setVisibility(VISIBLE)
            audioCover.setContentDescription("کتاب صوتی " + book.title)

            audioCover.setCover(
                coverRepository.resolveCoverUri(book.id, book.coverUri, book.isAudioBook),
                book.isShowOverlay,
                book.isRtl
            )
        } else {
            bookCover.setVisibility(VISIBLE)
            audioCover.setVisibility(GONE)
            bookCover.setContentDescription("کتاب متنی " + book.title)

            bookCover.coverImage.setCover(
                coverRepository.resolveCoverUri(book.id, book.coverUri, book.isAudioBook),
                book.isShowOverlay,
                book.isRtl
            )
        }

        // The sticker label is shown only for trial binds with a non-empty sticker. Otherwise both
        // covers clear it, so a label from an earlier bind does not linger.
        if (isTrial && !StringUtils.isEmpty(book.sticker)) {
            if (book.isAudioBook) {
                audioCover.setOffLabel(book.sticker)
            } else {
                bookCover.setOffLabel(book.sticker)
            }
        } else {
            audioCover.hideOffLabel()
            bookCover.coverImage.hideOffLabel()
        }

        audioCoverPresenter.updateActionState(book, ItemActionType.DEFAULT, null)

        bookCoverPresenter.bind(book, isBooksFilterOn, book.isBorrowed)

        // A true flag hides the whole info bar.
        if (flag) {
            bookCoverLayout.setVisibility(GONE)
        } else {
            bookCoverLayout.setVisibility(VISIBLE)
        }

        if (!isDownloaded) {
            binding.downloadIcon.setVisibility(VISIBLE)
        } else {
            binding.downloadIcon.setVisibility(GONE)
        }

        // A read book always shows the read text. Otherwise progress appears only for downloaded
        // books with a non-negative portion: 0.456 becomes 45 after the multiply and truncation,
        // then goes through PortionFormatter and is followed by a percent sign.
        if (book.isRead) {
            binding.progressText.setVisibility(VISIBLE)
            binding.progressText.setText(
                resources.getString(R.string.book_item_view_text_read_book),
            )
        } else if (isDownloaded && book.getReadPortion() >= 0.0) {
            binding.progressText.setVisibility(VISIBLE)
            val readPercentage = String.format(
                "%s٪",
                *arrayOf<Any>(PortionFormatter.formatNumber((book.getReadPortion() * 100).toInt()))
            )
            binding.progressText.setText(readPercentage)
        } else {
            binding.progressText.setVisibility(GONE)
        }

        // isPlaying is true when the current book id saved in prefs equals this book's id.
        updateBorrowState(isSubscriptionAvailable, isDownloaded, prefs.getCurrentBookId() == book.id)

        if (book.isAudioBook) {
            audioCover.setOnClickListener(CoverClickListener(isSubscriptionAvailable))
        } else {
            bookCover.setOnClickListener(CoverClickListener(isSubscriptionAvailable))
        }

        if (isBooksFilterOn) {
            binding.downloadIcon.setVisibility(GONE)
            binding.progressText.setVisibility(GONE)
            binding.actionButton.apply {
                setVisibility(VISIBLE)
                setOnClickListener { openBookDetails(this@BookItemView, book) }
            }
        } else {
            binding.actionButton.setVisibility(GONE)
        }

        // The listener is rebuilt on each bind, but it reads book when clicked, not now.
        binding.moreButton.contentDescription = resources.getString(R.string.borrow_cancel_more_option_button)
        binding.moreButton.setOnClickListener(LibraryBookMenuClickListener(0))
    }

    /**
     * Shrinks both covers to 72 x 107 dp with small margins by changing their existing layout
     * params in place. The casts hold because the constructor gave both covers
     * FrameLayout.LayoutParams.
     */
    fun setCompactCoverSize() {
        audioCover.layoutParams.width = DensityUtils.dpToPx(72f, context)
        audioCover.layoutParams.height = DensityUtils.dpToPx(107f, context)
        bookCover.layoutParams.width = DensityUtils.dpToPx(72f, context)
        bookCover.layoutParams.height = DensityUtils.dpToPx(107f, context)

        val hostActivity = activity as AppCompatActivity
        (audioCover.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small)
        )
        (bookCover.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
            hostActivity.resources.getDimensionPixelSize(R.dimen.margin_small)
        )
    }

    fun showMoreOptions() {
        // Analytics are logged only in view mode 5; the menu opens in every mode.
        if (viewMode == 5) {
            AnalyticsHolder.tracker?.logEvent(null, "lb_click_bookmore")
        }
        // Any exception while building or showing the sheet is printed and swallowed, so the user
        // simply sees no menu.
        try {
            val bottomMenuItems = ArrayList<BottomSheetItem>()
            val deleteText = (activity as AppCompatActivity).getString(R.string.delete)
            val deleteAction = LibraryBookMenuClickListener(2)
            bottomMenuItems.add(
                BottomSheetItem(
                    R.drawable.delete_icon,
                    deleteText,
                    deleteAction
                )
            )

            val cancelBorrowText = (activity as AppCompatActivity).getString(R.string.borrow_cancel)
            val cancelBorrowAction = LibraryBookMenuClickListener(3)
            bottomMenuItems.add(
                BottomSheetItem(
                    R.drawable.subscription_block_icon,
                    cancelBorrowText,
                    cancelBorrowAction
                )
            )
            activity.showCustomBottomSheetDialog(bottomMenuItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the borrow badge only for borrowed books and hides the label otherwise. View mode 6
     * uses the compact badge, other modes the full one with 18f. The second flag means playing and
     * available locally: local audio files for audio books, isDownloaded for text books.
     */
    fun updateBorrowState(isSubscriptionAvailable: Boolean, isDownloaded: Boolean, isPlaying: Boolean) {
        val isAudioBook = book!!.isAudioBook

        if (isAudioBook) {
            if (book!!.isBorrowed) {
                if (viewMode == 6) {
                    audioCover.showCompactBorrowBadge(
                        isSubscriptionAvailable,
                        isPlaying && book!!.hasAudioFileOnLocal()
                    )
                } else {
                    audioCover.showBorrowBadge(
                        isSubscriptionAvailable,
                        isPlaying && book!!.hasAudioFileOnLocal(),
                        18.0f
                    )
                }
            } else {
                audioCover.labelView.setVisibility(GONE)
            }
        } else {
            if (book!!.isBorrowed) {
                val showBorrowLabel = isPlaying && isDownloaded
                if (viewMode == 6) {
                    bookCover.coverImage.showCompactBorrowBadge(
                        isSubscriptionAvailable,
                        showBorrowLabel
                    )
                } else {
                    bookCover.coverImage.showBorrowBadge(
                        isSubscriptionAvailable,
                        showBorrowLabel,
                        18.0f
                    )
                }
            } else {
                bookCover.coverImage.labelView.setVisibility(GONE)
            }
        }
    }

    fun setContentHorizontalGravity(gravity: Int) {
        // The passed horizontal gravity is ORed with BOTTOM for all three children, so
        // Gravity.START yields START or BOTTOM and everything stays pinned to the bottom edge.
        val defaultGravity = Gravity.BOTTOM
        (audioCover.layoutParams as FrameLayout.LayoutParams).gravity = gravity or defaultGravity
        (bookCover.layoutParams as FrameLayout.LayoutParams).gravity = gravity or defaultGravity
        (bookCoverLayout.layoutParams as FrameLayout.LayoutParams).gravity = gravity or defaultGravity
    }

    /**
     * Opens the details of whichever book is bound at click time.
     */
    private inner class CoverClickListener(
        private val isSubscribed: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val current = book ?: return
            openBookDetails(this@BookItemView, current)
        }
    }

    /**
     * Action codes: 0 opens the more-options sheet, 2 deletes through the host and 3 cancels the
     * borrow through the host. Any other code does nothing.
     */
    private inner class LibraryBookMenuClickListener(private val action: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> showMoreOptions()
                2 -> book?.let { activity.onBookDeleteButtonClicked(v, it) }
                3 -> book?.let { activity.onBookCancelBorrowButtonClicked(v, it) }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Hands the host the bookCover view along with the book.
         */
        private fun openBookDetails(view: BookItemView, book: BookWrapper) {
            view.activity.startBookDetailsFragment(book, view.bookCover)
        }
    }
}
