/*
 * A lazily created, process-wide singleton holding three public flags.
 */
package state;

/**
 * Process-wide flags shared by the main screen and the player service activity. Lives as long as
 * the process; nothing is saved across restarts.
 */
public class AppState {
    private static AppState instance;

    /**
     * When true, the next book shown by onBookPlayed expands the player panel. Set by a play from
     * the library, cleared on pause and when the panel is hidden.
     */
    public boolean autoExpandPlayer = false;

    /**
     * Set when the user signed out and the app was restarted from the splash screen.
     */
    public boolean signedOut = false;

    /**
     * One-shot: the next activity skips binding to an already running player service.
     */
    public boolean skipServiceBinding = false;

    private AppState() {
    }

    /**
     * The lock covers only creating the instance, so every caller gets the same object; the flags
     * are read and written outside it.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
