/*
 * Immutable: the URL is fixed when the event is built.
 */
package unnamed;

/**
 * An alert whose action opens the given URL.
 */
public final class AlertEvent {
    public final String url;

    public AlertEvent(String url) {
        this.url = url;
    }
}
