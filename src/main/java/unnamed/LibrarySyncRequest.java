/*
 * Carries the session and the library version a sync starts from; both are fixed when the request
 * is built.
 */
package unnamed;

/** Asks for the library's changes since libraryVersion ("" for the whole library). */
public class LibrarySyncRequest {
    public final String session;
    public final String libraryVersion;

    public LibrarySyncRequest(String session, String libraryVersion) {
        this.session = session;
        this.libraryVersion = libraryVersion;
    }
}
