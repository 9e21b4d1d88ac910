/*
 * An immutable carrier: the payload string is set once in the constructor and only read
 * afterwards.
 */
package unnamed;

/**
 * A pushed reading-desk state (JSON of the desk result).
 */
public final class DeskSyncEvent {
    public final String payload;

    public DeskSyncEvent(String payload) {
        this.payload = payload;
    }
}
