/*
 * An immutable event whose single result string is fixed at construction.
 */
package unnamed;

/**
 * The outcome of the location-settings request: "gps" when enabled, null otherwise.
 */
public final class GpsSettingsEvent {
    public final String result;

    public GpsSettingsEvent(String result) {
        this.result = result;
    }
}
