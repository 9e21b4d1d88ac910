/*
 * Opens an EPUB through the native Epub engine on a new thread and posts an OpenResult to the
 * event bus. onBookOpened receives it on the main thread and sets up the chapters, the table of
 * contents and search. Chapter paragraphs are read from the engine lazily and cached, then handed
 * through the ChapterProvider.Source methods to ChapterProvider and PageCalculator, which cut them
 * into pages. ensureLayout repeats that cut whenever the page size or text settings change and
 * refreshes pageCount; every navigation method calls it first. The result arrives only as a bus
 * event, so the controller must be registered before open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.TypedValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.privazo.native_libs.StringUIntPair;
import ir.privazo.native_libs.StringUIntPairVector;
import ir.privazo.native_libs.StringVector;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.zennetro.mybook.reader.epub.PageRenderer;

/**
 * The EPUB controller: it opens the book on a background thread and hears the result on the main thread through
 * the event bus, reads the chapters from the engine, cuts them into pages at the reader's font and page size and
 * numbers the pages. With no book file (source null) it shows rawContent as a one-chapter book.
 */
public class EpubControllerImpl extends EpubController implements ChapterProvider.Source {
    /** Pages kept laid out around the current one. */
    public int bufferSize;
    public DelayRange delayRange;
    /**
     * Set once onBookOpened finishes setting up, even when no chapters were found. isClosed reads
     * it and release clears it.
     */
    public boolean loaded;
    /** The path of the book file, or null for rawContent. */
    public String source;
    public String rawContent;
    /** The table of contents. */
    public List<TocNode> entries;
    /**
     * Built with this controller as its source, so it reads chapterCount and paragraphs from here.
     */
    private final ChapterProvider chapterProvider = new ChapterProvider(this);
    private Context context;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * The settings string of the last layout. null forces the next ensureLayout to lay the book
     * out again.
     */
    private String layoutKey;
    /**
     * Holds one entry per chapter; its length is the chapter count throughout this class.
     */
    private String[] chapterPaths = new String[0];
    /**
     * Runs parallel to chapterPaths; a null slot is a chapter not yet read from the engine.
     */
    private final List<List<String>> chapters = new ArrayList<>();

    /** The result of opening a book, posted from the opening thread. */
    public static final class OpenResult {
        /**
         * All controllers share the default bus, so the sender is carried along and each
         * controller can ignore results meant for another.
         */
        final EpubControllerImpl controller;
        final Epub epub;
        final Exception error;

        OpenResult(EpubControllerImpl controller, Epub epub, Exception error) {
            this.controller = controller;
            this.epub = epub;
            this.error = error;
        }
    }

    /**
     * The calculator pages the text that the shared chapterProvider supplies.
     */
    public EpubControllerImpl() {
        pageCalculator = new PageCalculator(chapterProvider);
        renderer = new PageRenderer();
    }

