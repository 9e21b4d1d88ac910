/*
 * Robolectric tests that drive the reading screens as a user would, from opening a downloaded book
 * to paging, searching, highlighting, sharing and changing settings. Each test saves a BookWrapper
 * into the repository MainActivity owns, and opened() passes it through BookOpenController, which
 * makes MainActivity start a reader. openReader() builds that reader from the started intent and
 * firstPage() polls until a page is laid out. The touch, turn and press helpers then send motion
 * events to the page view in front, and the tests check its text, the fragments shown, the
 * repository, window flags and the server. The book must be stored before a reader is opened, and
 * highlight tests must log in with a subscription first.
 */
package ir.zennetro.mybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import io.realm.Realm;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.privazo_epub.view.EpubReaderView;
import ir.quadebex.android.R;
import ir.quadebex.android.TestSupport;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubTOCFragment;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.zennetro.mybook.reader.epub.ui.shareText.SharedTextFragment;
import unnamed.BookOpenController;
import unnamed.EpubReaderLayoutBinding;
import unnamed.HighlightController;
import unnamed.HighlightMenu;
import unnamed.HighlightSpan;
import unnamed.PageView;
import unnamed.TextDownloadConfig;
import unnamed.TocNode;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.db.DbRepository;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.zennetro.mybook.reader.pdf.NewPDFReaderActivity;
import unnamed.PageLocation;

