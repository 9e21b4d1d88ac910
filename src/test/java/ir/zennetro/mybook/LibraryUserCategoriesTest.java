/*
 * Tests the shelf manager a book opens. manager() reaches it through the book's sheet of actions,
 * and the tests then tick an existing shelf or create a new one. Results are checked in the
 * device's database, the backend's request log, and the manager as shown again. Favs is created on
 * the backend before the app opens, so it is listed from the start.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ir.privazo.library.dialogfragments.createusercategory.CreateUserCategoryBottomSheet;
import ir.privazo.library.dialogfragments.usercategoriesmanager.UserCategoriesManagerBottomSheet;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;

/** A book's shelves: the manager lists the user's shelves from the stand-in, puts the book on those ticked, and makes new ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibraryUserCategoriesTest {
    private static final String PRINCE = "The Little Prince";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        TestSupport.admin(server, "_admin/v10/shelves", "{\"user\":\"" + DEMO + "\",\"title\":\"Favs\"}");
        main = LibraryTab.open();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    private View manager() {
        // The row is found by the shown text of the string resource, so the lookup follows the
        // app's language.
        LibraryTab.tapText(LibraryTab.bookSheet(main, PRINCE), main.getString(R.string.add_book_to_userCategory));
        // The manager is found by class among the activity's fragments, not by tag.
        return LibraryTab.sheet(main, UserCategoriesManagerBottomSheet.class);
    }

    @Test
    public void theManagerPutsTheBookOnTheShelvesTicked() {
        View manager = manager();
        LibraryTab.tapText(manager, "Favs");
        LibraryTab.tap(manager.findViewById(R.id.register));
        // getCategories is checked for null before its size, since it can be null before the
        // assignment is saved.
        LibraryTab.waitUntil("on the shelf", () -> LibraryTab.kept(main, 101).getCategories() != null
                && LibraryTab.kept(main, 101).getCategories().size() == 1);
        assertEquals("Favs", LibraryTab.kept(main, 101).getCategories().get(0).getTitle());
        // Opening the manager fetches the book's shelves once, and saving sends exactly one
        // assignment call.
        assertEquals(1, LibraryTab.served(server, "library/101/categories"));
        assertEquals(1, LibraryTab.served(server, "library/assign-categories"));
    }

    @Test
    public void aShelfMadeFromTheManagerIsListedThere() {
        LibraryTab.tap(manager().findViewById(R.id.addCategory));
        View create = LibraryTab.sheet(main, CreateUserCategoryBottomSheet.class);
        ((EditText) create.findViewById(R.id.v10_input)).setText("Novels");
        LibraryTab.tap(create.findViewById(R.id.v10_positive));
        // "library/101/categories" does not end in "library/categories", so only the create call
        // is counted here, not the manager's fetch.
        assertEquals(1, LibraryTab.served(server, "library/categories"));
        // After the create sheet closes, the manager is shown again and must list both the new
        // shelf and Favs.
        View reopened = LibraryTab.sheet(main, UserCategoriesManagerBottomSheet.class);
        assertNotNull("the new shelf is listed", LibraryTab.text(reopened, "Novels"));
        assertNotNull(LibraryTab.text(reopened, "Favs"));
    }
}
