/*
 * Plain data holder filled once through its constructor. All fields are final except session and
 * type, and type is not set by the constructor, so it stays null until a caller assigns it.
 */
package unnamed;

/**
 * The keep-update request: the device's push token, the session, what library and highlight
 * versions the device holds, its network state and how often it syncs. type is "periodic" for a
 * scheduled run.
 */
public class SyncRequest {
    public final String deviceToken;
    /**
     * Not final, so the session can be replaced after the request is built.
     */
    public String session;
    public final String lastSync;
    public final String libraryVersion;
    public final String highlightVersion;
    public final int networkState;
    public final int frequencyType;
    public String type;

    public SyncRequest(String deviceToken, String session, String lastSync, String libraryVersion, String highlightVersion,
                       int networkState, int frequencyType) {
        this.deviceToken = deviceToken;
        this.session = session;
        this.lastSync = lastSync;
        this.libraryVersion = libraryVersion;
        this.highlightVersion = highlightVersion;
        this.networkState = networkState;
        this.frequencyType = frequencyType;
    }
}
