/*
 * Shows one web page in a WebView taken from a fixed layout, loading the URL from arguments that
 * prepareBundle builds. Subclasses can change the settings through config and supply their own
 * page and chrome clients. These clients can then drive setLoading and setPageTitle. The WebView
 * reference is held only between onCreateView and onDestroyView, so canGoBackWebview reads false
 * while there is no view.
 */
package ir.privazo.generalwebview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import ir.privazo.generics.base.BaseFragment
import ir.quadebex.android.R
import unnamed.WebViewConfig

/**
 * A web page of the app's own sites ("url"), under its "title"; "from_bottom_navigation" marks a
 * page that is a tab's top screen. Subclasses (the article page) choose its clients and setup.
 */
open class GeneralWebViewFragment : BaseFragment() {

    /**
     * Overridable flags whose base value is false; nothing in this class reads them.
     */
    open val hasSearch: Boolean get() = false
    open val hidable: Boolean get() = false
    open val config: WebViewConfig get() = WebViewConfig.DEFAULT

    private var webView: WebView? = null
    private var titleView: TextView? = null
    private var progress: View? = null

    /** True while the page has history to go back to. */
    val canGoBackWebview: Boolean get() = webView?.canGoBack() == true

    /** True for a tab's top screen. */
    val isTopLevel: Boolean get() = arguments?.getBoolean("from_bottom_navigation") == true

    /**
     * Empty when there are no arguments or no url, and then onCreateView loads nothing.
     */
    val url: String get() = arguments?.getString("url").orEmpty()

    open fun createWebViewClient(): WebViewClient = WebViewClient()

    open fun createWebChromeClient(): WebChromeClient = WebChromeClient()

    fun setLoading(loading: Boolean) {
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setPageTitle(title: String?) {
        // A title passed in the arguments wins: the page's own title replaces the header only when
        // none was given.
        if (arguments?.getString("title").isNullOrEmpty()) {
            titleView?.text = title
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.v10_screen_web, container, false)
        titleView = view.findViewById<TextView>(R.id.v10_title)
        titleView?.text = arguments?.getString("title")
        progress = view.findViewById<View>(R.id.v10_progress)
        val page = view.findViewById<WebView>(R.id.v10_web)!!
        // The settings and both clients are in place before loadUrl, so the first load already
        // uses them.
        config.apply(page.settings)
        page.webViewClient = createWebViewClient()
        page.webChromeClient = createWebChromeClient()
        webView = page
        if (url.isNotEmpty()) {
            page.loadUrl(url)
        }
        return view
    }

    override fun onDestroyView() {
        // Dropped so the fragment no longer holds the destroyed view's WebView; canGoBackWebview
        // then reads false.
        webView = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun prepareBundle(url: String, fromBottomNavigation: Boolean, title: String): Bundle {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putBoolean("from_bottom_navigation", fromBottomNavigation)
            return bundle
        }
    }
}
