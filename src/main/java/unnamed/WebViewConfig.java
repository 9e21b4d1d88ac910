/*
 * Holds two fixed switches and copies them onto a WebSettings when apply is called. DEFAULT turns
 * both on.
 */
package unnamed;

import android.webkit.WebSettings;

/** How a general web page's WebView is set up: scripts and DOM storage on or off. */
public final class WebViewConfig {
    public static final WebViewConfig DEFAULT = new WebViewConfig(true, true);

    public final boolean javaScript;
    public final boolean domStorage;

    public WebViewConfig(boolean javaScript, boolean domStorage) {
        this.javaScript = javaScript;
        this.domStorage = domStorage;
    }

    /**
     * Both values are written on every call, so earlier settings are overwritten, not merged.
     */
    public void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(javaScript);
        settings.setDomStorageEnabled(domStorage);
    }
}
