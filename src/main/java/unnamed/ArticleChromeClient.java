/*
 * Hands every title the WebView reports for the loaded page straight to the fragment, which shows
 * it; the fragment is fixed at construction and read on each callback.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ir.privazo.generalwebview.GeneralWebViewFragment;

/** The article page's chrome client: the page's own title becomes the screen's title. */
public final class ArticleChromeClient extends WebChromeClient {
    public final GeneralWebViewFragment fragment;

    public ArticleChromeClient(GeneralWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        fragment.setPageTitle(title);
    }
}
