/*
 * Wraps one of three int codes. Two states are the same when their stateCode values are equal,
 * which is how the switcher compares them.
 */
package unnamed;

/** A state the player screen's download switcher shows: the book's chapters all on the device, downloading, or not. */
public final class DownloadSwitchState {
    public static final int NOT_DOWNLOADED = 1330;
    public static final int DOWNLOADED = 1331;
    public static final int DOWNLOADING = 1332;

    public final int stateCode;

    public DownloadSwitchState(int stateCode) {
        this.stateCode = stateCode;
    }
}
