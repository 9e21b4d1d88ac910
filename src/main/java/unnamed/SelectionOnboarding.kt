/*
 * Runs the hint on main-looper callbacks: pendingShowRunnable waits until bookCount is above zero,
 * then showHint adds a bottom-centred text view to the list, records the onboarding in prefs and
 * in the fragment's selection view model, and queues pendingHideRunnable. dismissHint, reached
 * from a list touch, a tap on the hint, the hide timer or detach, removes the view and cancels any
 * pending show.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import ir.privazo.library.fragment.library.LibraryFragment
import ir.privazo.repository.model.shareprefs.Prefs
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView

/**
 * The one-time hint that a long press selects books: shown over the library list a moment after the
 * list has books, hidden after a while or as soon as the user touches the list. Once shown it is
 * not shown again.
 */
class SelectionOnboarding(
    private val fragment: LibraryFragment,
    private val prefs: Prefs,
    val libraryList: LibraryListView,
    private val bookCount: () -> Int,
) {
    /**
     * All posts and removals go through this one main-looper handler, so removeCallbacks in
     * dismissHint finds the runnables posted here.
     */
    val handler = Handler(Looper.getMainLooper())
    private var hint: View? = null
    private var attached = true

    val pendingHideRunnable = Runnable { dismissHint() }

    val pendingShowRunnable: Runnable = object : Runnable {
        override fun run() {
            // Returns after detach, and while a hint is already on screen, so the hint is never
            // added twice.
            if (!attached || hint != null) return
            // Waits until the list has books to point at.
            if (bookCount() == 0) {
                // Re-posts itself, so with an empty list it checks again every 1.5 s until a book
                // appears or dismissHint cancels it.
                handler.postDelayed(this, SHOW_DELAY_MS)
                return
            }
            showHint()
        }
    }

    init {
        // A touch before the hint appears also cancels the pending show, so this instance then
        // never shows it.
        libraryList.setInteractionListener { dismissHint() }
        handler.postDelayed(pendingShowRunnable, SHOW_DELAY_MS)
    }

    private fun showHint() {
        val context = libraryList.context
        val theme = ThemeProvider.getCurrentTheme()
        val padding = DimenUtils.dpToPx(12f, context)
        val text = TextView(context)
        text.setText(R.string.library_selection_onboarding_hint)
        text.setPadding(padding, padding, padding, padding)
        text.setTextColor(theme.whiteColor(context))
        text.setBackgroundColor(theme.greenColor(context))
        text.setOnClickListener { dismissHint() }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        params.bottomMargin = DimenUtils.dpToPx(24f, context)
        libraryList.addView(text, params)
        hint = text
        // Stored as soon as the hint is added, not when it is dismissed.
        prefs.sharedPreferences.edit().putBoolean(prefs.getKey("PREFS_LIBRARY_SELECTION_ONBOARDING_SHOWN"), true).apply()
        fragment.selectionViewModel.discoveryType = DiscoveryType.ONBOARDED
        handler.postDelayed(pendingHideRunnable, HIDE_DELAY_MS)
    }

    fun dismissHint() {
        handler.removeCallbacks(pendingShowRunnable)
        hint?.let { libraryList.removeView(it) }
        hint = null
    }

    fun detach() {
        attached = false
        dismissHint()
    }

    private companion object {
        const val SHOW_DELAY_MS = 1500L
        const val HIDE_DELAY_MS = 6000L
    }
}
