/*
 * Shows a web page whose address arrives in the "link" argument, as sent by the login and sign-up
 * screens for their privacy and terms links. The WebView is configured and loaded while the view
 * is being created. A chrome client copies each page title into the header, and a view client
 * keeps navigation inside the same WebView. The back button pops this screen off the navigation
 * stack.
 */
package ir.quadebex.android.ui.fragment.registeration;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.R;
import ir.quadebex.android.util.InternetDetector;
import ir.quadebex.android.util.RequestUtils;

import databinding.FragmentPrivacyAndRoleBinding;

public class PrivacyAndRoleFragment extends Fragment {
    private FragmentPrivacyAndRoleBinding binding;
    private String link;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_and_role, container, false);
        setupWebView();
        return binding.getRoot();
    }

    private void setupWebView() {
        // Throws if the fragment was opened without arguments. Both callers always put the URL
        // under "link".
        this.link = getArguments().getString("link");
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setSupportZoom(false);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Both version checks guard calls that exist only from those API levels on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Hardware layers are used from KitKat on; older devices fall back to software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Reads the title from the view rather than the callback argument. Either way, the
                // header follows each loaded page.
                binding.titleText.setText(view.getTitle());
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks every console message as handled.
                return true;
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Only in builds where BuildConfig.LOCAL is true, OPTIONS requests are answered
                // directly with RequestUtils' response. Returning null lets the WebView fetch
                // every other request normally.
                if (BuildConfig.LOCAL && request.getMethod().equalsIgnoreCase("OPTIONS")) {
                    return RequestUtils.buildOptionsAllowResponse();
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every clicked link is loaded in this same WebView. Returning true stops the
                // system from opening it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                InternetDetector.isConnectingToInternet();
            }
        });
        binding.backButton.setOnClickListener(view -> Navigation.findNavController(view).popBackStack());

        // Loading starts only after both clients are installed, so the first page already has its
        // title and request handling in place.
        binding.webView.loadUrl(link);
    }

}
