package unnamed;

/** Hears how a session update ended. */
public interface SessionListener extends ResultListener {
}
