/*
 * Builds argument bundles for a WebView page and shows that page. The static prepare methods store
 * a mode and a URL, and payment pages also get an order as JSON or form data to post. onCreateView
 * loads the URL by POST when post data is present and by GET otherwise. The page's script reaches
 * the activity through MarketPurchase, which starts the host's in-app purchase and hands the
 * result back by calling the page's onMarketPurchase function. A post processor given through
 * setPostProcessor is told when the fragment is destroyed, and onPurchaseFailed reloads the page.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.quadebex.android.R;
import org.json.JSONObject;
import unnamed.BookDetailsHost;
import unnamed.OrderRequest;
import unnamed.PaymentPostProcessor;
import unnamed.WebViewPurchaseListener;
import unnamed.WorkerManager;

/**
 * A web page in the app: an external link, or a payment page (buying a book, a subscription, a
 * purchase of the given mode) whose order travels with it. Leaving a payment page runs its post
 * processor. A payment page may have the market's in-app billing take the payment (its script calls
 * MarketPurchase.purchase): the market's answer goes back to the page, which settles it with the
 * server.
 */
@AndroidEntryPoint
public class WebViewFragment extends Hilt_WebViewFragment {
    @Inject
    public PrivazoAppRepository repository;
    @Inject
    public Prefs prefs;
    @Inject
    public WorkerManager workerManager;
    @Inject
    public CommonServiceProxy commonServiceProxy;
    @Inject
    public EventFlowBus eventFlowBus;

    private PaymentPostProcessor postProcessor;
    private WebView webView;

    public static Bundle prepareBundleForExternalUrl(String url) {
        return prepareBundleForUrl(0, url);
    }

    public static Bundle prepareBundleForSubscription(String url) {
        return prepareBundleForUrl(1, url);
    }

    /** mode: the kind of page (0 a plain link, 1 a subscription, others the purchase modes). */
    public static Bundle prepareBundleForUrl(int mode, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("url", url);
        return bundle;
    }

    public static Bundle prepareBundleForBuyBook(String url, String title, OrderRequest orderRequest) {
        Bundle bundle = prepareBundleForUrl(2, url);
        bundle.putString("title", title);
        // Gson turns the order into a JSON string, so the bundle holds only a String that can be
        // parsed back into the same type.
        bundle.putString("order", new Gson().toJson(orderRequest));
        return bundle;
    }

    /** A payment page (mode 2) that data (key=value&…) is posted to. */
    public static Bundle prepareBundleForPayment(String url, String data) {
        Bundle bundle = prepareBundleForUrl(2, url);
        bundle.putString("postData", data);
        return bundle;
    }

    public void setPostProcessor(PaymentPostProcessor postProcessor) {
        this.postProcessor = postProcessor;
    }

    /** An in-app purchase the page started failed: the page is loaded again for another try. */
    public static void onPurchaseFailed(WebViewFragment fragment) {
        if (fragment.webView != null) {
            // webView is null until onCreateView has run, so a failure reported before that
            // changes nothing.
            fragment.webView.reload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_web, container, false);
        Bundle args = requireArguments();
        String title = args.getString("title");
        TextView titleView = view.findViewById(R.id.v10_title);
        titleView.setText(title);
        // An empty or missing title hides the title view instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        View progress = view.findViewById(R.id.v10_progress);
        webView = view.findViewById(R.id.v10_web);
        // JavaScript must be on for the MarketPurchase bridge to work and for evaluateJavascript
        // to call back into the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                // The progress view stays up until the first page finishes. With no URL nothing
                // loads, so it never hides.
                progress.setVisibility(View.GONE);
            }
        });
        // The interface is added before the first load because WebView exposes injected objects
        // only to pages loaded after the call.
        webView.addJavascriptInterface(new MarketPurchase(), "MarketPurchase");
        String url = args.getString("url");
        String postData = args.getString("postData");
        if (!TextUtils.isEmpty(url) && postData != null) {
            // For example, postData "a=1&b=2" is sent as its UTF-8 bytes in a POST body. A null
            // postData falls through to a plain GET, while an empty string is still posted.
            webView.postUrl(url, postData.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postProcessor != null) {
            // Runs after super.onDestroy each time the fragment is destroyed, whether or not a
            // payment was made.
            postProcessor.onPaymentPageClosed();
        }
    }

    /** What the payment page's script may call. */
    public final class MarketPurchase {
        @JavascriptInterface
        public void purchase(String productId, String payload) {
            // JavascriptInterface methods run on a WebView background thread, so the host call is
            // moved to the UI thread. mActivity must implement BookDetailsHost.
            mActivity.runOnUiThread(() -> ((BookDetailsHost) mActivity).startInAppPurchase(productId, payload,
                    new WebViewPurchaseListener(WebViewFragment.this) {
                        @Override
                        public void onPurchaseFinished(String paidProductId, String purchaseToken) {
                            if (webView != null) {
                                // JSONObject.quote wraps each value in double quotes and escapes
                                // it. For example, a token a"b becomes "a\"b" and stays a single
                                // string argument.
                                webView.evaluateJavascript("onMarketPurchase(" + JSONObject.quote(paidProductId) + ","
                                        + JSONObject.quote(purchaseToken) + ")", null);
                            }
                        }
                    }));
        }
    }
}
