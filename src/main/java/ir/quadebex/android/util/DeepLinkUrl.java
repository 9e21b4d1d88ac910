/*
 * A lazily created, process-wide holder for a pending deep-link URL and a web-view tab name. clear
 * puts the tab back to an empty string and the URL back to null.
 */
package ir.quadebex.android.util;

public class DeepLinkUrl {
    private static DeepLinkUrl instance;
    public String webViewTab = "";
    public String deepLinkUrl;

    private DeepLinkUrl() {
    }

    public synchronized static DeepLinkUrl getInstance() {
        if (instance == null) {
            instance = new DeepLinkUrl();
        }
        return instance;
    }

    public void clear() {
        webViewTab = "";
        deepLinkUrl = null;
    }
}
