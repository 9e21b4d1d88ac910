/*
 * Exercises the actions on a library book's bottom sheet against a per-test backend, with the
 * library tab opened in setUp. Each action goes through row, which opens the titled book's sheet
 * and taps the row labelled with a string resource. The test then polls the book as kept on the
 * device with waitUntil, and counts the requests the server saw with served. Book 101 is The
 * Little Prince, and 103 is the sample Poems of the Road, kept only on the device.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;

/** A library book's sheet: read, archive, restore, delete, leaving a shelf, and a sample's bookmark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibraryBookSheetTest {
    private static final String PRINCE = "The Little Prince";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        main = LibraryTab.open();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * text is a string resource id, resolved against main so the tap matches the label the sheet
     * shows.
     */
    private void row(String title, int text) {
        LibraryTab.tapText(LibraryTab.bookSheet(main, title), main.getString(text));
    }

    @Test
    public void readArchiveRestoreAndDelete() {
        row(PRINCE, R.string.add_to_read);
        LibraryTab.waitUntil("marked read", () -> LibraryTab.kept(main, 101).isRead());
        row(PRINCE, R.string.remove_from_read);
        LibraryTab.waitUntil("unread", () -> !LibraryTab.kept(main, 101).isRead());
        // Unmarking the book sends exactly one request to its unread endpoint.
        assertEquals(1, LibraryTab.served(server, "library/101/unread"));

        row(PRINCE, R.string.move_to_archive);
        // Archiving hides the book rather than removing it: it stays kept with isVisible false and
        // leaves the main list.
        LibraryTab.waitUntil("archived", () -> !LibraryTab.kept(main, 101).isVisible());
        assertFalse(LibraryTab.titles(main).contains(PRINCE));
        LibraryTab.openCategory(main, main.getString(R.string.library_option_archive));
        row(PRINCE, R.string.restore_from_archive);
        LibraryTab.waitUntil("restored", () -> LibraryTab.kept(main, 101).isVisible());
        // With the only archived book restored, the archive category is left empty.
        assertEquals(Collections.emptyList(), LibraryTab.titles(main));

        // Two back presses leave the archive category for the main list, the same steps
        // LibraryListsTest.category takes after openCategory.
        LibraryTab.back(main);
        LibraryTab.back(main);
        row(PRINCE, R.string.move_to_archive);
        LibraryTab.openCategory(main, main.getString(R.string.library_option_archive));
        // Delete is offered from the archive category and needs the confirmation dialog;
        // afterwards the book is no longer kept at all.
        row(PRINCE, R.string.delete_book);
        LibraryTab.confirm();
        LibraryTab.waitUntil("deleted", () -> LibraryTab.kept(main, 101) == null);
        assertEquals(1, LibraryTab.served(server, "library/101/delete"));
    }

    @Test
    public void aBookLeavesTheShelfItsSheetWasOpenedOn() throws Exception {
        // Favs is the demo user's first shelf, so the assignment uses category id 1. The refresh
        // brings the shelf and the assignment to the device.
        TestSupport.admin(server, "_admin/v10/shelves", "{\"user\":\"" + DEMO + "\",\"title\":\"Favs\"}");
        LibraryTab.api(server, main, "api/v10/library/assign-categories", "{\"bookId\":101,\"categoryIds\":[1]}");
        LibraryTab.pullToRefresh(main);
        LibraryTab.openCategory(main, "Favs");
        row(PRINCE, R.string.remove_from_category);
        LibraryTab.waitUntil("off the shelf", () -> LibraryTab.kept(main, 101).getCategories().isEmpty());
        assertEquals(1, LibraryTab.served(server, "library/remove-category"));
        // A second sync shows the server dropped the assignment too, so the refresh does not put
        // the book back on the shelf.
        LibraryTab.pullToRefresh(main);
        assertTrue("the stand-in took it off too", LibraryTab.kept(main, 101).getCategories().isEmpty());
    }

    @Test
    public void aSamplesSheetBookmarksItAndTakesTheBookmarkOff() throws Exception {
        // The sample is saved only to the device's store, where the samples category lists it.
        LibraryListsTest.keepSample(main, 103, "Poems of the Road");
        LibraryTab.openCategory(main, main.getString(R.string.library_category_samples));
        View sheet = LibraryTab.bookSheet(main, "Poems of the Road");
        LibraryTab.tap(sheet.findViewById(R.id.libraryBottomSheetHeaderBookmarkBtn));
        LibraryTab.waitUntil("bookmarked", () -> LibraryTab.kept(main, 103).isBookmarked());
        assertEquals(1, LibraryTab.served(server, "library/103/bookmark"));

        // The sheet is opened anew so its header reflects the bookmark, and its label has turned
        // to the remove text.
        sheet = LibraryTab.bookSheet(main, "Poems of the Road");
        assertEquals(main.getString(R.string.remove_from_bookmarked),
                ((android.widget.TextView) sheet.findViewById(R.id.libraryBottomSheetHeaderBookmarkTv)).getText().toString());
        LibraryTab.tap(sheet.findViewById(R.id.libraryBottomSheetHeaderBookmarkBtn));
        LibraryTab.waitUntil("bookmark taken off", () -> !LibraryTab.kept(main, 103).isBookmarked());
        assertEquals(1, LibraryTab.served(server, "library/103/unbookmark"));
        assertFalse("off the stand-in's wishlist", TestSupport.adminGet(server, "_admin/user?user=" + DEMO).contains("000000000103"));
    }
}
