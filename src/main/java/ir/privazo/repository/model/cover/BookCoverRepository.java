/*
 * Turns a book's stored cover address into the one to load: an override set by updateCover wins
 * over the stored address, and the result is resized to a third of screenWidth. Overrides live
 * only in memory, keyed by book id.
 */
package ir.privazo.repository.model.cover;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.SessionUtils;

/**
 * The address each book cover is loaded from. A cover the server changed since the book was stored
 * is kept here by book id and replaces the stored address; covers are asked for at the width the
 * screen needs (a third of it; audio covers square).
 */
@Singleton
public class BookCoverRepository {
    /**
     * Static and set outside this class; until it is set it is 0, and so is every requested width.
     */
    public static int screenWidth;
    public static int screenHeight;

    public final Map<Integer, String> covers = new ConcurrentHashMap<>();

    @Inject
    public BookCoverRepository() {
    }

    public String resolveCoverUri(int bookId, String coverUri, boolean audio) {
        String uri = covers.containsKey(bookId) ? covers.get(bookId) : coverUri;
        // Example: screenWidth 1080 gives 360, with a height of 360 for audio covers and 0
        // otherwise.
        int width = screenWidth / 3;
        return SessionUtils.getResizedImageUrl(width, audio ? width : 0, uri);
    }

    /** Takes the book's new cover address; with refresh set, a copy loaded before is not reused. */
    public void updateCover(int bookId, String url, boolean refresh) {
        if (url == null) {
            covers.remove(bookId);
            return;
        }
        // Example: refresh on "c.jpg" stores "c.jpg?v=" plus the time, and on "c.jpg?s=1" it
        // appends "&v=", so each refresh yields a new address.
        covers.put(bookId, refresh ? url + (url.contains("?") ? "&" : "?") + "v=" + System.currentTimeMillis() : url);
    }

    public void deleteCover(int bookId) {
        covers.remove(bookId);
    }
}
