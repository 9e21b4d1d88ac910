/*
 * Carries one URL string in a final field, and nothing checks its form.
 */
package unnamed;

/**
 * Asks the main screen to open a URL outside the app.
 */
public final class OpenUrlEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
