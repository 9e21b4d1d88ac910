package unnamed;

/** Hears how a status request ended. */
public interface StatusListener extends ResultListener {
}
