/*
 * Shows an article in a web view screen, giving the base class its own web and chrome clients and
 * a fixed configuration. Once the view exists, it initializes subscription checking and starts a
 * background service; a failed start is reported to AppMetrica, and the screen carries on. At the
 * top level, with no web history to go back through, it inflates its own toolbar, and the search
 * area of that toolbar opens search on the host activity. A companion helper packs the url, the
 * title and the navigation origin into a Bundle.
 */
package ir.privazo.generalwebview.article

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import io.appmetrica.analytics.AppMetrica
import ir.zennetro.presentation.TextView
import ir.quadebex.android.R
import ir.privazo.subscription.SubsCheckService
import unnamed.ActionbarUpdater
import unnamed.ThemeProvider
import unnamed.ArticleChromeClient
import unnamed.ArticleWebViewClient
import unnamed.BookDetailsHost
import unnamed.DefaultEmptyView
import unnamed.ObserverAdapter
import unnamed.SubscriptionCheckInitializer
import unnamed.WebViewConfig

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    override fun getFragmentID() = 10057
    override val hasSearch: Boolean get() = true
    override val hidable: Boolean get() = true
    override fun isStudyBarVisible() = false
    override val config = WebViewConfig.DEFAULT

    override fun createWebViewClient(): WebViewClient {
        return ArticleWebViewClient(this, mActivity)
    }

    override fun createWebChromeClient(): WebChromeClient {
        return ArticleChromeClient(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application context is used so that the initializer keeps no reference to this
        // fragment or its activity.
        SubscriptionCheckInitializer.init(requireContext().applicationContext)

        // startService can throw, for example IllegalStateException when the app may not start a
        // service from the background, so the error is reported instead of crashing the screen.
        try {
            val context = requireContext()
            context.startService(Intent(context, SubsCheckService::class.java))
        } catch (e: Exception) {
            AppMetrica.reportError("SubscriptionCheck", "SubsCheckService", e)
        }
    }

    override fun getActionbarFullView(): View? {
            // The custom toolbar is built only when the web view has no page to go back to and
            // this screen is top level; every other case falls through to the base class toolbar.
            if (!canGoBackWebview) {
                if (isTopLevel) {
                    val view = layoutInflater.inflate(R.layout.main_toolbar, null, false)
                    val root = view as ConstraintLayout
                    // Tracks which child view is being looked up, for the error message
                    var missingId = R.id.search_icon
                    // Each successful lookup moves missingId on to the next id, so a null at any
                    // step reaches the throw with the id that failed; a missing search_container,
                    // for example, is reported by that resource name.
                    val searchIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.search_icon)
                    if (searchIcon != null) {
                        missingId = R.id.search_container
                        val searchContainer =
                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.search_container)
                        if (searchContainer != null) {
                            missingId = R.id.toolbar_title
                            val toolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.toolbar_title)
                            if (toolbarTitle != null) {
                                val defaultEmptyView =
                                    DefaultEmptyView(root, searchIcon, searchContainer, toolbarTitle, 16)
                                // The cast assumes the host activity is a BookDetailsHost, and a
                                // click fails with ClassCastException if it isn't.
                                searchContainer.setOnClickListener {
                                    (mActivity as BookDetailsHost).goToSearch(true)
                                }
                                // The title resource is formatted with a fixed label as its
                                // argument.
                                toolbarTitle.text = resources.getString(
                                    R.string.toolbar_title_home,
                                    "\u0646\u0648\u0634\u062a\u0647\u200c\u0647\u0627",
                                )
                                // Observing with viewLifecycleOwner ends this observer when the
                                // view is destroyed, so toolbars inflated for earlier views don't
                                // keep receiving theme updates.
                                ThemeProvider.getThemeLiveData().observe(
                                    viewLifecycleOwner,
                                    ObserverAdapter(ActionbarUpdater(5, defaultEmptyView, this), 0),
                                )

                                // The width fills the parent, and the height is the toolbar
                                // dimension in pixels truncated by toInt, so 56.7 becomes 56.
                                root.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimension(R.dimen.main_toolbar_height).toInt(),
                                )
                                return root
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            return super.actionbarFullView
        }

    companion object {
        /**
         * JvmStatic exposes prepareBundle as a static method for Java callers, so they don't have
         * to go through the Companion instance.
         */
        @JvmStatic
        fun prepareBundle(
            url: String,
            fromBottomNavigation: Boolean,
            title: String
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putBoolean("from_bottom_navigation", fromBottomNavigation)

            return bundle
        }
    }

    override fun getAnalyticPageName(): CharSequence? {
        return getString(R.string.screenview_article)
    }
}
