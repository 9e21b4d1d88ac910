/*
 * Checks the library filter against three seeded books: 401 and 402 are audio books from Ofogh
 * lasting 3 and 20 seconds, and 403 is a one-second text book from Nashr. All three are put on the
 * demo user's shelf Favs and in the library, beside the two books it starts with. Tests open the
 * filter panel, pick tokens in detail sections with pickToken, and press the footer's apply
 * button. Apply in a detail section returns to the filter page, and apply there shows the narrowed
 * list.
 */
package ir.zennetro.mybook;

import static ir.zennetro.mybook.LibraryTab.DEMO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ir.privazo.library.filter.LibraryFilterDetailFragment;
import ir.privazo.library.filter.LibraryFilterFragment;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.quadebex.backend.BackendServer;
import unnamed.BookTypeFilter;
import unnamed.DownloadStatusFilter;
import unnamed.HourRange;
import unnamed.LibraryFilters;
import unnamed.OwnershipFilter;
import unnamed.PageRange;
import unnamed.ReadStatusFilter;

/** The library filter: shelf and publisher tokens and the size range narrow the library's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = LibraryTab.SCREEN)
public class LibraryFilterTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        // The seed adds these books to the server's catalog. book builds each JSON entry, and key
        // gives back the same audioBookId for the library calls below.
        TestSupport.admin(server, "_admin/seed", "{\"books\":["
                + book(401, "f-short", "Short Listen", "Audio", "Ofogh", 3) + ","
                + book(402, "f-long", "Long Listen", "Audio", "Ofogh", 20) + ","
                + book(403, "f-text", "Nashr Text", "Text", "Nashr", 1) + "]}");
        // Favs is the demo user's first shelf, so every book below is assigned to category id 1.
        TestSupport.admin(server, "_admin/v10/shelves", "{\"user\":\"" + DEMO + "\",\"title\":\"Favs\"}");
        main = LibraryTab.open();
        for (int id = 401; id <= 403; id++) {
            TestSupport.admin(server, "_admin/library", "{\"user\":\"" + DEMO + "\",\"audioBookId\":\"" + key(id) + "\"}");
            LibraryTab.api(server, main, "api/v10/library/assign-categories", "{\"bookId\":" + id + ",\"categoryIds\":[1]}");
        }
        LibraryTab.pullToRefresh(main);
        // Five titles: the two the library starts with plus the three just added.
        LibraryTab.waitUntil("the library synced", () -> LibraryTab.titles(main).size() == 5);
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    @Test
    public void shelfPublisherAndSizeNarrowTheList() {
        LibraryTab.tap(main, R.id.libraryFilterPanel);
        assertTrue(LibraryTab.shown(main) instanceof LibraryFilterFragment);
        pickToken(R.string.library_filter_category, "Favs");
        pickToken(R.string.library_filter_publisher, "Ofogh");
        section(R.string.library_filter_book_size);
        EditText max = LibraryTab.shown(main).getView().findViewById(R.id.hoursMax);
        // Read as hours, 0.002 is 7.2 seconds, so Short Listen's 3 seconds fits and Long Listen's
        // 20 does not. Nashr Text is already excluded by publisher.
        max.setText("0.002");
        // The first apply closes the size section; the second applies the filter from the main
        // filter page.
        apply();
        apply();
        assertEquals(Collections.singletonList("Short Listen"), LibraryTab.titles(main));
    }

    @Test
    public void aFilterThatMatchesNothingShowsItsEmptyEntry() {
        LibraryTab.tap(main, R.id.libraryFilterPanel);
        pickToken(R.string.library_filter_publisher, "Ofogh");
        section(R.string.library_filter_book_size);
        // Neither Ofogh book, at 3 or 20 seconds, falls in this preset range, so the list ends up
        // empty.
        LibraryTab.tapText(LibraryTab.shown(main).getView(), "3 – 10");
        apply();
        apply();
        assertEquals(Collections.emptyList(), LibraryTab.titles(main));
        View empty = LibraryTab.shown(main).getView().findViewById(R.id.filterEmptyTitle);
        assertNotNull("the filter's empty entry shows", empty);
        assertTrue(empty.isShown());
    }

    @Test
    public void aPageRangeOfTextBooksKeepsTheEpubsInIt() {
        LibraryTab.tap(main, R.id.libraryFilterPanel);
        // The size section shows no page fields in this app: the range comes as a kept filter brings it.
        ((LibraryFilterFragment) LibraryTab.shown(main)).getViewModel().updateFilter(new LibraryFilters(BookTypeFilter.EBOOK,
                ReadStatusFilter.ALL, OwnershipFilter.ALL, DownloadStatusFilter.ALL, new PageRange(1, 1000), new HourRange(null, null),
                Collections.emptySet(), Collections.emptySet()));
        // The filter is set on the view model while the main filter page is shown, so a single
        // apply shows the result.
        apply();
        // Compared as sets, since the order of the two results is not relied on.
        assertEquals(Set.of("The Little Prince", "A Short History of Time"), new HashSet<>(LibraryTab.titles(main)));
    }

    /**
     * Taps the section's title on the filter page. The detail fragment must be shown afterwards,
     * as pickToken and the size steps expect.
     */
    private void section(int title) {
        LibraryTab.tapText(LibraryTab.shown(main).getView(), main.getString(title));
        assertTrue(LibraryTab.shown(main) instanceof LibraryFilterDetailFragment);
    }

    private void pickToken(int section, String token) {
        section(section);
        // Lays the screen out so the section's token views exist before they are searched by text.
        LibraryTab.layout(main);
        LibraryTab.tapText(LibraryTab.shown(main).getView(), token);
        apply();
    }

    private void apply() {
        LibraryTab.tap(main, R.id.footerApplyButton);
    }

    private static String key(int id) {
        // Any id other than 401 or 402 maps to f-text, matching the seed in setUp.
        return id == 401 ? "f-short" : id == 402 ? "f-long" : "f-text";
    }

    /**
     * The book gets a single chapter of the given seconds, and the size filter tests measure
     * against that length.
     */
    private static String book(int id, String key, String title, String type, String publisher, int seconds) {
        return "{\"identifier\":" + id + ",\"audioBookId\":\"" + key + "\",\"title\":\"" + title + "\",\"type\":\"" + type
                + "\",\"publisher\":\"" + publisher + "\",\"chapters\":[{\"chapterId\":\"" + key + "-1\",\"seconds\":" + seconds + "}]}";
    }
}
