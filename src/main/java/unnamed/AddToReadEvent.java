/*
 * Carries the one flag only; receivers use it to tell the library sheet's own change from others.
 */
package unnamed;

/** Posted (sticky) when a book was added to or removed from the read list; fromLibrary tells whether the library's book sheet did it. */
public final class AddToReadEvent {
    public final boolean fromLibrary;

    public AddToReadEvent(boolean fromLibrary) {
        this.fromLibrary = fromLibrary;
    }
}
