package ir.zennetro.mybook.reader.epub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.native_libs.StringUIntPair;
import ir.privazo.native_libs.StringUIntPairVector;
import ir.privazo.native_libs.ePUB;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import unnamed.AnalyticsTracker;
import unnamed.BookType;
import unnamed.ButtonClickListener;
import unnamed.EpubController;
import unnamed.EpubControllerContract;
import unnamed.EpubReaderLayoutBinding;
import unnamed.ItemClickListener;
import unnamed.ListNavMode;
import unnamed.ListUtils;
import unnamed.ReaderMenuListener;
import unnamed.ReaderOptions;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.ErrorLogger;
import unnamed.AnalyticsHolder;
import unnamed.NoteDialogListener;
import unnamed.Book;
import unnamed.CompositeEventJob;
import unnamed.PageAnimator;
import unnamed.PagePosition;
import unnamed.PostLayoutRunnable;
import unnamed.ReadingEndEvent;
import unnamed.ReadingEventBuilder;
import unnamed.ReloadRunnable;
import unnamed.SearchCache;
import unnamed.SearchHits;
import unnamed.SearchQuery;
import unnamed.SearchResult;
import unnamed.SearchResultComparator;
import unnamed.SearchState;
import unnamed.StudyBarEvent;
import unnamed.TextLayoutEngine;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {

    private int bookId;
    private boolean primaryLoadCompleted = false;
    private BookFile bookFile = null;

    @Inject
    PrivazoAppRepository repository;
    EpubSearchViewDialogFragment searchDialogFragment;

    @Inject
    EventFlowBus eventFlowBus;
    private PagePosition preListNavPage = null;
    private int currentSearchResultIndex = -1;
    private final CompositeEventJob compositeEventJob = new CompositeEventJob();
    @Inject
    CommonServiceProxy commonServiceProxy;

    @Override
    public void onDestroy() {
        // Teardown order: pending event jobs are cancelled before the controller is released, and
        // analytics are sent before super.onDestroy.
        compositeEventJob.cancel();
        ((EpubController) epubController).release();
        SendEpubAnalytics();
        // Restores the handler that was in place before this screen, but only if one was saved.
        if (basicExceptionHandler != null)
            Thread.setDefaultUncaughtExceptionHandler(basicExceptionHandler);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents that arrive before the first load finishes are ignored.
        if (!primaryLoadCompleted)
            return;

        // The current controller is released before initialize reloads from the new intent.
        if (epubController != null)
            ((EpubController) epubController).release();

        initialize(intent, true);
    }

    @Override
    public void onPause() {
        ReaderPrefConfig config = prefConfig;
        SharedPreferences preferences = config.preferences;
        preferences.edit().putString("THEME", config.theme).putInt("HIGHLIGHT_COLOR_INDEX_KEY", config.highlightColorIndex)
                .putBoolean("JUSTIFY_KEY", config.justify).putInt("BRIGHTNESS_PERCENT_KEY", config.brightnessPercent)
                .putBoolean("BRIGHTNESS_DEFAULT_KEY", config.defaultBrightness).putInt("HEADER_FORMAT_KEY", config.headerFormat)
                .putInt("FOOTER_FORMAT_KEY", config.footerFormat).apply();
        // English font settings are stored under their own keys
        if (config.isRtl) {
            preferences.edit().putInt("FONT_SIZE", config.fontSize).putInt("LINE_SPACE", config.lineSpace)
                    .putString("FONT_FAMILY", config.fontFamily).apply();
        } else {
            preferences.edit().putInt("EN_FONT_SIZE", config.fontSize).putInt("EN_LINE_SPACE", config.lineSpace)
                    .putString("EN_FONT_FAMILY", config.fontFamily).apply();
        }
        // Releasing a lock that is not held throws, and the lock may already have timed out.
        if (myWakeLock.isHeld())
            myWakeLock.release();
        String pageLocation = "";
        try {
            BookWrapper book = ((DbRepository) repository.dataSource).getBookById(bookId);
            Date now = new Date();
            // The difference in milliseconds is held in a Date and divided by 1000 below. For
            // example, a resume at 10:00:00 and a pause at 10:05:30 record 330 seconds.
            Date readDuration = new Date(now.getTime() - enterDate.getTime());
            book.updateLastReadPage(((EpubController) epubController).encodePage(animator.currentPage), ((EpubController) epubController).lastReadPage);
            book.setLastOpenedDate();
            book.setEpubLastPage(animator.currentPage);
            ((DbRepository) repository.dataSource).saveBook(book);
            // Sample books never record a reading event. The event is cleared after saving so a
            // later pause cannot save it twice.
            if (readingEvent != null && bookFile != null && !bookFile.getBook().isSample()) {
                readingEvent.stopRecord(book.getEpubLastReadPage(), readDuration.getTime() / 1000);
                ((DbRepository) repository.dataSource).saveReadingEvent(readingEvent);
                readingEvent = null;
            }
            // pageLocation stays empty if anything above throws, and the study bar then gets an
            // empty location.
            pageLocation = ErrorLogger.toPageLocation(animator.currentPage).value;
        } catch (Exception ex) {
            AnalyticsHolder.logException(ex);
        }

        super.onPause();
        // Pending timer and reload callbacks are dropped so they do not run while the screen is
        // paused.
        timerHandler.removeCallbacks(timerRunnable);
        reloadHandler.removeCallbacks(reloadRunnable);

        // The book is read again here because the earlier copy lives only inside the try block.
        BookWrapper book = ((DbRepository) repository.dataSource).getBookById(bookId);
        Book studyBarBook = book.asStudyBarBook(pageLocation, book.getReadPortion());
        prefs.setStudyBarBook(studyBarBook);
        eventFlowBus.emit(new StudyBarEvent(studyBarBook));
        eventFlowBus.emit(new ReadingEndEvent(book.getId(), BookType.TYPE_EPUB));
    }

    private Date enterDate;
    private ReadingEvent readingEvent;

    @Override
    public void onResume() {
        super.onResume();
        // 10 * 60 * 1000 = 600000 ms. The lock gets a timeout of ten minutes from each resume, and
        // onPause releases it if it is still held.
        final int acquireTime = 10 * 60 * 1000;
        myWakeLock.acquire(acquireTime);
        enterDate = new Date();
        // A user id of -1 disables reading-event recording, as does a missing or sample book.
        int userId = this.commonServiceProxy.getUser().id;
        if (bookFile != null && !bookFile.getBook().isSample() && userId != -1)
            readingEvent = new ReadingEventBuilder(userId, bookFile.getBook().getId())
                    .openPage(bookFile.getBook().getEpubLastReadPage())
                    .type(bookFile.getFileType())
                    .filePath(bookFile.getFilePath())
                    .build();
        // On every resume after the first, the menu is hidden unless the drawer is open.
        if (!firstTime) {
            if (!layoutBinding.menuDrawer.isOpen())
                viewModel.menuVisible.setValue(false);
        } else
            firstTime = false;

        // Posting defers the work until the current main-thread message, including the pending
        // layout pass, has finished.
        new Handler(Looper.getMainLooper()).post(new PostLayoutRunnable(this, 2));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Handler myHandler = new Handler(Looper.getMainLooper());
            myHandler.post(new PostLayoutRunnable(this, 0));
        }
    }

    public void returnToPreSearchPage() {
        if (currentListNavMode() == ListNavMode.SEARCH) {
            ((EpubController) epubController).clearSearch();
        }
        setBrowsingHighlights(false);

        if (layoutBinding.searchPanel.isOpen())
            layoutBinding.searchPanel.close();

        safeHideCurrentSelection();
        // Returns to the page saved before list navigation began. Without one, the current page is
        // recomputed against the reader view and stays where it is.
        if (preListNavPage != null)
            animator.goToPage(preListNavPage);
        else {
            PagePosition currentPage = animator.currentPage;
            currentPage = ((EpubController) epubController).computePage(animator.host.getEpubReaderView(), currentPage);
            animator.setPage(currentPage);
        }

        if (layoutBinding.menuDrawer.isOpen())
            toggleMenu(true);
        // Both ways out of list navigation end by reporting the page as loaded.
        pageLoadCompleted();
    }

    @Override
    public void searchDialogDismissEnded() {
        // A negative index means no result was picked, so the search highlights are not kept after
        // the dialog closes.
        if (currentSearchResultIndex < 0) {
            viewModel.searchHighlights.clear();
        }

        viewModel.menuVisible.setValue(false);
        Epub epub = ((EpubController) epubController).engine;
        if (epub != null) {
            if (!epub.isReleased())
                animator.refreshPage();
        }
    }

    @Override
    public void searchDialogOnItemSelected(SearchResult item) {
        saveCurrentPage();
        List<SearchResult> searchResults = ((EpubController) epubController).hasSearchResults ? ((EpubController) epubController).searchResults : null;
        if (searchResults != null)
            for (int i = 0; i < searchResults.size(); i++) {
                // Matches by identity, so item must be an element of searchResults. Otherwise the
                // current index keeps its previous value.
                if (searchResults.get(i) == item) {
                    currentSearchResultIndex = i;
                    break;
                }
            }
        animator.goToPage(item.getPage());
    }

    @Override
    public List<SearchResult> searchDialogOnQuerySubmit(String query) {
        EpubController controller = (EpubController) epubController;
        ePUB engine = controller.engine;
        // Runs the native search for the query. The returned handle is wrapped in a vector marked
        // as owning its memory; the element wrappers built below pass false instead.
        long a = native_libsJNI.Faac6a5d2b519b0b587a43831a503e7e0(engine.nativeHandle, engine, query);
        StringUIntPairVector results = new StringUIntPairVector();
        results.ownsMemory = true;
        results.nativeHandle = a;
        // The value compared to zero here also bounds the loop below, so an empty search leaves
        // hasSearchResults false and the previous results list untouched.
        controller.hasSearchResults = native_libsJNI.F164c29498c5153d48b9ebb4b551be2ed(a, results) > 0L;
        if (controller.hasSearchResults) {
            SearchState state = controller.searchState;
            SearchQuery searchQuery = state.query;
            searchQuery.text = query;
            state.renderer.query = searchQuery;
            List<SearchResult> searchResults = controller.searchResults;
            // A successful search replaces the old results instead of adding to them.
            searchResults.clear();

            // The bound is read again on each pass, cast so the int index compares against the
            // long returned by the native call.
            for (int j = 0; (long) j < native_libsJNI.F164c29498c5153d48b9ebb4b551be2ed(results.nativeHandle, results); ++j) {
                ePUB engine2 = controller.engine;
                long a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.nativeHandle, results, j);
                StringUIntPair pair = new StringUIntPair(a1, false);
                String text = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pair.nativeHandle, pair);
                a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.nativeHandle, results, j);
                pair = new StringUIntPair(a1, false);
                long position = native_libsJNI.Fcac36d3c88f8930f04aa3a00f913b336(pair.nativeHandle, pair);
                position = native_libsJNI.F7f627b6e534650645ba2a09d30c7cc4c(engine2.nativeHandle, engine2, text, position);
                // An empty list always takes the hit. Otherwise a hit whose position equals that
                // of the entry ListUtils.getItem returns for index 1 is skipped.
                if (searchResults.size() <= 0 || ((SearchResult) ListUtils.getItem(searchResults, 1)).position != position) {
                    Epub engine3 = controller.engine;
                    a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.nativeHandle, results, j);
                    pair = new StringUIntPair(a1, false);
                    text = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pair.nativeHandle, pair);
                    searchResults.add(new SearchResult(engine3, text, position));
                }
            }

            SearchState ss = controller.searchState;
            List<SearchResult> list0 = new ArrayList();
            List<SearchResult> list1 = new ArrayList();
            // This loop expands each hit into one result per page it lands on. Results with no
            // pages are collected in list1 and dropped, and copies for extra pages go to list0 and
            // are appended afterwards.
            for (int j = 0; j < searchResults.size(); ++j) {
                SearchResult newEntry = searchResults.get(j);

                // A failure here is logged for this result only. The loop goes on, and a result
                // left with no pages is removed below.
                try {
                    SearchHits hits = ss.query.findHits(newEntry.position, newEntry.matchIndex, newEntry.text);
                    for (int index = 0; index < hits.indices.size(); ++index) {
                        ss.indexHolder.pageIndex = (Integer) hits.indices.get(index);
                        TextLayoutEngine renderer = ss.renderer;
                        int length = hits.length;
                        long offset = hits.getOffset();
                        PagePosition page = ss.buildPage(renderer.applyOptions(((AnalyticsTracker) renderer.query).toPosition(offset, length, renderer.adjustLength(length)), (ReaderOptions) renderer.options), (Integer) hits.indices.get(index));
                        // newEntry is still the list's own element here, so its pages list is
                        // filled in place.
                        newEntry.pages.add(page);
                    }
                } catch (Exception ex) {
                    AnalyticsHolder.logException(ex);
                }

                if (searchResults.get(j).pages != null && searchResults.get(j).pages.size() > 0) {
                    // A result found on several pages becomes one result per extra page
                    if (searchResults.get(j).pages.size() > 1) {
                        // For pages [p1, p2, p3] the original keeps all three, and two new results
                        // are made holding only p2 and p3.
                        List<PagePosition> subPageList = searchResults.get(j).pages.subList(1, searchResults.get(j).pages.size());
                        for (PagePosition pagePosition : subPageList) {
                            newEntry = new SearchResult(ss.epub, searchResults.get(j).text, searchResults.get(j).position);
                            newEntry.pages.add(pagePosition);
                            list0.add(newEntry);
                        }
                    }
                } else
                    list1.add(searchResults.get(j));
            }

            // Removal happens before the copies are appended, and the sort then places the copies
            // among the originals.
            searchResults.removeAll(list1);
            searchResults.addAll(list0);
            Collections.sort(searchResults, new SearchResultComparator(13));
            SearchCache cache = controller.searchCache;
            cache.query.text = query;
            cache.queryStore.query = cache.query;
            controller.searchQuery = query;
        }
        if (controller.hasSearchResults) {
            // A new result set invalidates any earlier selection, so no result is current until
            // one is picked.
            currentSearchResultIndex = -1;
            return ((EpubController) epubController).hasSearchResults ? ((EpubController) epubController).searchResults : null;
        } else
            return null;
    }

    @Override
    public void searchDialogOnSearchStopped() {
        ((EpubController) epubController).clearSearch();
    }

    public void setBuyFullVersionClick() {
        layoutBinding.buyFullVersionButton.setOnClickListener(new ButtonClickListener(this, 14));
    }

    public void setCloseSettingClick() {
        layoutBinding.closeSettingButton.setOnClickListener(new ButtonClickListener(this, 15));
    }

    public void setDecreaseBrightnessClick() {
        layoutBinding.decreaseBrightnessButton.setOnClickListener(new ButtonClickListener(this, 9));
    }

    public void setHomeClick() {
        layoutBinding.homeButton.setOnClickListener(new ButtonClickListener(this, 29));
    }

    public void setIncreaseBrightnessClick() {
        layoutBinding.increaseBrightnessButton.setOnClickListener(new ButtonClickListener(this, 25));
    }

    public void setJumpButtonClicked() {
        layoutBinding.jumpButton.setOnClickListener(new ButtonClickListener(this, 6));
    }

    public void setLargeImageClick() {
        layoutBinding.largeImageView.setOnClickListener(new ButtonClickListener(this, 12));
    }

    public void setNoteContentClick() {
        ir.zennetro.presentation.TextView noteContent = (ir.zennetro.presentation.TextView) layoutBinding.noteView.noteContent;
        noteContent.setOnClickListener(new ItemClickListener(this, 3));
    }

    public void setNoteFrameClick() {
        FrameLayout noteFrame = (FrameLayout) layoutBinding.noteView.noteFrame;
        noteFrame.setOnClickListener(new ButtonClickListener(this, 20));
    }

    public void setOnDecreaseFontSizeClick() {
        layoutBinding.decreaseFontSizeButton.setOnClickListener(new ButtonClickListener(this, 11));
    }

    public void setOnDecreaseLineSpacingClick() {
        layoutBinding.decreaseLineSpacingButton.setOnClickListener(new ButtonClickListener(this, 4));
    }

    public void setOnFindNextClick() {
        layoutBinding.findNextButton.setOnClickListener(new ItemClickListener(this, 2));
    }

    public void setOnFindPrevClick() {
        layoutBinding.findPrevButton.setOnClickListener(new ButtonClickListener(this, 28));
    }

    public void setOnIncreaseFontSizeClick() {
        layoutBinding.increaseFontSizeButton.setOnClickListener(new ButtonClickListener(this, 23));
    }

    public void setOnIncreaseLineSpacingClick() {
        layoutBinding.increaseLineSpacingButton.setOnClickListener(new ButtonClickListener(this, 24));
    }

    public void setOnJustifyClick() {
        layoutBinding.justifyButton.setOnClickListener(new ButtonClickListener(this, 8));
    }

    public void setOnNotJustifyClick() {
        layoutBinding.notJustifyButton.setOnClickListener(new ButtonClickListener(this, 0));
    }

    public void setOnResetConfigurationClick() {
        layoutBinding.resetConfigButton.setOnClickListener(new ButtonClickListener(this, 27));
    }

    public void setOpenContentFragmentClick() {
        layoutBinding.openContentButton.setOnClickListener(new ItemClickListener(this, 0));
    }

    public void setOpenSearchPanelClick() {
        layoutBinding.openSearchButton.setOnClickListener(new ButtonClickListener(this, 10));
    }

    public void setReturnToPreSearchPositionClick() {
        layoutBinding.returnToPreSearchButton.setOnClickListener(new ButtonClickListener(this, 5));
    }

    public void setScreenBrightness(int percent) {
        // Clamps to 1..100 before converting, so 0 becomes 0.01 and 150 becomes 1.0. The window
        // never gets 0 or a negative value, which means no override.
        percent = percent < 1 ? 1 : (percent > 100 ? 100 : percent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = percent / 100f;
        getWindow().setAttributes(params);
    }

    public void setSettingClick() {
        layoutBinding.settingButton.setOnClickListener(new ButtonClickListener(this, 3));
    }

    public void setShowSearchResultsClick() {
        ErrorLogger.bindTouchListener(layoutBinding.showSearchResultsButton, new ButtonClickListener(this, 21));
        ErrorLogger.bindTouchListener(layoutBinding.showSearchResultsButton2, new ButtonClickListener(this, 22));
    }

    public void setStopSearchClick() {
        layoutBinding.stopSearchButton.setOnClickListener(new ButtonClickListener(this, 13));
    }

    public void setSwitchToGrayModeClick() {
        layoutBinding.grayModeButton.setOnClickListener(new ButtonClickListener(this, 7));
        layoutBinding.grayModeAltButton.setOnClickListener(new ButtonClickListener(this, 16));
    }

    public void setSwitchToNightModeClick() {
        layoutBinding.nightModeButton.setOnClickListener(new ButtonClickListener(this, 1));
        layoutBinding.nightModeAltButton.setOnClickListener(new ButtonClickListener(this, 2));
    }

    public void setSwitchToSepiaModeClick() {
        layoutBinding.sepiaModeButton.setOnClickListener(new ButtonClickListener(this, 26));
        layoutBinding.sepiaModeAltButton.setOnClickListener(new ItemClickListener(this, 1));
    }

    public void setSwitchToWhiteModeClick() {
        layoutBinding.whiteModeButton.setOnClickListener(new ItemClickListener(this, 4));
        layoutBinding.whiteModeAltButton.setOnClickListener(new ItemClickListener(this, 5));
    }

    public void showSearchResults() {
        if (searchDialogFragment == null)
            return;

        searchDialogFragment.setDelegate(this);
        // The font name is passed only for right-to-left books; otherwise null is sent.
        searchDialogFragment.setArguments(EpubSearchViewDialogFragment.prepareInputBundle("", ((EpubController) epubController).searchQuery, bookId, currentTheme, isRtl ? currentFontName : null, isRtl));
        searchDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Unlike returnToPreSearchPage, this stays on the current page after clearing search state.
     */
    public void stopListNav() {
        if (currentListNavMode() == ListNavMode.SEARCH) {
            ((EpubController) epubController).clearSearch();
            viewModel.searchHighlights.clear();
        }
        setBrowsingHighlights(false);
        layoutBinding.searchPanel.close();
        safeHideCurrentSelection();

        PagePosition currentPage = animator.currentPage;
        currentPage = ((EpubController) epubController).computePage(animator.host.getEpubReaderView(), currentPage);
        animator.setPage(currentPage);

        if (layoutBinding.menuDrawer.isOpen())
            toggleMenu(true);
        pageLoadCompleted();
    }

    private PowerManager.WakeLock myWakeLock;

    private String currentTheme = "Sepia";
    private String currentFontName = "";
    private boolean isRtl = true;
    private EpubControllerContract epubController;
    private ReaderPrefConfig prefConfig;
    @Inject
    Prefs prefs;

    private boolean firstTime = true;
    Thread.UncaughtExceptionHandler basicExceptionHandler;

    private PageAnimator animator;
    EpubReaderViewModel viewModel;
    /**
     * Handlers created without a Looper bind to the thread constructing the activity, so their
     * callbacks run on the main thread.
     */
    private Handler reloadHandler = new Handler();
    private Runnable reloadRunnable = new ReloadRunnable(this, 23);
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new TimerRunnable(this);
    private EpubReaderLayoutBinding layoutBinding;

}