    @Override
    public void open(String path) {
        // source and bookKey are set at once, before the book has finished opening.
        source = path;
        bookKey = path;
        // With no path there is nothing to read in the background, so the result is posted at
        // once. onBookOpened then builds the book from rawContent.
        if (path == null) {
            EventBus.getDefault().post(new OpenResult(this, null, null));
            return;
        }
        // Constructing Epub reads the file, so it runs off the calling thread. Both success and
        // failure end as a posted OpenResult.
        new Thread(() -> {
            try {
                Epub epub = new Epub(path);
                EventBus.getDefault().post(new OpenResult(this, epub, null));
            } catch (RuntimeException e) {
                EventBus.getDefault().post(new OpenResult(this, null, e));
            }
        }, "EpubOpen").start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookOpened(OpenResult result) {
        // Every registered controller receives every OpenResult; this check keeps only its own.
        if (result.controller != this) return;
        // A failure is logged and reported, and loaded stays false, so isClosed still returns
        // true.
        if (result.error != null) {
            Analytics.logError(result.error);
            if (listener != null) listener.onBookFailOpen();
            return;
        }
        engine = result.epub;
        chapters.clear();
        // A null engine without an error means open had no path. rawContent becomes one chapter
        // split into paragraphs at line breaks, with a blank line counting as a single break; for
        // example, "a\n\nb\nc" gives a, b and c.
        if (engine == null) {
            chapterPaths = new String[]{""};
            chapters.add(Arrays.asList(rawContent == null ? new String[0] : rawContent.split("\\n\\s*\\n|\\n")));
        } else {
            // Only the chapter file list is read now. Each chapter's slot stays null until
            // paragraphs is first asked for it.
            StringVector files = engine.chapterFiles();
            chapterPaths = new String[(int) files.size()];
            for (int i = 0; i < chapterPaths.length; i++) {
                chapterPaths[i] = files.get(i);
                chapters.add(null);
            }
            // The native vector is deleted once its strings have been copied into chapterPaths.
            files.delete();
            readToc();
        }
        // Clearing layoutKey makes the next navigation lay out the new chapters.
        layoutKey = null;
        // The search objects are rebuilt for every opened book.
        searchState = new SearchState(this);
        searchCache = new SearchCache(searchState);
        loaded = true;
        if (listener != null) {
            // A book with no chapters is still marked loaded, but the listener hears it as a
            // failed open.
            if (chapterPaths.length == 0) listener.onBookFailOpen();
            else listener.onBookLoaded();
        }
    }

    /**
     * Builds a flat table of contents: each engine entry becomes a direct child of one root node
     * with chapter index -1, in the engine's order. Each node pairs the entry's title with its
     * chapter index, which chapterTitle relies on. The root is also stored in Analytics.tocRoot.
     */
    private void readToc() {
        entries = new ArrayList<>();
        TocNode root = new TocNode(null, -1, null);
        StringUIntPairVector toc = engine.toc();
        for (int i = 0; i < toc.size(); i++) {
            StringUIntPair entry = toc.get(i);
            TocNode node = new TocNode(entry.getFirst(), (int) entry.getSecond(), root);
            root.children.add(node);
            entries.add(node);
            // Each native entry is deleted after copying, and then the vector itself.
            entry.delete();
        }
        toc.delete();
        Analytics.tocRoot = root;
    }

    @Override
    public int chapterCount() {
        return chapterPaths.length;
    }

    /**
     * Reads a chapter from the engine on first request and caches it, so later calls return the
     * same list. chapterIndex must lie between 0 and chapterCount - 1. The rawContent chapter is
     * filled in onBookOpened, so it never reaches the engine here.
     */
    @Override
    public List<String> paragraphs(int chapterIndex) {
        List<String> list = chapters.get(chapterIndex);
        if (list == null) {
            list = new ArrayList<>();
            StringVector paragraphs = engine.paragraphs(chapterPaths[chapterIndex]);
            for (int i = 0; i < paragraphs.size(); i++) list.add(paragraphs.get(i));
            paragraphs.delete();
            chapters.set(chapterIndex, list);
        }
        return list;
    }

    /**
     * Tied to loaded: true from construction until onBookOpened finishes setting up, and true
     * again after release.
     */
    @Override
    public boolean isClosed() {
        return !loaded;
    }

    @Override
    public void release() {
        // Unregistering first means an OpenResult posted after release is not received. The engine
        // is then freed and cleared, so later calls see no engine.
        EventBus.getDefault().unregister(this);
        if (engine != null) engine.delete();
        engine = null;
        loaded = false;
    }

    /** Lays chapters out again when the page's size or the text's look changed since the last layout. */
    private void ensureLayout(PageView view) {
        // Starts from the config's page size; the view's inner size replaces it once the view has
        // been laid out.
        int width = config.pageWidth, height = config.pageHeight;
        boolean measured = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        // Without a laid-out view the pages counted last stay; the config's size serves only the first count.
        if (!measured && layoutKey != null) return;
        if (measured) {
            // Padding is subtracted so the pages fit the text area; for example, a 1080-px-wide
            // view with 48 px of padding on each side gives width 984.
            width = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            height = view.getHeight() - view.getCompoundPaddingTop() - view.getCompoundPaddingBottom();
        }
        // The key holds every setting that changes how text breaks into lines and pages. An equal
        // key means the previous pages are still right.
        String key = width + "x" + height + "/" + config.fontSize + "/" + config.lineSpacing + "/" + config.fontName
                + "/" + config.getAlignment() + "/" + config.rtl + "/" + config.letterSpacing;
        // A zero or negative size returns without recording the key, so the next call tries again.
        if (key.equals(layoutKey) || width <= 0 || height <= 0) return;
        layoutKey = key;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // The font size is in sp and is turned into pixels with the display metrics. Until
        // applyTheme or setFont has stored a context, the view supplies it. A first layout reached
        // through getPageNumber or pageAt, which pass no view, therefore needs one of those calls
        // first.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.fontSize,
                (context != null ? context : view.getContext()).getResources().getDisplayMetrics()));
        // Right-to-left text loads config.fontName on every layout; other text uses the typeface
        // chosen by setFont.
        paint.setTypeface(config.rtl ? FontLoader.load(context != null ? context : view.getContext(), config.fontName) : typeface);
        paint.setLetterSpacing(config.letterSpacing);
        // Both must be configured before the count below, because pagesOf pages the text with
        // these settings.
        chapterProvider.configure(paint, width, config);
        pageCalculator.configure(height, config.lineSpacing);
        // pageCount adds up the pages of every chapter, so each new layout pages the whole book;
        // for example, chapters of 3, 5 and 2 pages give 10.
        int count = 0;
        for (int c = 0; c < chapterPaths.length; c++) count += pageCalculator.pagesOf(c).size();
        pageCount = count;
    }

    /**
     * The location's chapter is clamped into the book. If it had to change, the page starts at
     * that chapter's beginning; for example, chapter 7 in a 5-chapter book becomes chapter 4 from
     * its start. The counted page holding that start is shown in the view when there is one.
     */
    @Override
    public PageLocation computePage(PageView view, PageLocation location) {
        ensureLayout(view);
        int chapter = Math.max(0, Math.min(location.start.chapterIndex, chapterPaths.length - 1));
        TextPosition start = chapter == location.start.chapterIndex ? location.start : new TextPosition(chapter, 0, 0);
        List<PageLocation> pages = pageCalculator.pagesOf(chapter);
        PageLocation page = pages.get(pageCalculator.pageIndexIn(start));
        if (view != null) view.setContent(page.content);
        return page;
    }

    /**
     * At a chapter's end, or on a page with no end, the next page is the first counted page of the
     * next chapter, or null after the last chapter. Otherwise a page is built fresh from where
     * this one ends, using the block that holds its end atom, rather than taken from the counted
     * list.
     */
    @Override
    public PageLocation nextPage(PageView view, PageLocation page) {
        ensureLayout(view);
        PageLocation next;
        if (page.end == null || pageCalculator.isChapterEnd(page.end)) {
            if (page.chapterIndex + 1 >= chapterPaths.length) return null;
            next = pageCalculator.pagesOf(page.chapterIndex + 1).get(0);
        } else {
            TextBlock block = chapterProvider.block(page.chapterIndex, page.end.atomId);
            next = pageCalculator.buildPage(page.end, block, false);
        }
        if (view != null) view.setContent(next.content);
        return next;
    }

    /**
     * Finds the counted page that holds this page's start. If that page begins earlier, because
     * the current page does not start on a counted boundary, it is the previous page. Otherwise
     * the previous page is the counted page before it, then the last page of the previous chapter,
     * and null at the book's start.
     */
    @Override
    public PageLocation previousPage(PageView view, PageLocation page) {
        ensureLayout(view);
        List<PageLocation> pages = pageCalculator.pagesOf(page.chapterIndex);
        int index = pageCalculator.pageIndexIn(page.start);
        PageLocation previous;
        if (pages.get(index).start.compareTo(page.start) < 0) {
            previous = pages.get(index);
        } else if (index > 0) {
            previous = pages.get(index - 1);
        } else if (page.chapterIndex > 0) {
            List<PageLocation> before = pageCalculator.pagesOf(page.chapterIndex - 1);
            previous = before.get(before.size() - 1);
        } else {
            return null;
        }
        if (view != null) view.setContent(previous.content);
        return previous;
    }

    /**
     * Atom ids index the chapter's paragraphs. The first paragraph is cut from startOffset and the
     * last up to endOffset, both limited to the paragraph's length, and ids past the chapter's end
     * are skipped. For example, atoms 2 to 3 with offsets 4 and 5 give paragraph 2 from character
     * 4, a line break, and then the first 5 characters of paragraph 3.
     */
    @Override
    public CharSequence getText(long startAtomId, long endAtomId, int chapterIndex, int startOffset, int endOffset) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A chapter outside the book gives empty text.
        if (chapterIndex < 0 || chapterIndex >= chapterPaths.length) return text;
        List<String> list = paragraphs(chapterIndex);
        for (long atom = startAtomId; atom <= endAtomId && atom < list.size(); atom++) {
            String paragraph = list.get((int) atom);
            int from = atom == startAtomId ? Math.min(startOffset, paragraph.length()) : 0;
            int to = atom == endAtomId ? Math.min(endOffset, paragraph.length()) : paragraph.length();
            // A break is added only once some text has been written, so leading empty slices add
            // no blank lines.
            if (text.length() > 0) text.append('\n');
            if (to > from) text.append(paragraph, from, to);
        }
        return text;
    }

    @Override
    public int getPageNumber(PageLocation page) {
        // Returns 0 for no page or for a book with no chapters.
        if (page == null || chapterPaths.length == 0) return 0;
        // Passing no view keeps the last layout; the config's size is used only when nothing has
        // been laid out yet.
        ensureLayout(null);
        int number = 0;
        // Adds the pages of every earlier chapter to the page's index within its own chapter, plus
        // one. With chapters of 3 and 5 pages, the third page of chapter 1 gives 3 + 2 + 1 = 6.
        int chapter = Math.min(page.start.chapterIndex, chapterPaths.length - 1);
        for (int c = 0; c < chapter; c++) number += pageCalculator.pagesOf(c).size();
        return number + pageCalculator.pageIndexIn(page.start) + 1;
    }

    @Override
    public PageLocation pageAt(int number) {
        ensureLayout(null);
        // Walks the chapters, subtracting each chapter's page count until the number falls inside
        // one. With chapters of 3 and 5 pages, number 6 skips chapter 0 (leaving 3) and returns
        // chapter 1's third page. A number of 0 or below returns the first page, and a number past
        // pageCount returns null.
        int left = number;
        for (int c = 0; c < chapterPaths.length; c++) {
            List<PageLocation> pages = pageCalculator.pagesOf(c);
            if (left <= pages.size()) return pages.get(Math.max(0, left - 1));
            left -= pages.size();
        }
        return null;
    }

    @Override
    public String chapterTitle(int chapterIndex) {
        // Scans entries backwards for the last one that starts at or before the chapter, so a
        // chapter with no entry of its own takes the title before it. Entries with a negative
        // index are skipped. The result is null when no entry fits or the book has no table of
        // contents.
        if (entries != null) {
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).chapterIndex <= chapterIndex && entries.get(i).chapterIndex >= 0) return entries.get(i).title;
            }
        }
        return null;
    }

    @Override
    public void applyTheme(Context context, ReaderTheme theme) {
        // Keeps the application context, which ensureLayout uses to measure the font.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setFont(Context context, String fontName) {
        this.context = context.getApplicationContext();
        config.fontName = fontName;
        // A null or empty name selects the default typeface. Clearing layoutKey forces the next
        // navigation to lay out the book again. config must be set before this call.
        typeface = fontName == null || fontName.isEmpty() ? Typeface.DEFAULT : FontLoader.load(context, fontName);
        layoutKey = null;
    }

    /** The first page of a table-of-contents item: its id is the chapter's index. */
    public static PageLocation pageOf(ContentItem item) {
        // Only the third argument carries the item's id; every other value of the location is 0.
        return new PageLocation(0, 0, item.id, 0, 0);
    }
}
