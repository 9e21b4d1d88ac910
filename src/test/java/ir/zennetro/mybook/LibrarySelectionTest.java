/*
 * Drives the library's bulk selection through the real screen on Robolectric. Each test gets a
 * fresh backend, a shelf named Favs for the demo user, and the library tab opened through
 * LibraryTab. selection() reads the selection view model's current state, so the assertions check
 * what the fragment holds rather than what it draws. Books 101 and 102 are then read back from the
 * device's database, and the backend's request log shows which calls went out.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import unnamed.SelectionState;

/** Bulk selection in the library: a long press selects, taps add books, the action bar acts on them all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibrarySelectionTest {
    private static final String PRINCE = "The Little Prince";
    private static final String HISTORY = "A Short History of Time";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // The shelf must exist on the backend before the app opens, so that the picker lists it
        // when it loads.
        TestSupport.admin(server, "_admin/v10/shelves", "{\"user\":\"" + DEMO + "\",\"title\":\"Favs\"}");
        main = LibraryTab.open();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /**
     * Selection starts with the long press. The plain tap then adds the second book, so the count
     * of 2 shows the tap selected it rather than opening it.
     */
    private void selectBoth() {
        LibraryTab.longPress(main, PRINCE);
        LibraryTab.tap(LibraryTab.bookView(main, HISTORY));
        assertEquals(2, selection().selectedIds.size());
    }

    private SelectionState selection() {
        return LibraryTab.library(main).getSelectionViewModel().state.getValue();
    }

    @Test
    public void markReadShelveAndHideTheSelectedBooks() {
        selectBoth();
        LibraryTab.tap(main, R.id.bulkActionMarkReadButton);
        LibraryTab.waitUntil("both marked read", () -> LibraryTab.kept(main, 101).isRead() && LibraryTab.kept(main, 102).isRead());
        // Each bulk action closes selection mode, which is why every step below selects both books
        // again.
        assertFalse("the action ends selection", selection().isActive);

        selectBoth();
        LibraryTab.tap(main, R.id.bulkActionShelfButton);
        // The picker is shown from the library fragment's child fragment manager, not the
        // activity's, so it is looked up there.
        android.view.View picker = LibraryTab.sheet(LibraryTab.library(main).getChildFragmentManager(), "bulk_shelf_picker");
        LibraryTab.tapText(picker, "Favs");
        LibraryTab.tap(picker.findViewById(R.id.register));
        LibraryTab.waitUntil("both on the shelf", () -> LibraryTab.kept(main, 101).getCategories().size() == 1
                && LibraryTab.kept(main, 102).getCategories().size() == 1);
        assertEquals("Favs", LibraryTab.kept(main, 101).getCategories().get(0).getTitle());

        selectBoth();
        LibraryTab.tap(main, R.id.bulkActionPrimaryButton);
        LibraryTab.waitUntil("both hidden", () -> !LibraryTab.kept(main, 101).isVisible() && !LibraryTab.kept(main, 102).isVisible());
        assertEquals(Collections.emptyList(), LibraryTab.titles(main));
    }

    @Test
    public void restoreAndDeleteFromTheArchive() throws Exception {
        // Archiving is done on the backend directly. The pull to refresh makes the device load
        // that state before the archive category is opened.
        LibraryTab.api(server, main, "api/v10/library/101/archive", "{}");
        LibraryTab.api(server, main, "api/v10/library/102/archive", "{}");
        LibraryTab.pullToRefresh(main);
        LibraryTab.openCategory(main, main.getString(R.string.library_option_archive));
        LibraryTab.longPress(main, PRINCE);
        // In the archive the shelf button restores the selected book, leaving only HISTORY listed
        // there.
        LibraryTab.tap(main, R.id.bulkActionShelfButton);
        LibraryTab.waitUntil("restored", () -> LibraryTab.kept(main, 101).isVisible());
        assertEquals(Collections.singletonList(HISTORY), LibraryTab.titles(main));

        LibraryTab.longPress(main, HISTORY);
        LibraryTab.tap(main, R.id.bulkActionPrimaryButton);
        LibraryTab.confirm();
        // Deletion removes the book from the device entirely, so kept returns null rather than a
        // hidden book.
        LibraryTab.waitUntil("deleted", () -> LibraryTab.kept(main, 102) == null);
        assertEquals(1, LibraryTab.served(server, "library/102/delete"));
    }

    @Test
    public void aBulkActionOnNoSelectionDoesNothing() {
        LibraryTab.longPress(main, PRINCE);
        // Tapping the only selected book deselects it, which leaves selection mode on with nothing
        // selected.
        LibraryTab.tap(LibraryTab.bookView(main, PRINCE));
        assertTrue(selection().isActive);
        assertTrue(selection().selectedIds.isEmpty());
        LibraryTab.tap(main, R.id.bulkActionMarkReadButton);
        LibraryTab.tap(main, R.id.bulkActionPrimaryButton);
        // Both counts are suffix matches over every answered path. Zero means neither action sent
        // anything for an empty selection.
        assertEquals(0, LibraryTab.served(server, "/read") + LibraryTab.served(server, "/archive"));
        assertTrue("selection mode stays", selection().isActive);
    }
}
