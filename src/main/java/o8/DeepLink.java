/*
 * Immutable result of DeepLinkParser.parse, holding the tab name and the page URL; the URL is null
 * when the link was empty.
 */
package o8;

/**
 * A parsed deep link: the tab of the main screen it belongs to ("shop", "categories", "profile"
 * or "library"; "external" for another site's page) and, for the web tabs, the page URL to load
 * there.
 */
public class DeepLink {
    private final String tab;
    private final String url;

    public DeepLink(String tab, String url) {
        this.tab = tab;
        this.url = url;
    }

    public String getTab() {
        return tab;
    }

    public String getUrl() {
        return url;
    }
}
