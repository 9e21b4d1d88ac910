package unnamed;

/** Posted when the user's library changed (books hidden, removed, shelved); library caches and counts refresh. */
public final class LibraryRefreshEvent {
}
