package ir.zennetro.mybook.reader.epub;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.native_libs.StringVector;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;
import unnamed.AnalyticsTracker;
import unnamed.NoteDialogListener;
import unnamed.ContentDialogCallback;
import unnamed.ReaderTask;
import unnamed.ReaderMenuListener;
import unnamed.EndlessPageLoadTask;
import unnamed.TextBlock;
import unnamed.TextPosition;
import unnamed.ReaderPage;
import unnamed.EpubReaderView;
import unnamed.ContentPageCallback;
import unnamed.EpubReaderLayoutBinding;
import unnamed.TrackerProvider;
import unnamed.PageAnimator;
import unnamed.SearchResultCallback;
import unnamed.ReaderToolTip;
import unnamed.ReaderScreenCallbacks;
import unnamed.PageCalculator;
import unnamed.SearchResult;
import unnamed.EpubController;
import unnamed.DensityUtils;
import unnamed.BookController;
import unnamed.AnalyticsHolder;
import unnamed.ListNavMode;

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {
    @Inject
    CommonServiceProxy commonServiceProxy;
    @Inject
    Prefs prefs;
    @Inject
    PrivazoAppRepository repository;
    private EpubReaderLayoutBinding layoutBinding;
    EpubSearchViewDialogFragment searchDialogFragment;
    private PageAnimator animator;
    private BookController epubController;
    private String currentTheme = "Sepia", currentFontName = "";
    private EpubContentDialogFragment toc;
    private int bookId;
    private BookFile bookFile;
    private int defaultBrightness;
    private boolean primaryLoadCompleted = false; // will be true after loading the last read page.
    private ReaderPage preListNavPage = null;
    private ReaderPage lastPageBeforeUpdate = null;
    private int currentSearchResultIndex = -1;   //  keeps the index of the search candidate item that is opened.
    private int currentHighlightIndex = -1; // keeps the index of the highlight item that is navigated to.
    private BookHighlight currentHighlight; // currently navigated to highlight.
    private ReaderToolTip currentToolTip = null;
    private String currentHrefLink = "";
    private boolean isRtl = true;
    private boolean firstTimePageLoad = false;

    /**
     * Moves the current page back by one line.
     */
    private void lineBackwardOperation() {
        ReaderPage currentPage = animator.currentPage;
        // nothing to move back to at the very start of the book
        if (currentPage.start.offset == 0 && currentPage.block().element.previousId() == -1L) {
            return;
        }
        EpubReaderView readerView = animator.container.getEpubReaderView();
        EpubController controller = (EpubController) epubController;
        PageCalculator calculator = controller.pageCalculator;
        ReaderPage targetPage = currentPage;
        TextBlock block = currentPage.block();
        TextPosition start = currentPage.start;
        int line = block.layout.getLineForOffset(start.offset);
        boolean fromPreviousBlock = false;
        if (start.offset == block.text.length() && start.offset > 0) {
            line++;
        } else if (line == 0) {
            // the page starts on the first line of its block, so step into the previous block
            block = calculator.chapterProvider.previousBlock(block);
            if (block != null) {
                // Using the line count makes line - 1 the last line of the previous block, so the
                // new page starts one line above the current one.
                line = block.layout.getLineCount();
                fromPreviousBlock = true;
            }
        }
        // If there is no previous block, targetPage stays the current page and is simply
        // redisplayed.
        if (block != null) {
            int lineStart = block.layout.getLineStart(line - 1);
            // Single-unit elements are always addressed from offset 0 and are never split at a
            // line start.
            int offset = !block.element.isSingleUnit() ? lineStart : 0;
            targetPage = calculator.buildPage(new TextPosition(block.element.chapterIndex, block.atomId, offset),
                    block, fromPreviousBlock);
        }
        PageRenderer renderer = (PageRenderer) controller.renderer;
        renderer.prepare(readerView);
        readerView.setContent(targetPage.content);
        renderer.applyPage(readerView, targetPage);
        animator.displayPage(targetPage);
        pageLoadCompleted();
        if (layoutBinding.readerMenu.isOpen()) {
            toggleMenu(true);
        }
        // Any page remembered before an update is dropped, because the position was changed by
        // hand.
        lastPageBeforeUpdate = null;
    }

    /**
     * Moves the current page forward by one line.
     */
    private void lineForwardOperation() {
        EpubController controller = (EpubController) epubController;
        ReaderPage targetPage = animator.currentPage;
        EpubReaderView readerView = animator.container.getEpubReaderView();
        PageCalculator calculator = controller.pageCalculator;
        // Without a next line the current page is rebuilt and redisplayed unchanged.
        if (calculator.hasNextLine(targetPage)) {
            TextBlock block = targetPage.block();
            TextPosition start = targetPage.start;
            int line = block.layout.getLineForOffset(start.offset);
            int lineEnd = block.layout.getLineEnd(line);
            // A single-unit element is skipped whole by starting past its full text. Other
            // elements advance to the end of the current first line.
            int offset = block.element.isSingleUnit() ? block.text.length() : lineEnd;
            targetPage = calculator.buildPage(new TextPosition(start.chapterIndex, start.atomId, offset), block, false);
        }
        PageRenderer renderer = (PageRenderer) controller.renderer;
        renderer.prepare(readerView);
        readerView.setContent(targetPage.content);
        renderer.applyPage(readerView, targetPage);
        animator.displayPage(targetPage);
        pageLoadCompleted();
        if (layoutBinding.readerMenu.isOpen()) {
            toggleMenu(true);
        }
        lastPageBeforeUpdate = null;
    }

    /**
     * Opens the last read page of the book, falling back to the start of its chapter or of the book if that fails.
     */
    private void loadLastReadingPage() {
        ReaderPage tmpLastReadPage = bookFile.getBook().getReadPortionPage();

        // A page of all zeros means the first chapter, first atom, offset 0.
        if (tmpLastReadPage == null) // This the first time this book is opened, There has'nt been any last read page
            tmpLastReadPage = new ReaderPage(0, 0, 0, 0, 0);

        try {
            DensityUtils.logBreadcrumb("EpubReaderActivity2:loadLastReadingPage:" + tmpLastReadPage.toString());
            this.animator.openPage(tmpLastReadPage);
        } catch (Exception e) {
            AnalyticsHolder.reportException(e);
            // loading the last page failed
            StringVector files = ((EpubController) this.epubController).parser.chapterFiles();
            // The chapter file count decides the fallback. With zero chapters the book cannot be
            // shown at all.
            if ((int) native_libsJNI.Ff02405bd538392098e86fa1d6acbb7c4(files.nativePointer, files) == 0) {
                // The book has no chapters: the file has been corrupted and cannot be opened.
                if (new File(this.bookFile.getStoragePath()).exists()) {
                    new File(this.bookFile.getStoragePath()).delete();
                }
                // The flag is keyed per book id, so other screens can tell that this book's file
                // was removed as corrupted.
                commonServiceProxy.sharedPreferences.edit().putBoolean("CORRUPTED" + this.bookId, true).apply();
                this.getOnBackPressedDispatcher().onBackPressed();
                return;
            } else {
                int lastReadPage = tmpLastReadPage.chapterIndex;
                // open the start of the chapter if it exists, else the start of the book
                StringVector files1 = ((EpubController) this.epubController).parser.chapterFiles();
                // The saved chapter index is only reused when it is below the chapter count.
                // Otherwise the book opens at its start.
                boolean chapterFound = lastReadPage < (int) native_libsJNI.Ff02405bd538392098e86fa1d6acbb7c4(files1.nativePointer, files1);
                tmpLastReadPage = (chapterFound) ? new ReaderPage(0, 0, tmpLastReadPage.chapterIndex, 0, 0) : new ReaderPage(0, 0, 0, 0, 0);

                // This second attempt is outside the try, so a failure here propagates and
                // primaryLoadCompleted stays false.
                this.animator.openPage(tmpLastReadPage);
            }
        }

        // This is set only after some page was opened, whether it was the saved page or a
        // fallback.
        this.primaryLoadCompleted = true;
    }

    /**
     * These static helpers expose private members and methods to callers that hold an activity
     * instance.
     */
    public static void onSettingClick(EpubReaderActivity instance, View v) {
        instance.runSettingClick(v);
    }

    public static void findPrevClick(EpubReaderActivity instance, View v) {
        instance.runFindPrevClick(v);
    }

    public static void onSepiaModeClick(EpubReaderActivity instance, View v) {
        instance.runSepiaModeClick(v);
    }

    public static void onSepiaModeSecondaryClick(EpubReaderActivity instance, View v) {
        instance.runSepiaModeSecondaryClick(v);
    }

    public static BookHighlight getCurrentHighlight(EpubReaderActivity instance) {
        return instance.currentHighlight;
    }

    public static String getCurrentHrefLink(EpubReaderActivity instance) {
        return instance.currentHrefLink;
    }

    public static ReaderToolTip getCurrentToolTip(EpubReaderActivity instance) {
        return instance.currentToolTip;
    }

    public static int getDefaultBrightness(EpubReaderActivity instance) {
        return instance.defaultBrightness;
    }

    public static void invokeDefaultDeviceBrightness(EpubReaderActivity instance) {
        instance.getDefaultDeviceBrightness();
    }

    public static String getFullPageNumberString(EpubReaderActivity instance, ReaderPage page) {
        return instance.getPageNumberString(page, true);
    }

    private void navigateListNavResult(boolean targetIsBelow) {
        ListNavMode mode = currentListNavMode();
        if (mode == null) return;

        if (mode == ListNavMode.SEARCH) {
            EpubController epubController = (EpubController) this.epubController;
            List results = epubController.isSearching ? epubController.searchResults : null;
            int nextIndex = currentSearchResultIndex + (targetIsBelow ? 1 : -1);
            // An out-of-range step is a no-op. The index is left as is, the menu stays open and
            // pageLoadCompleted is not called.
            if (results == null || nextIndex < 0 || nextIndex >= results.size()) return;

            EpubReaderView readerView = animator.container.getEpubReaderView();
            if (!epubController.isSearching) {
                throw new IllegalStateException("EpubController is not in search state.");
            }
            ReaderPage page = null;
            if (nextIndex < epubController.searchResults.size()) {
                page = epubController.pageForPosition(readerView,
                        ((SearchResult) epubController.searchResults.get(nextIndex)).position());
            }
            // The index is advanced before display, so the next step counts from this result.
            currentSearchResultIndex = nextIndex;
            animator.displayPage(page);
        } else if (mode == ListNavMode.HIGHLIGHT) {
            // Highlights are fetched again on every step, and currentHighlightIndex indexes into
            // this array. The order of the array therefore defines the navigation order.
            BookHighlight[] allHighlights = ((DbRepository) repository.localRepository).getHighlights(this.bookId);

            int nextIndex = currentHighlightIndex + (targetIsBelow ? 1 : -1);
            if (nextIndex < 0 || nextIndex >= allHighlights.length) return;

            BookHighlight targetHighlight = allHighlights[nextIndex];
            currentHighlightIndex = nextIndex;
            int chapterIndex = targetHighlight.getChapterIndex();
            long wordId = targetHighlight.getStartAtomId();
            int characterIndex = targetHighlight.getStartOffset();
            // Start and end are both set to the highlight's start, so the page is laid out from
            // that position.
            ReaderPage targetPage = new ReaderPage(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            this.animator.openPage(targetPage);
        }
        if (layoutBinding.readerMenu.isOpen()) {
            toggleMenu(true);
        }

        pageLoadCompleted();
    }

    public static void dismissConfirmRemoveNote(EpubReaderActivity instance) {
        instance.hideConfirmRemoveNote();
    }

    public static void dismissBigImage(EpubReaderActivity instance) {
        instance.hideBigImage();
    }

    private void openContentDialog(int openIndex) {
        // The page is remembered before the dialog opens, so list navigation can return to it.
        this.preListNavPage = this.animator.currentPage;

        toc = new EpubContentDialogFragment();
        toc.setDelegate(this);
        // The font name is passed only for right-to-left books.
        if (isRtl)
            toc.setBundleArguments(bookId, bookFile.getBook().getTitle(), currentTheme, currentFontName, isRtl);
        else
            toc.setBundleArguments(bookId, bookFile.getBook().getTitle(), currentTheme, isRtl);
        toc.setInitialTabIndex(openIndex);
        toc.setParams(animator.currentPage, new ContentPageCallback(this), new ContentDialogCallback(this));
        toc.show(getSupportFragmentManager(), null);
    }

    private void navigateToPreviousHighlight() {
        // Searching backward from the page start and forward (below) from the page end avoids
        // landing on highlights already visible on this page.
        BookHighlight highlight = ((DbRepository) repository.localRepository).getPreviousHighlight(bookId, animator.currentPage.start);
        if (highlight != null) {
            // The current position is saved before jumping away.
            saveCurrentPage();
            int chapterIndex = highlight.getChapterIndex();
            long wordId = highlight.getStartAtomId();
            int characterIndex = highlight.getStartOffset();
            ReaderPage page = new ReaderPage(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            animator.openPage(page);
        }
    }

    private void navigateToNextHighlight() {
        BookHighlight highlight = ((DbRepository) repository.localRepository).getNextHighlight(bookId, animator.currentPage.end);
        if (highlight != null) {
            saveCurrentPage();
            int chapterIndex = highlight.getChapterIndex();
            long wordId = highlight.getStartAtomId();
            int characterIndex = highlight.getStartOffset();
            ReaderPage page = new ReaderPage(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            animator.openPage(page);
        }
    }

    private void openBookDetailsPage() {
        // Only sample books lead to the details page.
        if (!bookFile.getBook().isSample()) return;

        // The reader is closed before the main activity is started with the book's details.
        getOnBackPressedDispatcher().onBackPressed();
        try {
            // serialize may throw ClassNotFoundException without declaring it
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Intent mainActIntent = new Intent(this, MainActivity.class);
            mainActIntent.putExtra("FIRST_FRAGMENT", 1004);
            mainActIntent.putExtra("FRAGMENT_BOOK_DETAILS_ECOMMERCE_LIST", "epubReader");
            mainActIntent.putExtras(bookFile.getBook().serialize(new Bundle()));
            startActivity(mainActIntent);
        } catch (ClassNotFoundException e) {
            AnalyticsHolder.reportException(e);
        }
    }

    private void openSearch() {
        AnalyticsTracker tracker = TrackerProvider.tracker;
        if (tracker != null) tracker.logEvent(null, "reader_click_header_search");
        // The page before searching is remembered so list navigation can return to it.
        preListNavPage = animator.currentPage;

        // Search and highlight browsing are exclusive list navigation modes.
        setBrowsingHighlights(false);
        toggleMenu(false);

        // The fragment is reused across searches. Its delegate, callback and arguments are reset
        // each time.
        if (searchDialogFragment == null) searchDialogFragment = new EpubSearchViewDialogFragment();
        searchDialogFragment.setDelegate(this);
        searchDialogFragment.setParams(new SearchResultCallback(this));
        searchDialogFragment.setArguments(EpubSearchViewDialogFragment.prepareInputBundle("",
                ((EpubController) epubController).bookKey, bookId, currentTheme, this.isRtl ? currentFontName : null, this.isRtl));
        searchDialogFragment.show(this.getSupportFragmentManager(), "");
    }

    private void maybeShowHighlightOnboarding() {
        // This may run after the activity has started finishing, or before the layout is bound.
        if (isFinishing() || isDestroyed() || layoutBinding == null) return;
        boolean show;
        // Reads of prefs are synchronized on the prefs object itself.
        synchronized (prefs) {
            show = !prefs.sharedPreferences.getBoolean("PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED", false);
        }
        if (!show || !canUseEpubHighlights()) return;

        // The onboarding is posted to the root view so it runs on the UI thread after the current
        // layout pass.
        layoutBinding.root.post(new ReaderTask(this, 3));
    }

    private void onBookLoaded() {
        firstTimePageLoad = true;
        maybeShowHighlightOnboarding();

        // Older portions store the last read page as a numeric string. parseInt throws if that
        // string is not a number.
        if (bookFile.getBook().isOldEpubPortion()) {
            EndlessPageLoadTask onEndlessLoadPageListener = new EndlessPageLoadTask();
            onEndlessLoadPageListener.activityRef = new WeakReference<>(this);
            onEndlessLoadPageListener.execute(Integer.parseInt(bookFile.getBook().getEpubLastReadPage()));
        } else {
            // The loading page is hidden before the saved position is opened.
            hideLoadingPage();
            loadLastReadingPage(); // start loading the last read page
        }
    }

    private void onBookFailOpen() {
        // Files are deleted only when the book file and its path are known. The activity always
        // closes.
        if (bookFile != null && bookFile.getStoragePath() != null)
            deleteEpubFilesFromStorage(bookFile.getStoragePath());
        finish();
    }
}