/**
 * Version 10's EPUB reader, opened as the library opens a downloaded book: the book and its file are
 * in the app's store, the library's opener hands the file to the main screen, which starts the reader
 * with the file's id. The reader's jobs then run through its own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * Used in the file name, the book's JSON, highlight lookups and the "CORRUPTED" preference
     * key, so all of them refer to the same book.
     */
    private static final int BOOK_ID = 501;
    /**
     * Id of the book's single file entry in the JSON that storedBook builds.
     */
    private static final int FILE_ID = 9001;

    /**
     * Started again for each test in setUp and stopped in tearDown; tests reach its admin
     * endpoints through TestSupport.
     */
    private BackendServer server;
    /**
     * Its repository, download handler and prefs are given to BookOpenController, and its shadow
     * records the reader intents the tests open.
     */
    private MainActivity main;
    /**
     * The path books/501.epub under the app's files directory. setUp writes three chapters there;
     * some tests overwrite it before they store the book.
     */
    private File epub;

    @Before
    public void setUp() throws Exception {
        // The system brightness gets a known value before MainActivity or any reader starts.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // The backend and player service come up before MainActivity is built, so the activity
        // starts with them in place.
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted to the main looper during setup before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        epub = new File(RuntimeEnvironment.getApplication().getFilesDir(), "books/" + BOOK_ID + ".epub");
        // Written last, after the files directory exists through the application; writeEpub
        // creates the books folder.
        writeEpub(epub);
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /** Three short chapters with an NCX table of contents, as a downloaded book's file. */
    private static void writeEpub(File file) throws Exception {
        // Creates books/ (or the folder of whatever file is given); the result is ignored, since
        // the folder may already exist.
        file.getParentFile().mkdirs();
        // Each row is a chapter's title, then the sentence that opens it.
        String[][] chapters = {
                {"Chapter One", "The morning was cold and the river was high."},
                {"Chapter Two", "A boat came down the river before noon."},
                {"Chapter Three", "By evening the river was quiet again."}};
        // epubZip has already written the mimetype and container entries. This block adds the
        // chapters, the NCX and the OPF, and try-with-resources closes the zip.
        try (ZipOutputStream zip = epubZip(file, "OEBPS/content.opf")) {
            // Filled during the loop and written after it, because the NCX and OPF need every
            // chapter's entry.
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 0; i < chapters.length; i++) {
                StringBuilder body = new StringBuilder("<h1>" + chapters[i][0] + "</h1>");
                for (int p = 0; p < 40; p++) {
                    // The heron sentence goes only into paragraph 31 of chapters 0 and 2 (i != 1
                    // skips Chapter Two). That is why a search for "heron" finds two hits, in
                    // chapter indexes 0 and 2.
                    body.append("<p>").append(p == 0 ? chapters[i][1] : "Line " + (p + 1) + " of " + chapters[i][0] + ".")
                            .append(p == 30 && i != 1 ? " A heron stood still." : "").append("</p>");
                }
                // Chapters are stored as OEBPS/c0.xhtml to c2.xhtml, and each title is also its
                // h1, which is why page text starts with the title.
                put(zip, "OEBPS/c" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html "
                        + "xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + chapters[i][0] + "</title></head><body>"
                        + body + "</body></html>");
                // Manifest ids c0 to c2 point at the same relative file names written above.
                manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                // The spine follows array order, so chapter index 0 is Chapter One.
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                // playOrder counts from 1 (i + 1) while navPoint ids count from n0. Each entry's
                // label is the chapter title, which gives the three table-of-contents rows.
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i + 1).append("\"><navLabel><text>")
                        .append(chapters[i][0]).append("</text></navLabel><content src=\"c").append(i).append(".xhtml\"/></navPoint>");
            }
            // The NCX holds only a navMap and no head or docTitle.
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\"><navMap>" + nav + "</navMap></ncx>");
            // The spine's toc attribute names the ncx manifest item, which is how the NCX is
            // found. The metadata is left empty.
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\"><metadata/><manifest>" + manifest + "<item id=\"ncx\" href=\"toc.ncx\" "
                    + "media-type=\"application/x-dtbncx+xml\"/></manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
        }
    }

    /** An EPUB's zip with its mimetype and its container, which names the package document opf. */
    private static ZipOutputStream epubZip(File file, String opf) throws Exception {
        // The stream is returned open; the caller owns it and closes it (both callers use
        // try-with-resources).
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        // The mimetype entry is written first, as the EPUB container layout places it.
        put(zip, "mimetype", "application/epub+zip");
        // The rootfile path must match where the caller then writes its package document
        // ("OEBPS/content.opf" or "OPS/package.opf").
        put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                + "full-path=\"" + opf + "\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        return zip;
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        // Writes one complete entry per call. Names are used as given, so "OPS/Text/part
        // one.xhtml" keeps its space even though the manifest refers to it percent-encoded.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private void storeBook(boolean sample, boolean captureBlocked) {
        // Tests call this again with other flags before opening a new reader, to change how the
        // same book id opens.
        dbRepository().saveBook(storedBook(sample, captureBlocked));
    }

    /**
     * The book as the library keeps it once its file is downloaded (the stand-in backend doesn't sell
     * it, so the reader's request for a subscriber's file is refused and the file stays the test's).
     */
    private BookWrapper storedBook(boolean sample, boolean captureBlocked) {
        // A sample gets type 4 and a full book type 3, always pointing at the test's epub file.
        return storedBook(sample, captureBlocked, sample ? 4 : 3, epub);
    }

    /** The book with one file of the type (1 a PDF, 3 an EPUB, 4 an EPUB sample). */
    private BookWrapper storedBook(boolean sample, boolean captureBlocked, int type, File file) {
        // The same path goes into filePath and storagePath. rtl true is why turn() taps the left
        // edge to go forward. sample and captureBlocked are the flags the reader is checked
        // against.
        String json = "{\"id\":" + BOOK_ID + ",\"title\":\"The River\",\"rtl\":true,\"ownershipState\":1,\"sample\":" + sample
                + ",\"captureBlocked\":" + captureBlocked + ",\"price\":1000,\"fileRefs\":[{\"id\":" + FILE_ID + ",\"type\":"
                + type + ",\"filePath\":\"" + file.getPath() + "\",\"storagePath\":\"" + file.getPath() + "\"}]}";
        // Gson maps the JSON keys straight onto BookWrapper's fields.
        return new Gson().fromJson(json, BookWrapper.class);
    }

    private DbRepository dbRepository() {
        // The same repository MainActivity passes to BookOpenController, so what tests save here
        // is what the library reads.
        return main.repository.dbRepository;
    }

    /** Opens the downloaded book from the library (its opener hands it to the main screen), and waits for its first page. */
    private ActivityController<EpubReaderActivity> openReader() throws Exception {
        // setup() takes the reader through create, start and resume before firstPage waits for the
        // layout.
        return firstPage(Robolectric.buildActivity(EpubReaderActivity.class, opened(EpubReaderActivity.class)).setup());
    }

    /** The reader the main screen started for the stored book, which the library's opener handed it. */
    private Intent opened(Class<?> reader) {
        // Reads back the saved book, so storeBook or saveBook must have run first; otherwise
        // prepareBook gets a null book.
        BookWrapper book = dbRepository().getBook(BOOK_ID);
        // Built from MainActivity's own collaborators, as the library tab would do.
        BookOpenController library = new BookOpenController(main, main.repository, main.downloadHandler, main.prefs,
                new TextDownloadConfig(main, 0), 1);
        // The sample flag comes from the stored book, so a stored sample opens as one.
        library.prepareBook(book, book.isSample(), false);
        // openLocalFile reports whether it handed the file on; the file must exist at the stored
        // path.
        assertTrue("the library did not open the book", library.openLocalFile());
        // Takes the intent off the shadow's queue, so each call consumes one start. A second call
        // for the same start would find nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opened nothing", intent);
        // The chosen reader depends on the file type: 3 or 4 leads to EpubReaderActivity and 1 to
        // NewPDFReaderActivity.
        assertEquals(reader.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the reader's first page (or its end). */
    static ActivityController<EpubReaderActivity> firstPage(ActivityController<EpubReaderActivity> reader) throws Exception {
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds. It stops early once
        // a current page exists or the activity is finishing (a corrupted file), and returns
        // either way, leaving the check to the caller.
        for (int i = 0; i < 500 && page(reader.get()) == null && !reader.get().isFinishing(); i++) {
            // Idling delivers results posted back to the main looper; the sleep gives background
            // loading time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reader;
    }

    private static PageLocation page(EpubReaderActivity reader) {
        // Null until the reader has an animator, which is how firstPage detects "not yet laid
        // out".
        return EpubReaderActivity.getAnimator(reader) == null ? null : EpubReaderActivity.getAnimator(reader).currentPage;
    }

    private static String pageText(EpubReaderActivity reader) {
        // Reads the text view inside the page in front; it needs firstPage to have found a page,
        // or getAnimator returns null here.
        return EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView().getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the page at (x, y) of the page view in front, held for the time given, and lifted. */
    private static void touch(EpubReaderActivity reader, float x, float y, long holdMillis) {
        // Events go to the page in front, not to the activity's root.
        View view = EpubReaderActivity.getAnimator(reader).currentView;
        // Both events share this down time, as one gesture's events do.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the paused main looper by the hold time, so a long-press callback the view
        // posted on ACTION_DOWN runs when the hold exceeds the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up event's time is down time plus the hold, so the gesture lasts as long as the
        // clock moved.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the up event posted, such as a click.
        idle();
    }

    /** Taps the outer side of the page that goes forward (the left one: the book is right to left) or back. */
    private static void turn(EpubReaderActivity reader, boolean forward) {
        View view = EpubReaderActivity.getAnimator(reader).currentView;
        // A 50 ms tap 10 px inside the left edge goes forward and 10 px inside the right edge goes
        // back, at mid-height. For a 480 px wide page that is x = 10 or x = 470.
        touch(reader, forward ? 10 : view.getWidth() - 10, view.getHeight() / 2f, 50);
    }

    /** Where the character at the offset of the page's text is, in the coordinates of the page in front. */
    private static float[] pointAt(EpubReaderActivity reader, int offset) {
        PageView page = EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView();
        Layout layout = page.getLayout();
        // The layout line the offset falls on, used below for its vertical middle.
        int line = layout.getLineForOffset(offset);
        // The average of the character's leading edge and the next one's, which is the middle of
        // its glyph. For edges at 100 and 112 the point is x = 106.
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // Layout coordinates are shifted by the text view's position in its parent and by its
        // total padding. y is the middle between the line's top and bottom.
        return new float[]{page.getLeft() + page.getTotalPaddingLeft() + x,
                page.getTop() + page.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f};
    }

    /** A long press (or a tap) on the first occurrence of the word on the page. */
    private static void press(EpubReaderActivity reader, String word, boolean longPress) {
        // Only the first occurrence counts; "morning" is in the first chapter's opening sentence.
        int offset = pageText(reader).indexOf(word);
        assertTrue(word + " is not on the page", offset >= 0);
        // offset + 1 aims at the word's second letter, so the point lies inside the word rather
        // than on its boundary.
        float[] point = pointAt(reader, offset + 1);
        // A long press is held 100 ms past the system long-press timeout so it is recognised as
        // one; a tap is a 50 ms hold.
        touch(reader, point[0], point[1], longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
    }

    private static <T extends Fragment> T shown(EpubReaderActivity reader, Class<T> type) {
        // Idles first so a fragment transaction committed by the click just before has run.
        idle();
        // Searches only the activity's top-level fragments; child fragments (like the contents'
        // TOC page) are not found here.
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type; a second instance of it would be ignored.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static HighlightMenu menu(EpubReaderActivity reader) {
        // Reads the reader's private highlightMenu field. Tests treat null as "no menu was ever
        // offered".
        return ReflectionHelpers.getField(reader, "highlightMenu");
    }

    /**
     * Matches the full text against the string resource, checking views in depth-first order, and
     * returns the first match.
     */
    private static TextView withText(View root, int text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(root.getContext().getString(text))) return view;
        }
        throw new AssertionError("no view says " + root.getContext().getString(text));
    }

    private static <T extends View> T find(View root, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        // index counts views of the type in pre-order; an index past the last match throws
        // IndexOutOfBoundsException.
        return found.get(index);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // The view is added before its children, giving pre-order.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private void logInWithSubscription() throws Exception {
        // Grants the demo account 30 days of subscription through the admin endpoint, then logs
        // the repository in. It must run before the reader opens for highlight features to be
        // offered.
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"days\":30}");
        V10Start.logIn(main.repository);
    }

    @Test
    public void opensAtTheLastReadingPage() throws Exception {
        // Built and saved by hand, because storeBook offers no way to set a last page.
        BookWrapper book = storedBook(false, false);
        // With this saved location the reader opens at the chapter whose heading is "Chapter Two",
        // as the assertion below checks.
        book.setEpubLastPage(new PageLocation(1));
        dbRepository().saveBook(book);
        EpubReaderActivity reader = openReader().get();
        assertTrue(pageText(reader), pageText(reader).startsWith("Chapter Two"));
    }

    @Test
    public void pagesForwardAndBack() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        // The first page begins with the first chapter's h1.
        String first = pageText(reader);
        assertTrue(first, first.startsWith("Chapter One"));
        turn(reader, true);
        String second = pageText(reader);
        // The second page starts with a later paragraph ("Line ..."), showing it continues the
        // chapter instead of repeating the first page.
        assertTrue(second, !second.equals(first) && second.startsWith("Line"));
        turn(reader, true);
        // A third forward turn must show new text too; the two back turns must then reproduce the
        // earlier pages exactly.
        assertTrue(!pageText(reader).equals(second));
        turn(reader, false);
        assertEquals(second, pageText(reader));
        turn(reader, false);
        assertEquals(first, pageText(reader));
    }

    /** The table of contents, opened from the reader's menu. */
    static ListView contents(EpubReaderActivity reader) {
        // The contents button opens a dialog whose list sits in a child fragment.
        EpubReaderActivity.accessGetLayoutBinding(reader).openContentButton.performClick();
        EpubContentDialogFragment contents = shown(reader, EpubContentDialogFragment.class);
        // A second idle lets the dialog's child fragment transaction run before it is read.
        idle();
        // The dialog's first child fragment is cast to EpubTOCFragment; a different first child
        // would throw ClassCastException.
        EpubTOCFragment toc = (EpubTOCFragment) contents.getChildFragmentManager().getFragments().get(0);
        return toc.getView().findViewById(R.id.listView);
    }

    @Test
    public void theTableOfContentsJumpsToAChapter() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        ListView list = contents(reader);
        // One row for each of the three navPoints.
        assertEquals(3, list.getAdapter().getCount());
        // A fresh row view is built and its own click listener fires; this path does not go
        // through the ListView's item click listener.
        list.getAdapter().getView(2, null, list).performClick();
        idle();
        assertTrue(pageText(reader), pageText(reader).startsWith("Chapter Three"));
        // The contents dialog is gone after the jump.
        assertTrue(reader.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EpubContentDialogFragment));
    }

    /**
     * An EPUB 3 as books come: named entities in its XHTML, percent-encoded and relative paths in its manifest and
     * nav, nav links holding elements, and landmarks beside the table of contents.
     */
    @Test
    public void aCommonEpub3OpensWithTheContentsOfItsTocNav() throws Exception {
        // The XHTML 1.1 DOCTYPE gives the files a DTD that defines the named entities &nbsp; and
        // &mdash; used below.
        String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" "
                + "\"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" "
                + "xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>t</title></head><body>";
        // Overwrites the epub written in setUp before the book is stored, so opening reads this
        // file.
        try (ZipOutputStream zip = epubZip(epub, "OPS/package.opf")) {
            // The entry name holds a real space, while the manifest and nav refer to it as
            // part%20one.
            put(zip, "OPS/Text/part one.xhtml", head + "<h1>Part&nbsp;One</h1><p>Cold&mdash;and high.</p></body></html>");
            // The heading's id b is the fragment the nav's second link targets.
            put(zip, "OPS/Text/b.xhtml", head + "<h1 id=\"b\">Part Two</h1><p>Quiet.</p></body></html>");
            // The nav sits in Nav/ and links with ../Text/ paths. The first link's text is split
            // by a span, and a landmarks nav sits beside the toc nav without adding rows.
            put(zip, "OPS/Nav/nav.xhtml", head + "<nav epub:type=\"toc\"><ol><li><a href=\"../Text/part%20one.xhtml\"><span>Part</span> "
                    + "One</a></li><li><a href=\"../Text/b.xhtml#b\">Part Two</a></li></ol></nav><nav epub:type=\"landmarks\"><ol>"
                    + "<li><a epub:type=\"bodymatter\" href=\"../Text/b.xhtml\">Start</a></li></ol></nav></body></html>");
            // Item b's href runs through Nav/.., which still resolves to Text/b.xhtml. The nav
            // item carries properties="nav", and the spine has no toc attribute, so there is no
            // NCX to fall back on.
            put(zip, "OPS/package.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"3.0\"><metadata/><manifest><item id=\"a\" href=\"Text/part%20one.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"b\" href=\"Nav/../Text/b.xhtml\" media-type=\"application/xhtml+xml\"/><item id=\"nav\" "
                    + "href=\"Nav/nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/></manifest><spine>"
                    + "<itemref idref=\"a\"/><itemref idref=\"b\"/></spine></package>");
        }
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        // The entities must arrive as the characters U+00A0 and U+2014, with heading and paragraph
        // separated by a newline.
        assertTrue(pageText(reader), pageText(reader).startsWith("Part\u00a0One\nCold\u2014and high."));
        ListView list = contents(reader);
        // Two rows, one per toc link; the landmark link is left out.
        assertEquals(2, list.getAdapter().getCount());
        // The title joins the span's text with the " One" after it.
        assertEquals("Part One", ((TocNode) list.getAdapter().getItem(0)).title);
        list.getAdapter().getView(1, null, list).performClick();
        idle();
        // The second row jumps to b.xhtml#b, whose page starts with its heading.
        assertTrue(pageText(reader), pageText(reader).startsWith("Part Two"));
    }

    @Test
    public void settingsChangeTheFontItsSizeTheLineSpacingTheThemeAndTheBrightness() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        EpubReaderActivity reader = controller.get();
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(reader);
        // The page view is captured once; the clicks below must change this same view in place.
        PageView page = EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView();
        // Opens the settings panel, which holds the controls used below.
        binding.settingButton.performClick();
        idle();

        float size = page.getTextSize();
        // Each control is checked against the value read just before its click, so only the
        // direction of change is asserted.
        binding.fontMeasurePlus.performClick();
        assertTrue(page.getTextSize() > size);
        float spacing = page.getLineSpacingExtra();
        binding.increaseLineSpacingButton.performClick();
        assertTrue(page.getLineSpacingExtra() > spacing);
        Typeface typeface = page.getTypeface();
        // Choosing the spinner's second font must give a different Typeface instance; idle runs
        // the selection callback.
        binding.fontSpinner.setSelection(1);
        idle();
        assertTrue(page.getTypeface() != typeface);

        int[] backgrounds = new int[4];
        // The four theme buttons in order: white, sepia, gray, night.
        View[] themes = {binding.whiteModeRtl, binding.sepiaModeRtl, binding.grayModeRtl, binding.nightModeRtl};
        for (int i = 0; i < themes.length; i++) {
            themes[i].performClick();
            idle();
            // Assumes the page's background is a ColorDrawable; any other drawable would throw
            // ClassCastException here.
            backgrounds[i] = ((ColorDrawable) EpubReaderActivity.getAnimator(reader).currentView.getBackground()).getColor();
        }
        // Four distinct colours show that each theme paints its own background.
        assertEquals(4, java.util.Arrays.stream(backgrounds).distinct().count());

        binding.brightnessSeekBar.setProgress(20);
        // The listener is called by hand with fromUser true, as a user's drag reports it. Progress
        // 20 must set the window brightness to 0.2, within 0.01.
        shadowOf(binding.brightnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(binding.brightnessSeekBar, 20, true);
        idle();
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.01f);

        // the settings are kept: the book opens in them again
        controller.pause().stop().destroy();
        // opened() goes through the library again and takes a new intent from MainActivity.
        EpubReaderActivity again = openReader().get();
        EpubReaderView view = EpubReaderActivity.getAnimator(again).currentView;
        // backgrounds[3] is the night theme, the last one chosen above.
        assertEquals(backgrounds[3], ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(page.getTextSize(), view.getEpubReaderView().getTextSize(), 0.01f);
        assertEquals(page.getLineSpacingExtra(), view.getEpubReaderView().getLineSpacingExtra(), 0.01f);
        // The same Typeface instance is expected, not just an equal font.
        assertSame(page.getTypeface(), view.getEpubReaderView().getTypeface());
        assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void theSettingsPanelIsReadableOnEachTheme() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(reader);
        binding.settingButton.performClick();
        idle();
        // The panel's label must show the font-size string resource.
        assertEquals(reader.getString(R.string.reader_setting_font_size), binding.fontSizeLabel.getText().toString());
        for (View theme : new View[]{binding.whiteModeRtl, binding.sepiaModeRtl, binding.grayModeRtl, binding.nightModeRtl}) {
            theme.performClick();
            idle();
            // The panel colour as the current theme reports it, compared with the font-size
            // value's text colour.
            int panel = EpubReaderActivity.accessGetTheme(reader).getSettingBackgroundColor(reader);
            int value = binding.fontMeasureValue.getCurrentTextColor();
            // On the 0 to 255 luminance scale the text must differ from its panel by more than
            // 100.
            assertTrue("the font size on its panel", Math.abs(luminance(value) - luminance(panel)) > 100);
            // the plus button shows its sign in the theme's colour: the cross's middle drawn, its corner clear
            android.graphics.Bitmap plus = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
            // Draws the plus button's drawable into a 24 by 24 bitmap. Its centre pixel (12, 12)
            // must be painted and the pixel (6, 6) toward a corner transparent.
            binding.fontMeasurePlus.getDrawable().setBounds(0, 0, 24, 24);
            binding.fontMeasurePlus.getDrawable().draw(new android.graphics.Canvas(plus));
            assertTrue(android.graphics.Color.alpha(plus.getPixel(12, 12)) > 0 && android.graphics.Color.alpha(plus.getPixel(6, 6)) == 0);
        }
    }

    private static int luminance(int color) {
        // Integer luma in per-mille weights. White (255, 255, 255) gives 255, black gives 0, and
        // pure red gives 299 × 255 / 1000 = 76 after integer division.
        return (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color) + 114 * android.graphics.Color.blue(color)) / 1000;
    }

    @Test
    public void aHighlightAndItsNoteAreSavedAndShownAgain() throws Exception {
        // The highlight menu needs a subscription, so the login comes before the reader opens.
        logInWithSubscription();
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        EpubReaderActivity reader = controller.get();
        // Long-pressing "morning" selects it and should show the highlight menu's popup.
        press(reader, "morning", true);
        HighlightMenu menu = menu(reader);
        assertTrue("no highlight menu", menu != null && menu.popupWindow.isShowing());
        // The third colour circle; the saved highlight's colour index is expected to be 2.
        menu.circles[2].performClick();
        idle();
        // Exactly one highlight is expected for the book right after choosing the colour.
        BookHighlight[] saved = dbRepository().getHighlights(BOOK_ID);
        assertEquals(1, saved.length);
        assertEquals(2, saved[0].getColorIndex());

        // a tap on the highlight opens its menu, where its note is written
        press(reader, "morning", false);
        menu(reader).binding.noteButton.performClick();
        idle();
        EpubNoteDialogFragment note = shown(reader, EpubNoteDialogFragment.class);
        // The note text goes into the dialog's first EditText, and the button showing note_save
        // stores it.
        find(note.getView(), EditText.class, 0).setText("a cold morning");
        withText(note.getView(), R.string.note_save).performClick();
        idle();
        assertEquals("a cold morning", dbRepository().getHighlights(BOOK_ID)[0].getNote());
        // The reader is torn down so the next one must load the highlight and its note from the
        // repository.
        controller.pause().stop().destroy();

        EpubReaderActivity again = openReader().get();
        // An extra idle lets the highlights load after the first page appears.
        idle();
        Spannable text = (Spannable) EpubReaderActivity.getAnimator(again).currentView.getEpubReaderView().getText();
        // Exactly one HighlightSpan over exactly the word "morning" is expected.
        HighlightSpan[] spans = text.getSpans(0, text.length(), HighlightSpan.class);
        assertEquals(1, spans.length);
        assertEquals("morning", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // highlightShapes is keyed by the highlight's id; an entry there is the note's marker on
        // the page.
        assertTrue("no note marker", EpubReaderActivity.getAnimator(again).currentView.highlightShapes.get(saved[0].getId()) != null);
    }

    @Test
    public void highlightsNeedASubscriptionAndAFullBook() throws Exception {
        // Without logging in, a long press offers no highlight menu.
        storeBook(false, false);
        ActivityController<EpubReaderActivity> unsubscribed = openReader();
        press(unsubscribed.get(), "morning", true);
        assertTrue(menu(unsubscribed.get()) == null);
        unsubscribed.pause().stop().destroy();

        // After logging in with a subscription, the book is stored again as a sample (type 4) from
        // the same file, and a sample must not offer highlighting either.
        logInWithSubscription();
        storeBook(true, false);
        EpubReaderActivity sample = openReader().get();
        press(sample, "morning", true);
        assertTrue(menu(sample) == null);
        // Nothing was saved by either long press.
        assertEquals(0, dbRepository().getHighlights(BOOK_ID).length);
    }

    /** Runs a search in the reader's search dialog; the dialog is returned with its hits listed. */
    private static EpubSearchViewDialogFragment search(EpubReaderActivity reader, String query) {
        // Opens the search dialog from the reader's layout.
        EpubReaderActivity.accessGetLayoutBinding(reader).openSearchButton.performClick();
        EpubSearchViewDialogFragment dialog = shown(reader, EpubSearchViewDialogFragment.class);
        EditText field = find(dialog.getView(), EditText.class, 0);
        field.setText(query);
        // Starts the search as the keyboard's search key would, instead of clicking a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return dialog;
    }

    @Test
    public void aSearchOpensItsHitsOneAfterAnother() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        EpubSearchViewDialogFragment dialog = search(reader, "heron");
        ListView hits = find(dialog.getView(), ListView.class, 0);
        // Two hits, from the heron sentence in chapters 0 and 2.
        assertEquals(2, hits.getAdapter().getCount());
        // Unlike the contents row, a hit is chosen through the ListView's own item click path.
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        idle();
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(reader);
        // Choosing a hit shows the navigation bar used to step between hits.
        assertEquals(View.VISIBLE, binding.listNavBar.getVisibility());
        assertTrue(pageText(reader).contains("heron") && EpubReaderActivity.getAnimator(reader).currentPage.chapterIndex == 0);
        // The right button moves to the next hit in chapter 2 and the left one returns to chapter
        // 0, each time on a page holding the word.
        binding.listNavRightButton.performClick();
        idle();
        assertTrue(pageText(reader).contains("heron") && EpubReaderActivity.getAnimator(reader).currentPage.chapterIndex == 2);
        binding.listNavLeftButton.performClick();
        idle();
        assertEquals(0, EpubReaderActivity.getAnimator(reader).currentPage.chapterIndex);
        assertTrue(pageText(reader).contains("heron"));
    }

    @Test
    public void aSearchWithNoHitsSaysSo() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        String before = pageText(reader);
        EpubSearchViewDialogFragment dialog = search(reader, "zebra");
        // No rows, the search_no_result message showing, and the page left where it was.
        assertEquals(0, find(dialog.getView(), ListView.class, 0).getAdapter().getCount());
        assertEquals(View.VISIBLE, withText(dialog.getView(), R.string.search_no_result).getVisibility());
        assertEquals(before, pageText(reader));
    }

    @Test
    public void aSelectedTextIsSharedAndAHighlightQuoted() throws Exception {
        logInWithSubscription();
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        // A long press on "morning" starts a selection with its handles.
        press(reader, "morning", true);
        // the end handle is dragged to the end of the line
        HighlightController selection = (HighlightController) ReflectionHelpers.getField(reader, "highlightController");
        // indexOf("high.") + 4 is the offset of the full stop that ends the chapter's first
        // sentence.
        int end = pageText(reader).indexOf("high.") + 4;
        float[] point = pointAt(reader, end);
        int[] window = new int[2];
        // The handles live in popup windows, so their events use window coordinates: the page
        // point plus the page view's position in the window.
        EpubReaderActivity.getAnimator(reader).currentView.getLocationInWindow(window);
        View handle = selection.endHandle.popup.getContentView();
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0] + window[0], point[1] + window[1], 0));
        // The drag ends 30 px below the line's middle at the full stop, so the selection should
        // run from "morning" to the end of that sentence.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0] + window[0], point[1] + window[1] + 30, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0] + window[0], point[1] + window[1] + 30, 0));
        idle();
        menu(reader).binding.shareButton.performClick();
        SharedTextFragment card = shown(reader, SharedTextFragment.class);
        withText(card.getView(), R.string.share_text_send).performClick();
        // Sharing goes through a chooser; the real send intent is in its EXTRA_INTENT.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("morning was cold and the river was high"));

        // a saved highlight is quoted: the server keeps the quote among the user's, then it is shared with its id
        TestSupport.admin(server, "_admin/seed", "{\"books\":[{\"identifier\":" + BOOK_ID + ",\"audioBookId\":\"river\","
                + "\"title\":\"The River\",\"chapters\":[{\"chapterId\":\"river-1\",\"seconds\":1}]}]}");
        // The first "river" on the page is highlighted with the first colour, then tapped to open
        // its menu for quoting.
        press(reader, "river", true);
        menu(reader).circles[0].performClick();
        idle();
        press(reader, "river", false);
        menu(reader).binding.quoteButton.performClick();
        SendQuoteFragment quote = shown(reader, SendQuoteFragment.class);
        SendQuoteFragment.bindingOf(quote).sendButton.performClick();
        Intent[] sent = new Intent[1];
        // Sending is asynchronous, so the test polls until the next started activity appears. The
        // one-element array carries it out of the lambda, whose captured locals must be
        // effectively final.
        V10Start.await(() -> (sent[0] = shadowOf(reader).getNextStartedActivity()) != null);
        shared = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("river", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(BOOK_ID, shared.getIntExtra("book_id", 0));
        // The server's list for the logged-in user must hold the quote's id next to its text.
        String mine = TestSupport.adminGet(server, "api/v10/quotes?userId=" + main.repository.proxy.getAccountInfo().id);
        assertTrue(mine, mine.contains("\"id\":\"" + shared.getStringExtra("quote_id") + "\",\"text\":\"river\""));
    }

    @Test
    public void theReadingIsSavedAsAnEventOnPause() throws Exception {
        logInWithSubscription();
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        // One forward turn before pausing, so the reading has moved past the first page.
        turn(controller.get(), true);
        controller.pause();
        List<ReadingEvent> events;
        // Closing the Realm ends the try, so the events are copied out of it first.
        try (Realm realm = dbRepository().realmDb.getRealm()) {
            events = realm.copyFromRealm(realm.where(ReadingEvent.class).findAll());
        }
        // One pause yields exactly one reading event.
        assertEquals(1, events.size());
        JsonObject event = new Gson().toJsonTree(events.get(0)).getAsJsonObject();
        assertEquals(BOOK_ID, event.get("bookId").getAsInt());
        // The event's closePage is the reader's own encoding of the page shown at pause.
        assertEquals(EpubReaderActivity.getEpubController(controller.get()).encodePage(EpubReaderActivity.getAnimator(controller.get()).currentPage),
                event.get("closePage").getAsString());
    }

    @Test
    public void theLastPageIsRestoredAfterReopening() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        // Two forward turns land on a "Line ..." page; the reopened reader must show that same
        // text. No login is done, so this does not depend on an account.
        turn(controller.get(), true);
        turn(controller.get(), true);
        String read = pageText(controller.get());
        assertTrue(read, read.startsWith("Line"));
        controller.pause().stop().destroy();
        assertEquals(read, pageText(openReader().get()));
    }

    @Test
    public void aBookThatBlocksCaptureIsSecured() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> open = openReader();
        // Without captureBlocked the window has no FLAG_SECURE; the book is then stored again with
        // it set, and a new reader must add the flag.
        assertEquals(0, open.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        open.pause().stop().destroy();
        storeBook(false, true);
        EpubReaderActivity reader = openReader().get();
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    /**
     * A PDF opened from the library: the highlight pull is queued, captures are blocked for the book, pages turn
     * with their number shown and drawn in their size, and the book opens again at the page left.
     */
    @Test
    public void aPdfOpensTurnsItsPagesAndKeepsTheLastOne() throws Exception {
        // WorkManager is set up before the PDF reader opens, so the work it queues can be read
        // back.
        V10Start.initWorkManager();
        File pdf = new File(epub.getParentFile(), BOOK_ID + ".pdf");
        // A minimal three-page PDF. Pages inherit 612 by 792 from the page tree, but object 4 (the
        // second page) has its own 792 by 612 box, making it wider than tall. ISO-8859-1 writes
        // one byte per character.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R 5 0 R] "
                + "/Count 3 /MediaBox [0 0 612 792]>> endobj\n3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n4 0 obj <</Type /Page /Parent 2 0 R "
                + "/MediaBox [0 0 792 612]>> endobj\n5 0 obj <</Type /Page /Parent 2 0 R>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        // Type 1 makes the library start NewPDFReaderActivity, and captureBlocked true is checked
        // through FLAG_SECURE below.
        dbRepository().saveBook(storedBook(false, true, 1, pdf));
        ActivityController<NewPDFReaderActivity> controller = Robolectric.buildActivity(NewPDFReaderActivity.class, opened(NewPDFReaderActivity.class)).setup();
        NewPDFReaderActivity reader = controller.get();
        idle();
        // Exactly one unique work named TG_PullPdfHighlight is expected once the reader has
        // opened.
        assertEquals(1, androidx.work.WorkManager.getInstance(main).getWorkInfosForUniqueWork("TG_PullPdfHighlight").get().size());
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        View root = reader.findViewById(android.R.id.content);
        // The page label is the v10_pdf_page string formatted with the page number and the count,
        // first 1 of 3, then 2 of 3 after the forward button.
        assertNotNull(LibraryTab.text(root, reader.getString(R.string.v10_pdf_page, 1, 3)));
        withText(root, R.string.forward).performClick();
        assertNotNull(LibraryTab.text(root, reader.getString(R.string.v10_pdf_page, 2, 3)));
        // The first ImageView's drawable is the page drawn in its own size, so the second page
        // must be wider than tall.
        android.graphics.drawable.Drawable page = find(root, android.widget.ImageView.class, 0).getDrawable();
        assertTrue("the second page is landscape", page.getIntrinsicWidth() > page.getIntrinsicHeight());
        controller.pause().stop().destroy();
        // A new reader opened through the library must resume at page 2 of 3.
        View again = Robolectric.buildActivity(NewPDFReaderActivity.class, opened(NewPDFReaderActivity.class)).setup().get().findViewById(android.R.id.content);
        assertNotNull(LibraryTab.text(again, reader.getString(R.string.v10_pdf_page, 2, 3)));
    }

    @Test
    public void aCorruptedFileIsDeletedAndMarked() throws Exception {
        storeBook(false, false);
        // The file is replaced with bytes that are not a zip after the book is stored, so the
        // library still finds a file to open.
        Files.write(epub.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        EpubReaderActivity reader = openReader().get();
        // firstPage gives up because the reader is finishing rather than showing a page.
        assertTrue(reader.isFinishing());
        assertTrue(!epub.exists());
        // The file is deleted and a "CORRUPTED" flag for BOOK_ID is set in the proxy's shared
        // preferences.
        assertTrue(main.repository.proxy.sharedPreferences.getBoolean("CORRUPTED" + BOOK_ID, false));
    }
}
