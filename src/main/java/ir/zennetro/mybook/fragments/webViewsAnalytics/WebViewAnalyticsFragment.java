/*
 * Loads a URL into a WebView under a fixed analytics page name. Each prepare method stores the URL
 * with its own name ("rooyesh", "contact_us", "device_management" or "report"), and
 * createArguments uses "web". getAnalyticPageName returns that stored name as the overridden page
 * name. The repository and event bus getters hand out the activity's instances.
 */
package ir.zennetro.mybook.fragments.webViewsAnalytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.generics.base.BaseFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.R;

/**
 * A signed-in web page of the server whose visits are counted by page (the reading-growth page,
 * the contact-us pages, device management, the reading report); "page" names which one it is.
 */
public class WebViewAnalyticsFragment extends BaseFragment {

    public static Bundle prepareBundleForRooyesh(String url) {
        return prepare(url, "rooyesh");
    }

    public static Bundle prepareBundleForContactUsPages(String url) {
        return prepare(url, "contact_us");
    }

    public static Bundle prepareBundleForDeviceManagement(String url) {
        return prepare(url, "device_management");
    }

    public static Bundle prepareBundleForReport(String url) {
        return prepare(url, "report");
    }

    public static Bundle createArguments(String url) {
        return prepare(url, "web");
    }

    private static Bundle prepare(String url, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("page", page);
        return bundle;
    }

    public PrivazoAppRepository getRepository() {
        return mActivity.repository;
    }

    public EventFlowBus getEventFlowBus() {
        return mActivity.eventFlowBus;
    }

    @Override
    public CharSequence getAnalyticPageName() {
        // Reads the arguments, so it throws if no bundle was set and returns null when "page" is
        // absent.
        return requireArguments().getString("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_web, container, false);
        view.findViewById(R.id.v10_title).setVisibility(View.GONE);
        View progress = view.findViewById(R.id.v10_progress);
        WebView webView = view.findViewById(R.id.v10_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is turned on so the page's scripts can use localStorage and sessionStorage,
        // which WebView leaves off by default.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        String url = requireArguments().getString("url");
        // An empty or missing URL loads nothing. onPageFinished then never fires, so the progress
        // view stays shown.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }
}
