package unnamed;

/** Posted when a library sync started. */
public final class SyncEvent {

}
