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

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.repository.model.db.DbRepository;
import ir.quadebex.backend.BackendServer;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.PageLocation;

/**
 * Version 10's EPUB reader, opened as the library opens a downloaded book: the book and its file are
 * in the app's store, the library's opener hands the file to the main screen, which starts the reader
 * with the file's id. The reader's jobs then run through its own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    private static final int BOOK_ID = 501;
    private static final int FILE_ID = 9001;

    private BackendServer server;
    private MainActivity main;
    private File epub;

    @Before
    public void setUp() throws Exception {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        server = V10Start.startBackend();
        V10Start.providePlayerService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        epub = new File(RuntimeEnvironment.getApplication().getFilesDir(), "books/" + BOOK_ID + ".epub");
        writeEpub(epub);
    }

    @After
    public void tearDown() {
        V10Start.stop(server);
    }

    /** Three short chapters with an NCX table of contents, as a downloaded book's file. */
    private static void writeEpub(File file) throws Exception {
        file.getParentFile().mkdirs();
        String[][] chapters = {
                {"Chapter One", "The morning was cold and the river was high."},
                {"Chapter Two", "A boat came down the river before noon."},
                {"Chapter Three", "By evening the river was quiet again."}};
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 0; i < chapters.length; i++) {
                StringBuilder body = new StringBuilder("<h1>" + chapters[i][0] + "</h1>");
                for (int p = 0; p < 40; p++) {
                    body.append("<p>").append(p == 0 ? chapters[i][1] : "Line " + (p + 1) + " of " + chapters[i][0] + ".")
                            .append(p == 30 && i != 1 ? " A heron stood still." : "").append("</p>");
                }
                put(zip, "OEBPS/c" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html "
                        + "xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + chapters[i][0] + "</title></head><body>"
                        + body + "</body></html>");
                manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i + 1).append("\"><navLabel><text>")
                        .append(chapters[i][0]).append("</text></navLabel><content src=\"c").append(i).append(".xhtml\"/></navPoint>");
            }
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\"><navMap>" + nav + "</navMap></ncx>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\"><metadata/><manifest>" + manifest + "<item id=\"ncx\" href=\"toc.ncx\" "
                    + "media-type=\"application/x-dtbncx+xml\"/></manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private void storeBook(boolean sample, boolean captureBlocked) {
        dbRepository().saveBook(storedBook(sample, captureBlocked));
    }

    /**
     * The book as the library keeps it once its file is downloaded (the stand-in backend doesn't sell
     * it, so the reader's request for a subscriber's file is refused and the file stays the test's).
     */
    private BookWrapper storedBook(boolean sample, boolean captureBlocked) {
        String json = "{\"id\":" + BOOK_ID + ",\"title\":\"The River\",\"rtl\":true,\"ownershipState\":1,\"sample\":" + sample
                + ",\"captureBlocked\":" + captureBlocked + ",\"price\":1000,\"fileRefs\":[{\"id\":" + FILE_ID + ",\"type\":"
                + (sample ? 4 : 3) + ",\"filePath\":\"" + epub.getPath() + "\",\"storagePath\":\"" + epub.getPath() + "\"}]}";
        return new Gson().fromJson(json, BookWrapper.class);
    }

    private DbRepository dbRepository() {
        return (DbRepository) main.repository.dbRepository;
    }

    /** Opens the downloaded book from the library (its opener hands it to the main screen), and waits for its first page. */
    private ActivityController<EpubReaderActivity> openReader() throws Exception {
        BookWrapper book = dbRepository().getBook(BOOK_ID);
        BookOpenController library = new BookOpenController(main, main.repository, main.downloadHandler, main.prefs,
                new TextDownloadConfig(main, 0), 1);
        library.prepareBook(book, book.isSample(), false);
        assertTrue("the library did not open the book", library.openLocalFile());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opened nothing", intent);
        assertEquals(EpubReaderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EpubReaderActivity> reader = Robolectric.buildActivity(EpubReaderActivity.class, intent).setup();
        for (int i = 0; i < 500 && page(reader.get()) == null && !reader.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reader;
    }

    private static PageLocation page(EpubReaderActivity reader) {
        return EpubReaderActivity.getAnimator(reader) == null ? null : EpubReaderActivity.getAnimator(reader).currentPage;
    }

    private static String pageText(EpubReaderActivity reader) {
        return EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView().getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down on the page at (x, y) of the page view in front, held for the time given, and lifted. */
    private static void touch(EpubReaderActivity reader, float x, float y, long holdMillis) {
        View view = EpubReaderActivity.getAnimator(reader).currentView;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the outer side of the page that goes forward (the left one: the book is right to left) or back. */
    private static void turn(EpubReaderActivity reader, boolean forward) {
        View view = EpubReaderActivity.getAnimator(reader).currentView;
        touch(reader, forward ? 10 : view.getWidth() - 10, view.getHeight() / 2f, 50);
    }

    /** Where the character at the offset of the page's text is, in the coordinates of the page in front. */
    private static float[] pointAt(EpubReaderActivity reader, int offset) {
        PageView page = EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView();
        Layout layout = page.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        return new float[]{page.getLeft() + page.getTotalPaddingLeft() + x,
                page.getTop() + page.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f};
    }

    /** A long press (or a tap) on the first occurrence of the word on the page. */
    private static void press(EpubReaderActivity reader, String word, boolean longPress) {
        int offset = pageText(reader).indexOf(word);
        assertTrue(word + " is not on the page", offset >= 0);
        float[] point = pointAt(reader, offset + 1);
        touch(reader, point[0], point[1], longPress ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
    }

    private static <T extends Fragment> T shown(EpubReaderActivity reader, Class<T> type) {
        idle();
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static HighlightMenu menu(EpubReaderActivity reader) {
        return ReflectionHelpers.getField(reader, "highlightMenu");
    }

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
        return found.get(index);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private void logInWithSubscription() throws Exception {
        TestSupport.admin(server, "_admin/subscription", "{\"user\":\"" + TestSupport.DEMO_EMAIL + "\",\"days\":30}");
        V10Start.logIn(main.repository);
    }

    @Test
    public void opensAtTheLastReadingPage() throws Exception {
        BookWrapper book = storedBook(false, false);
        book.setEpubLastPage(new PageLocation(1));
        dbRepository().saveBook(book);
        EpubReaderActivity reader = openReader().get();
        assertTrue(pageText(reader), pageText(reader).startsWith("Chapter Two"));
    }

    @Test
    public void pagesForwardAndBack() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        String first = pageText(reader);
        assertTrue(first, first.startsWith("Chapter One"));
        turn(reader, true);
        String second = pageText(reader);
        assertTrue(second, !second.equals(first) && second.startsWith("Line"));
        turn(reader, true);
        assertTrue(!pageText(reader).equals(second));
        turn(reader, false);
        assertEquals(second, pageText(reader));
        turn(reader, false);
        assertEquals(first, pageText(reader));
    }

    @Test
    public void theTableOfContentsJumpsToAChapter() throws Exception {
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        EpubReaderActivity.accessGetLayoutBinding(reader).openContentButton.performClick();
        EpubContentDialogFragment contents = shown(reader, EpubContentDialogFragment.class);
        idle();
        EpubTOCFragment toc = (EpubTOCFragment) contents.getChildFragmentManager().getFragments().get(0);
        ListView list = toc.getView().findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(2, null, list).performClick();
        idle();
        assertTrue(pageText(reader), pageText(reader).startsWith("Chapter Three"));
        assertTrue(!contents.isAdded());
    }

    @Test
    public void settingsChangeTheFontItsSizeTheLineSpacingTheThemeAndTheBrightness() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        EpubReaderActivity reader = controller.get();
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(reader);
        PageView page = EpubReaderActivity.getAnimator(reader).currentView.getEpubReaderView();
        binding.settingButton.performClick();
        idle();

        float size = page.getTextSize();
        binding.fontMeasurePlus.performClick();
        assertTrue(page.getTextSize() > size);
        float spacing = page.getLineSpacingExtra();
        binding.increaseLineSpacingButton.performClick();
        assertTrue(page.getLineSpacingExtra() > spacing);
        Typeface typeface = page.getTypeface();
        binding.fontSpinner.setSelection(1);
        idle();
        assertTrue(page.getTypeface() != typeface);

        int[] backgrounds = new int[4];
        View[] themes = {binding.whiteModeRtl, binding.sepiaModeRtl, binding.grayModeRtl, binding.nightModeRtl};
        for (int i = 0; i < themes.length; i++) {
            themes[i].performClick();
            idle();
            backgrounds[i] = ((ColorDrawable) EpubReaderActivity.getAnimator(reader).currentView.getBackground()).getColor();
        }
        assertEquals(4, java.util.Arrays.stream(backgrounds).distinct().count());

        binding.brightnessSeekBar.setProgress(20);
        shadowOf(binding.brightnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(binding.brightnessSeekBar, 20, true);
        idle();
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.01f);

        // the settings are kept: the book opens in them again
        controller.pause().stop().destroy();
        EpubReaderActivity again = openReader().get();
        EpubReaderView view = EpubReaderActivity.getAnimator(again).currentView;
        assertEquals(backgrounds[3], ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(page.getTextSize(), view.getEpubReaderView().getTextSize(), 0.01f);
        assertEquals(page.getLineSpacingExtra(), view.getEpubReaderView().getLineSpacingExtra(), 0.01f);
        assertSame(page.getTypeface(), view.getEpubReaderView().getTypeface());
        assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void aHighlightAndItsNoteAreSavedAndShownAgain() throws Exception {
        logInWithSubscription();
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        EpubReaderActivity reader = controller.get();
        press(reader, "morning", true);
        HighlightMenu menu = menu(reader);
        assertTrue("no highlight menu", menu != null && menu.popupWindow.isShowing());
        menu.circles[2].performClick();
        idle();
        BookHighlight[] saved = dbRepository().getHighlights(BOOK_ID);
        assertEquals(1, saved.length);
        assertEquals(2, saved[0].getColorIndex());

        // a tap on the highlight opens its menu, where its note is written
        press(reader, "morning", false);
        menu(reader).binding.noteButton.performClick();
        idle();
        EpubNoteDialogFragment note = shown(reader, EpubNoteDialogFragment.class);
        find(note.getView(), EditText.class, 0).setText("a cold morning");
        withText(note.getView(), R.string.note_save).performClick();
        idle();
        assertEquals("a cold morning", dbRepository().getHighlights(BOOK_ID)[0].getNote());
        controller.pause().stop().destroy();

        EpubReaderActivity again = openReader().get();
        idle();
        Spannable text = (Spannable) EpubReaderActivity.getAnimator(again).currentView.getEpubReaderView().getText();
        HighlightSpan[] spans = text.getSpans(0, text.length(), HighlightSpan.class);
        assertEquals(1, spans.length);
        assertEquals("morning", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertTrue("no note marker", EpubReaderActivity.getAnimator(again).currentView.highlightShapes.get(saved[0].getId()) != null);
    }

    @Test
    public void highlightsNeedASubscriptionAndAFullBook() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> unsubscribed = openReader();
        press(unsubscribed.get(), "morning", true);
        assertTrue(menu(unsubscribed.get()) == null);
        unsubscribed.pause().stop().destroy();

        logInWithSubscription();
        storeBook(true, false);
        EpubReaderActivity sample = openReader().get();
        press(sample, "morning", true);
        assertTrue(menu(sample) == null);
        assertEquals(0, dbRepository().getHighlights(BOOK_ID).length);
    }

    /** Runs a search in the reader's search dialog; the dialog is returned with its hits listed. */
    private static EpubSearchViewDialogFragment search(EpubReaderActivity reader, String query) {
        EpubReaderActivity.accessGetLayoutBinding(reader).openSearchButton.performClick();
        EpubSearchViewDialogFragment dialog = shown(reader, EpubSearchViewDialogFragment.class);
        EditText field = find(dialog.getView(), EditText.class, 0);
        field.setText(query);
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
        assertEquals(2, hits.getAdapter().getCount());
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        idle();
        EpubReaderLayoutBinding binding = EpubReaderActivity.accessGetLayoutBinding(reader);
        assertEquals(View.VISIBLE, binding.listNavBar.getVisibility());
        assertTrue(pageText(reader).contains("heron") && EpubReaderActivity.getAnimator(reader).currentPage.chapterIndex == 0);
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
        assertEquals(0, find(dialog.getView(), ListView.class, 0).getAdapter().getCount());
        assertEquals(View.VISIBLE, withText(dialog.getView(), R.string.search_no_result).getVisibility());
        assertEquals(before, pageText(reader));
    }

    @Test
    public void aSelectedTextIsSharedAndAHighlightQuoted() throws Exception {
        logInWithSubscription();
        storeBook(false, false);
        EpubReaderActivity reader = openReader().get();
        press(reader, "morning", true);
        // the end handle is dragged to the end of the line
        HighlightController selection = (HighlightController) ReflectionHelpers.getField(reader, "highlightController");
        int end = pageText(reader).indexOf("high.") + 4;
        float[] point = pointAt(reader, end);
        int[] window = new int[2];
        EpubReaderActivity.getAnimator(reader).currentView.getLocationInWindow(window);
        View handle = selection.endHandle.popup.getContentView();
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0] + window[0], point[1] + window[1], 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0] + window[0], point[1] + window[1] + 30, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0] + window[0], point[1] + window[1] + 30, 0));
        idle();
        menu(reader).binding.shareButton.performClick();
        SharedTextFragment card = shown(reader, SharedTextFragment.class);
        withText(card.getView(), R.string.share_text_send).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("morning was cold and the river was high"));

        // a saved highlight is quoted
        press(reader, "river", true);
        menu(reader).circles[0].performClick();
        idle();
        press(reader, "river", false);
        menu(reader).binding.quoteButton.performClick();
        SendQuoteFragment quote = shown(reader, SendQuoteFragment.class);
        SendQuoteFragment.bindingOf(quote).sendButton.performClick();
        shared = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("river", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(BOOK_ID, shared.getIntExtra("book_id", 0));
    }

    @Test
    public void theReadingIsSavedAsAnEventOnPause() throws Exception {
        logInWithSubscription();
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
        turn(controller.get(), true);
        controller.pause();
        List<ReadingEvent> events;
        try (Realm realm = dbRepository().realmDb.getRealm()) {
            events = realm.copyFromRealm(realm.where(ReadingEvent.class).findAll());
        }
        assertEquals(1, events.size());
        JsonObject event = new Gson().toJsonTree(events.get(0)).getAsJsonObject();
        assertEquals(BOOK_ID, event.get("bookId").getAsInt());
        assertEquals(EpubReaderActivity.getEpubController(controller.get()).encodePage(EpubReaderActivity.getAnimator(controller.get()).currentPage),
                event.get("closePage").getAsString());
    }

    @Test
    public void theLastPageIsRestoredAfterReopening() throws Exception {
        storeBook(false, false);
        ActivityController<EpubReaderActivity> controller = openReader();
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
        assertEquals(0, open.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        open.pause().stop().destroy();
        storeBook(false, true);
        EpubReaderActivity reader = openReader().get();
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void aCorruptedFileIsDeletedAndMarked() throws Exception {
        storeBook(false, false);
        Files.write(epub.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        EpubReaderActivity reader = openReader().get();
        assertTrue(reader.isFinishing());
        assertTrue(!epub.exists());
        assertTrue(main.repository.proxy.sharedPreferences.getBoolean("CORRUPTED" + BOOK_ID, false));
    }
}
