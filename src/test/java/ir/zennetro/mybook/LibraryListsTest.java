/*
 * Tests the library tab's lists against a per-test backend, in which the demo user's library
 * starts with The Little Prince and A Short History of Time. Books are added through admin and
 * library API calls, brought to the device by pull to refresh, and read back with
 * LibraryTab.titles. putOnDevice and keepSample write straight to the device's book store; the
 * other library tests also use them to give a book a finished file or keep a sample. shelf returns
 * 1, so only the first shelf a test creates gets the right id.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.library.fragment.library.LibraryFragment;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import unnamed.LibraryCategory;

/** The library tab's lists: paging, sort, pull to refresh, its categories and the downloaded-only switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibraryListsTest {
    private static final String PRINCE = "The Little Prince";
    private static final String HISTORY = "A Short History of Time";
    private static final String POEMS = "Poems of the Road";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theListShowsAPageAtATimeInTheSortChosen() throws Exception {
        StringBuilder books = new StringBuilder();
        // Titles run from Paged 100 to Paged 132, all three digits long, so alphabetical order
        // matches numeric order; their ids start at 300.
        for (int i = 0; i < 33; i++) {
            books.append(i == 0 ? "" : ",").append("{\"identifier\":").append(300 + i).append(",\"audioBookId\":\"paged-").append(i)
                    .append("\",\"title\":\"Paged ").append(100 + i).append("\",\"chapters\":[{\"chapterId\":\"paged-c").append(i).append("\",\"seconds\":1}]}");
        }
        TestSupport.admin(server, "_admin/seed", "{\"books\":[" + books + "]}");
        for (int i = 0; i < 33; i++) {
            TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"paged-" + i + "\"}");
        }
        MainActivity main = LibraryTab.open();
        LibraryFragment library = LibraryTab.library(main);
        RecyclerView list = library.libraryList.getListBinding().getRecyclerView();
        // The 33 added books plus the 2 seeded make 35, and the first page holds 30 of them.
        assertEquals("the first page", 30, library.getViewModel().libraryBookCount());
        // Scrolling to the last row shown lets the list reach its end and request the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        LibraryTab.idle();
        assertEquals("the next page comes once the list's end shows", 35, library.getViewModel().libraryBookCount());
        list.scrollToPosition(0);

        LibraryTab.tap(main, R.id.libraryListHeaderSortPanel);
        LibraryTab.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.alphabet_sort));
        List<String> titles = LibraryTab.titles(main);
        List<String> sorted = new ArrayList<>(titles);
        Collections.sort(sorted);
        assertEquals(sorted, titles);
        // Alphabetically, A Short History of Time comes before every Paged title, and The Little
        // Prince after them.
        assertEquals(Arrays.asList(HISTORY, "Paged 100"), titles.subList(0, 2));
    }

    @Test
    public void pullingTheListDownSyncsTheLibrary() throws Exception {
        MainActivity main = LibraryTab.open();
        // sortedTitles sorts in reverse, so The Little Prince precedes A Short History of Time
        // whatever order the list shows.
        assertEquals(Arrays.asList(PRINCE, HISTORY), sortedTitles(main));
        // The new book is added only on the server and reaches the list after the pull.
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"b1a7c3e0-0003-4d2a-9f00-000000000103\"}");
        LibraryTab.pullToRefresh(main);
        LibraryTab.waitUntil("the new book shows", () -> LibraryTab.titles(main).contains(POEMS));
    }

    @Test
    public void eachCategoryListsItsBooks() throws Exception {
        MainActivity main = LibraryTab.open();
        TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"b1a7c3e0-0003-4d2a-9f00-000000000103\"}");
        int shelf = shelf("Favourites");
        LibraryTab.api(server, main, "api/v10/library/assign-categories", "{\"bookId\":103,\"categoryIds\":[" + shelf + "]}");
        LibraryTab.api(server, main, "api/v10/library/101/archive", "{}");
        LibraryTab.api(server, main, "api/v10/library/102/read", "{}");
        LibraryTab.pullToRefresh(main);
        // The archived Little Prince leaves the main list, and the other two may show in either
        // order.
        LibraryTab.waitUntil("the library synced", () -> LibraryTab.titles(main).equals(Arrays.asList(POEMS, HISTORY))
                || LibraryTab.titles(main).equals(Arrays.asList(HISTORY, POEMS)));
        // The added book gets its type 3 file on disk for the downloaded category, and a sample
        // with id 900 is kept for the samples category.
        putOnDevice(main, 103, 3);
        keepSample(main, 900, "A Sample");

        // category opens each category and leaves it again, so every check starts from the main
        // list.
        assertEquals(Collections.singletonList(PRINCE), category(main, main.getString(R.string.library_option_archive)));
        assertEquals(Collections.singletonList(HISTORY), category(main, main.getString(R.string.library_category_read)));
        assertEquals(Collections.singletonList(POEMS), category(main, "Favourites"));
        assertEquals(Collections.singletonList(POEMS), category(main, main.getString(R.string.library_filter_downloaded)));
        assertEquals(Collections.singletonList("A Sample"), category(main, main.getString(R.string.library_category_samples)));

        LibraryTab.layout(main);
        List<View> found = new ArrayList<>();
        // The search entry is found by its content description. The raw cast lets
        // findViewsWithText fill a List of View.
        main.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, main.getString(R.string.library_search),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        // The tap goes to the parent of the view that carries the description.
        LibraryTab.tap((View) found.get(0).getParent());
        assertEquals(LibraryCategory.LIBRARY_CATEGORY_SEARCH, LibraryTab.library(main).getViewModel().category);
        EditText field = main.getWindow().getDecorView().findViewById(R.id.librarySearchEdittext);
        // Typing filters the list once the looper is idled; only A Short History of Time matches
        // history.
        field.setText("history");
        LibraryTab.idle();
        assertEquals(Collections.singletonList(HISTORY), LibraryTab.titles(main));
    }

    @Test
    public void anEmptyCategoryShowsItsEmptyView() {
        MainActivity main = LibraryTab.open();
        LibraryTab.openCategory(main, main.getString(R.string.library_option_archive));
        assertEquals(LibraryCategory.LIBRARY_CATEGORY_ARCHIVE, LibraryTab.library(main).getViewModel().category);
        assertEmptyViewShows(main);
    }

    @Test
    public void aNewEmptyShelfIsListedAndOpensOnItsEmptyView() throws Exception {
        MainActivity main = LibraryTab.open();
        shelf("Travel");
        LibraryTab.openCategory(main, "Travel");
        // userCategory holds the opened shelf's id, the 1 that shelf returns.
        assertEquals(1, LibraryTab.library(main).getViewModel().userCategory);
        assertEmptyViewShows(main);
    }

    @Test
    public void theSortSheetMarksTheSortChosen() {
        MainActivity main = LibraryTab.open();
        String alphabet = main.getString(R.string.alphabet_sort);
        LibraryTab.tap(main, R.id.libraryListHeaderSortPanel);
        // After the alphabetical sort is chosen, the sheet is opened again and exactly one row,
        // the alphabetical one, must be selected.
        LibraryTab.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), alphabet);
        LibraryTab.tap(main, R.id.libraryListHeaderSortPanel);
        List<TextView> rows = new ArrayList<>();
        LibraryTab.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, rows);
        assertEquals(Collections.singletonList(alphabet),
                rows.stream().filter(View::isSelected).map(row -> row.getText().toString()).collect(Collectors.toList()));
    }

    /**
     * The empty view counts as shown when the list has no titles and the centre container is
     * visible with at least one child.
     */
    private static void assertEmptyViewShows(MainActivity main) {
        assertEquals(Collections.emptyList(), LibraryTab.titles(main));
        View center = LibraryTab.library(main).getView().findViewById(R.id.centerContainer);
        assertEquals(View.VISIBLE, center.getVisibility());
        assertTrue("the empty view shows", ((android.view.ViewGroup) center).getChildCount() > 0);
    }

    @Test
    public void theDownloadedOnlySwitchLeavesTheDownloadedBooks() throws Exception {
        MainActivity main = LibraryTab.open();
        int shelf = shelf("Favourites");
        LibraryTab.api(server, main, "api/v10/library/assign-categories", "{\"bookId\":101,\"categoryIds\":[" + shelf + "]}");
        LibraryTab.api(server, main, "api/v10/library/assign-categories", "{\"bookId\":102,\"categoryIds\":[" + shelf + "]}");
        LibraryTab.pullToRefresh(main);
        // Waits until the sync has put 102 on its shelf on the device before its file is added.
        LibraryTab.waitUntil("the shelves synced", () -> LibraryTab.kept(main, 102).getCategories() != null
                && !LibraryTab.kept(main, 102).getCategories().isEmpty());
        putOnDevice(main, 102, 3);
        LibraryTab.openCategory(main, "Favourites");
        assertEquals(Arrays.asList(PRINCE, HISTORY), sortedTitles(main));
        // The header's filter panel keeps only books with a file on the device; The Little Prince
        // has none and drops out.
        LibraryTab.tap(main, R.id.libraryListHeaderFilterPanel);
        assertEquals(Collections.singletonList(HISTORY), LibraryTab.titles(main));
    }

    /** A shelf of the demo user's (the first it has: id 1). */
    private int shelf(String title) throws Exception {
        TestSupport.admin(server, "_admin/v10/shelves", "{\"user\":\"" + DEMO + "\",\"title\":\"" + title + "\"}");
        // Always 1, which is right only for the first shelf a test creates.
        return 1;
    }

    private static List<String> sortedTitles(MainActivity main) {
        List<String> titles = new ArrayList<>(LibraryTab.titles(main));
        // Reverse order, so The Little Prince comes before A Short History of Time.
        Collections.sort(titles, Collections.reverseOrder());
        return titles;
    }

    private static List<String> category(MainActivity main, String title) {
        LibraryTab.openCategory(main, title);
        List<String> titles = LibraryTab.titles(main);
        // Two back presses, with idling after each, undo openCategory and return to the main list.
        main.getOnBackPressedDispatcher().onBackPressed();
        LibraryTab.idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        LibraryTab.idle();
        return titles;
    }

    /** The book's file of the type is on the device, as a finished download leaves it. */
    static void putOnDevice(MainActivity main, int bookId, int type) throws Exception {
        BookWrapper book = LibraryTab.kept(main, bookId);
        // Only file refs of the given type get a path; if none match, the book is saved unchanged.
        for (BookFile file : book.getFileRefs()) {
            if (file.getType() == type) {
                File path = File.createTempFile("book", ".epub");
                // One byte is enough for the file to exist, which is what the download checks look
                // for.
                Files.write(path.toPath(), new byte[]{1});
                file.setStoragePath(path.getPath());
            }
        }
        // Saving to the device's store lets the lists and the downloaded filter see the file.
        main.repository.dbRepository.saveBook(book);
    }

    /** A sample the user read from a book's page: kept with its sample file on the device. */
    static void keepSample(MainActivity main, int id, String title) throws Exception {
        File path = File.createTempFile("sample", ".epub");
        Files.write(path.toPath(), new byte[]{1});
        // The file ref's id is id times 10 plus 4 (9004 for id 900), with type 4 and the temp file
        // as its path. sample true places the book in the samples category.
        BookWrapper sample = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\",\"type\":\"Text\",\"sample\":true,"
                + "\"fileRefs\":[{\"id\":" + (id * 10 + 4) + ",\"type\":4,\"storagePath\":\"" + path.getPath() + "\"}]}", BookWrapper.class);
        main.repository.dbRepository.saveBook(sample);
    }
}
