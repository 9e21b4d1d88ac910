package unnamed;

/** Posted when the user's library changed on the device (a sync saved books, a book was removed). */
public final class LibraryChangedEvent {
}
