/*
 * Clears the fragment's loading state each time the WebView reports that a page finished loading;
 * nothing in this client turns the loading state back on.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.privazo.generalwebview.GeneralWebViewFragment;
import ir.privazo.generics.base.MservicesActivity;

/** The article page's web client: the progress goes once a page has loaded. */
public final class ArticleWebViewClient extends WebViewClient {
    public final GeneralWebViewFragment fragment;
    public final MservicesActivity activity;

    public ArticleWebViewClient(GeneralWebViewFragment fragment, MservicesActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.setLoading(false);
    }
}
