/*
 * Shows a url in a web view under an optional title; both come from the bundle that
 * prepareInputBundle builds. A url passed to setUrl before the view is made takes the place of the
 * argument. Once the view exists, setUrl followed by openUrl loads the new address. The progress
 * view hides as soon as any page finishes loading.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;

/**
 * Shows a link the app was opened with (a deep link, an app link, a translated page) in a web page
 * of its own; the url may be replaced (setUrl) and shown again (openUrl) once it is resolved.
 */
public class ExternalUrlFragment extends BaseFragment {
    private String url;
    private WebView webView;

    public static Bundle prepareInputBundle(String url) {
        // Puts a null title, which hides the title view.
        return prepareInputBundle(url, null);
    }

    public static Bundle prepareInputBundle(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        return bundle;
    }

    public static void setUrl(ExternalUrlFragment fragment, String url) {
        fragment.url = url;
    }

    public static void openUrl(ExternalUrlFragment fragment) {
        // Does nothing before onCreateView has set webView, or while url is null or empty, so
        // setUrl alone never loads anything.
        if (fragment.webView != null && !TextUtils.isEmpty(fragment.url)) {
            fragment.webView.loadUrl(fragment.url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_web, container, false);
        Bundle args = requireArguments();
        // The argument is used only when setUrl had not already given a url, so an early url is
        // kept when the view is created.
        if (url == null) {
            url = args.getString("url");
        }
        String title = args.getString("title");
        TextView titleView = view.findViewById(R.id.v10_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        View progress = view.findViewById(R.id.v10_progress);
        webView = view.findViewById(R.id.v10_web);
        // Every page loaded here runs with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String loaded) {
                progress.setVisibility(View.GONE);
            }
        });
        // Loads the url as soon as the web view exists.
        openUrl(this);
        return view;
    }
}
