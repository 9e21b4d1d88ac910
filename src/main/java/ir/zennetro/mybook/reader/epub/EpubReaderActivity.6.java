package ir.zennetro.mybook.reader.epub;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.TooltipCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.R;
import ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.privazo_epub.view.EpubReaderView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;
import unnamed.PageTextAnimationListener;
import unnamed.FileRequestCallback;
import unnamed.NightTheme;
import unnamed.PortionFormatter;
import unnamed.NoteDialogListener;
import unnamed.HighlightSelectionState;
import unnamed.GrayTheme;
import unnamed.HighlightSpan;
import unnamed.EpubScrollReporter;
import unnamed.LinkSpan;
import unnamed.DefaultTheme;
import unnamed.ReaderMenuListener;
import unnamed.SelectionHandle;
import unnamed.TextPosition;
import unnamed.FontSelectedListener;
import unnamed.ReaderPrefConfig;
import unnamed.InkReaderTheme;
import unnamed.EpubReaderLayoutBinding;
import unnamed.PageContainerView;
import unnamed.PageInfo;
import unnamed.ChapterInfo;
import unnamed.HighlightController;
import unnamed.q83;
import unnamed.ReaderScreenCallbacks;
import unnamed.AnalyticsTracker;
import unnamed.ReaderTheme;
import unnamed.EpubControllerImpl;
import unnamed.EpubController;
import unnamed.FontSpinnerAdapter;
import unnamed.ReaderAnimator;
import unnamed.EpubScrollReporterImpl;
import unnamed.HighlightMenu;
import unnamed.BrightnessCheckedListener;
import unnamed.SubscriptionChecker;
import unnamed.DensityUtils;
import unnamed.AnalyticsHolder;
import unnamed.ListNavMode;
import unnamed.SepiaTheme;

/**
 * Reader screen for EPUB books. It keeps a front and a behind page view in step, re-lays text
 * selections after each page load, and saves highlights and notes.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {
    @Inject
    PrivazoAppRepository repository;
    FontSpinnerAdapter spinnerAdapter;

    private EpubReaderLayoutBinding layoutBinding;
    private EpubController epubController;
    private ReaderAnimator animator;
    private EpubReaderView frontView;
    private EpubReaderView behindView;
    private ReaderPrefConfig prefConfig;
    private int bookId;
    private OverlayImageFrame currentMode;

    private ReaderTheme theme = null;
    private String currentFontName = "";
    private BookFile bookFile;
    private PageInfo undoPage = null;
    /**
     * Page shown before list navigation began. Its number is what the list-nav label reports.
     */
    private PageInfo preListNavPage = null;
    private PageInfo lastPageBeforeUpdate = null;
    EpubReaderViewModel viewModel;
    private boolean isBrowsingHighlights = false;
    private final EpubScrollReporter epubScrollReporter = new EpubScrollReporterImpl(this);
    /**
     * Defaults to right-to-left. This flag picks mode buttons, tooltip sides and digit formatting.
     */
    private boolean isRtl = true;
    private boolean delayOperationUntilRelayout = false;
    private boolean firstTimePageLoad = false;

    private final CompoundButton.OnCheckedChangeListener brightnessCheckboxListener = new BrightnessCheckedListener(this, 1);
    private HighlightController highlightController;
    private HighlightMenu highlightMenu;
    private BookHighlight currentHighlight;

    private void pageLoadCompleted() {
        // The file request runs once, on the first page load only. It runs only for subscribers
        // reading a non-sample book. Any exception is logged and swallowed so the progress bar and
        // selection below still update.
        if (firstTimePageLoad) {
            firstTimePageLoad = false;
            try {
                if (SubscriptionChecker.hasSubscription() && !bookFile.getBook().isSample()) {
                    repository.fileRepository.requestBookFile(bookFile.getBook().getId(), bookFile.getFilePath(), new FileRequestCallback(this, 6));
                }
            } catch (Exception e) {
                AnalyticsHolder.logException(e);
            }
        }

        syncJumpIcons();
        EpubControllerImpl controller = (EpubControllerImpl) epubController;
        PageInfo currentPage = animator.currentPage;
        // Reading progress in percent; the last and first pages are pinned to 100 and 0
        layoutBinding.readingProgress.setProgress(controller.isLastPage(currentPage) ? 100
                : controller.isFirstPage(currentPage) ? 0
                : (int) Math.ceil((double) controller.getPageNumber(currentPage) / controller.pageCount * 100.0 - 1e-09));
        // The list-nav bar shows only while a list navigation mode is active. Its label gives the
        // page number of preListNavPage, not the current page.
        ListNavMode listNavMode = currentListNavMode();
        if (listNavMode != null) {
            syncListNavIcons(listNavMode);
            layoutBinding.listNavBar.setVisibility(View.VISIBLE);
            int pageNo = ((EpubControllerImpl) epubController).getPageNumber(preListNavPage);
            // In right-to-left layout the page number is shown with PortionFormatter digits.
            String pageText = isRtl ? PortionFormatter.formatDigits(String.valueOf(pageNo)) : String.valueOf(pageNo);
            layoutBinding.listNavLabel.setText(getString(R.string.showingPortion, pageText));
        } else {
            layoutBinding.listNavBar.setVisibility(View.GONE);
        }
        // Re-lay the current selection and its handles onto the newly loaded page
        if (highlightController != null && (highlightController.dragging || highlightController.extending || !highlightController.saved)) {
            PageInfo page = animator.currentPage;
            PageContainerView pageView = highlightController.pageView;
            Layout layout = pageView.getLayout();
            pageView.getLocationInWindow(highlightController.locationInWindow);
            int left, right;
            highlightController.layout = layout;
            highlightController.page = page;
            highlightController.text = (Spannable) pageView.getText();
            if (highlightController.dragging) {
                if (highlightController.forward) {
                    left = highlightController.offsetInPage(highlightController.selectionStart, page);
                    // The dragged end follows touchX at a y just past the bottom of the layout,
                    // while the fixed selectionStart is mapped onto this page. The backward case
                    // below uses y = 1 at the top instead.
                    right = highlightController.offsetAt(layout, page.text, highlightController.touchX, layout.getHeight() + 1, false);
                } else {
                    left = highlightController.offsetAt(layout, page.text, highlightController.touchX, 1, true);
                    right = highlightController.offsetInPage(highlightController.selectionEnd, page);
                }
            } else {
                if (highlightController.extending) {
                    if (highlightController.forward) {
                        // offsetInPage gives -1 when the anchor is not on this page. In that case
                        // either the start or the end moves to the touch, chosen by comparing the
                        // anchor with the touched position. The other end is marked -1 as
                        // off-page.
                        if (highlightController.offsetInPage(highlightController.anchorStart, page) == -1) {
                            int offset = highlightController.offsetAt(layout, page.text, highlightController.touchX, pageView.getHeight() + 1, true);
                            int[] range = {offset, offset + 1};
                            HighlightController.adjustRange(page.text, offset, range);
                            left = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[0], true);
                            TextPosition c = highlightController.positionAt(left, left < highlightController.text.length());
                            if (highlightController.anchorStart.compareTo(c) >= 0) {
                                highlightController.selectionStart = c;
                                HighlightController.applyStartRange(highlightController.text, range);
                                right = -1;
                            } else {
                                int endOffset = highlightController.offsetAt(layout, page.text, highlightController.touchX, pageView.getHeight() + 1, false);
                                range = new int[]{endOffset - 1, endOffset};
                                HighlightController.adjustRange(page.text, endOffset, range);
                                right = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[1], false);
                                highlightController.selectionEnd = highlightController.positionAt(right, false);
                                HighlightController.applyEndRange(highlightController.text, range);
                                left = -1;
                            }
                            highlightController.rangeStart = range[0];
                            highlightController.rangeEnd = range[1];
                        } else {
                            left = highlightController.offsetInPage(highlightController.anchorStart, page);
                            highlightController.rangeStart = left;
                            int[] range = new int[2];
                            int offset = highlightController.offsetAt(layout, page.text, highlightController.touchX, layout.getHeight() + 1, false);
                            highlightController.rangeEnd = highlightController.offsetInPage(highlightController.anchorEnd, page);
                            range[0] = offset - 1;
                            range[1] = offset;
                            HighlightController.adjustRange(page.text, offset - 1, range);
                            right = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[1], false);
                            // If the touch went back past the anchor, the sides swap. The snapped
                            // range start becomes the left end and the anchor's page end becomes
                            // the right end.
                            if (left > right) {
                                left = range[0];
                                right = highlightController.rangeEnd;
                            }
                            highlightController.selectionEnd = highlightController.positionAt(right, false);
                        }
                    } else if (highlightController.offsetInPage(highlightController.anchorEnd, page) == -1) {
                        int offset = highlightController.offsetAt(layout, page.text, highlightController.touchX, 1, false);
                        // Math.max clamps the range for a touch at offset 0 to [0,1] rather than
                        // [-1,0].
                        int[] range = {Math.max(0, offset - 1), Math.max(1, offset)};
                        HighlightController.adjustRange(page.text, offset, range);
                        right = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[1], false);
                        TextPosition c2 = highlightController.positionAt(right, right == 0);
                        if (highlightController.anchorEnd.compareTo(c2) < 0) {
                            highlightController.selectionEnd = c2;
                            HighlightController.applyEndRange(highlightController.text, range);
                            left = -1;
                        } else {
                            int startOffset = highlightController.offsetAt(layout, page.text, highlightController.touchX, 1, true);
                            range = new int[]{startOffset, startOffset + 1};
                            HighlightController.adjustRange(page.text, startOffset, range);
                            left = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[0], true);
                            highlightController.selectionStart = highlightController.positionAt(left, true);
                            HighlightController.applyStartRange(highlightController.text, range);
                            right = -1;
                        }
                        highlightController.rangeStart = range[0];
                        highlightController.rangeEnd = range[1];
                    } else {
                        right = highlightController.offsetInPage(highlightController.anchorEnd, page);
                        highlightController.rangeEnd = right;
                        int[] range = new int[2];
                        int offset = highlightController.offsetAt(layout, page.text, highlightController.touchX, 1, true);
                        highlightController.rangeStart = highlightController.offsetInPage(highlightController.anchorStart, page);
                        range[0] = offset;
                        range[1] = offset + 1;
                        HighlightController.adjustRange(page.text, offset, range);
                        left = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[0], true);
                        // Same swap for a backward extension. The anchor's page start becomes the
                        // left end and the touched range end becomes the right end.
                        if (left > right) {
                            left = highlightController.rangeStart;
                            right = range[1];
                        }
                        highlightController.selectionEnd = highlightController.positionAt(right, false);
                    }
                } else {
                    left = highlightController.offsetInPage(highlightController.selectionStart, page);
                    right = highlightController.offsetInPage(highlightController.selectionEnd, page);
                }
            }
            SelectionHandle selectionHandle;
            int[] position = highlightController.handlePosition;
            selectionHandle = highlightController.startHandle;
            // Left = -1 means the start lies before this page. The handle is parked at offset 0
            // and hidden, and the selection runs from the page start.
            if (left == -1) {
                left = 0;
                highlightController.computeHandlePosition(layout, 0, position);
                selectionHandle.moveTo(position[0], position[1], position[2]);
                selectionHandle.hide();
            } else if (!highlightController.handlesShown) {
                highlightController.computeHandlePosition(layout, left, position);
                selectionHandle.moveTo(position[0], position[1], position[2]);
            } else {
                highlightController.computeHandlePosition(layout, left, position);
                if (selectionHandle.popup.isShowing()) {
                    selectionHandle.animateTo(position[0], position[1], position[2]);
                } else {
                    selectionHandle.show(position[0], position[1], position[2]);
                }
            }

            selectionHandle = highlightController.endHandle;
            // Right = -1 means the end lies past this page. The handle is parked at the text
            // length and hidden, and the selection runs to the page end.
            if (right == -1) {
                right = page.text.length();
                highlightController.computeHandlePosition(layout, right, position);
                selectionHandle.moveTo(position[0], position[1], position[2]);
                selectionHandle.hide();
            } else if (!highlightController.handlesShown) {
                highlightController.computeHandlePosition(layout, right, position);
                selectionHandle.moveTo(position[0], position[1], position[2]);
            } else {
                highlightController.computeHandlePosition(layout, right, position);
                if (selectionHandle.popup.isShowing()) {
                    selectionHandle.animateTo(position[0], position[1], position[2]);
                } else {
                    selectionHandle.show(position[0], position[1], position[2]);
                }
            }

            // With no drag, no extension and no selection, the span collapses to 0..0 instead of
            // calling setSelection.
            if (!highlightController.dragging && !highlightController.extending && !highlightController.hasSelection()) {
                highlightController.spanStart = 0;
                highlightController.spanEnd = 0;
            } else {
                highlightController.setSelection(left, right);
            }
            // The dragged end is read back after setSelection so the stored position matches the
            // offset snapped on this page.
            if (highlightController.dragging) {
                if (highlightController.forward) {
                    highlightController.selectionEnd = highlightController.getEndPosition();
                } else {
                    highlightController.selectionStart = highlightController.getStartPosition();
                }
            }
        }
    }
/**
 * These static methods let other classes reach this activity's private members and methods through
 * an instance.
 */
public static void invokeOnboardingAction(EpubReaderActivity o){
  o._lambda$maybeShowHighlightOnboarding$44();
}
public static boolean isDelayOperationUntilRelayout(EpubReaderActivity o){
return o.delayOperationUntilRelayout;
}

public static void forceHideNoteView(EpubReaderActivity o){
  o.hideNoteView(true);
}
public static void onOpenContentFragmentClick(EpubReaderActivity o,  View view){
  o._lambda$setOpenContentFragmentClick$8(view);
}
public static EpubController getEpubController(EpubReaderActivity o){
  return o.epubController;
}
public static boolean checkJustifyLastLine(EpubReaderActivity o){
return o.isJustifyLastLine();
}
/**
 * Only the highlight list-nav icons depend on the highlight count, so other modes are left alone.
 */
private void refreshHighlightListNavCounter() {
        ListNavMode listNavMode = currentListNavMode();
        if (listNavMode == ListNavMode.HIGHLIGHT) syncListNavIcons(ListNavMode.HIGHLIGHT);
    }

    private String removeLinkSpans(Spannable text) {
        String fullText = text.toString();
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        if (links != null && links.length != 0) {

            ArrayList<Integer> anchorStartPos = new ArrayList<>();
            ArrayList<Integer> anchorEndPos = new ArrayList<>();

            for (int j = links.length - 1; j >= 0; --j) {
                LinkSpan span = links[j];
                // Only links whose href contains '#' are stripped. Other links keep their text.
                // With no such link, the text comes back unchanged.
                if (span.href.contains("#")) {
                    int b = text.getSpanStart(span);
                    int c = text.getSpanEnd(span);
                    anchorStartPos.add(b);
                    anchorEndPos.add(c);
                }
            }

            if (anchorStartPos.size() > 0) {
                int linkCount = anchorStartPos.size();
                Integer[] startPos = new Integer[linkCount];
                Integer[] endPos = new Integer[anchorEndPos.size()];
                anchorStartPos.toArray(startPos);
                anchorEndPos.toArray(endPos);

                // sort by start descending so earlier removals don't shift later ranges
                for (int x = 0; x < linkCount; ++x) {
                    for (int y = 1; y < linkCount; ++y) {
                        if (startPos[y - 1] < startPos[y]) {
                            int swapStart = startPos[y - 1];
                            startPos[y - 1] = startPos[y];
                            startPos[y] = swapStart;
                            int swapEnd = endPos[y - 1];
                            endPos[y - 1] = endPos[y];
                            endPos[y] = swapEnd;
                        }
                    }
                }

                // Ranges are cut from the highest start down. Each cut then only shortens text
                // after the ranges still to be cut. With links at [2,4) and [6,8) in a 10-char
                // string, [6,8) is removed first and [2,4) still points at the same characters.
                for (int x = 0; x < linkCount; ++x) {
                    fullText = fullText.substring(0, startPos[x]) + fullText.subSequence(endPos[x], fullText.length());
                }
            }
        }

        return fullText;
    }
    public static void onJumpButtonClick(EpubReaderActivity o, View view){
o._lambda$setJumpButtonClicked$37(view);
}
public static EpubScrollReporter getEpubScrollReporter(EpubReaderActivity o){
  return o.epubScrollReporter;
}
public static void runLineBackward(EpubReaderActivity o){
  o.lineBackwardOperation();
}
    private void safeHideCurrentSelection() {
        // Only an unsaved selection is cleared from the text. A saved highlight keeps its span.
        // All references are then dropped so the next selection starts fresh.
        if (highlightController != null && !highlightController.saved) {
            highlightController.clearSelection();
        }

        if (highlightMenu != null) highlightMenu.dismiss();
        highlightController = null;
        highlightMenu = null;
        currentHighlight = null;
    }

    /**
     * Opening a new undo point discards any page kept from before an update.
     */
    private void saveCurrentPage() {
        lastPageBeforeUpdate = null;
        undoPage = animator.currentPage;
    }

    private void saveNote(int idx, String note) {
        if (highlightController != null) { highlightController.setColor(theme.getHighlightColors()[idx]); }

        if (currentHighlight == null && highlightController != null) {
            TextPosition start = highlightController.getStartPosition();
            TextPosition end = highlightController.getEndPosition();
            currentHighlight = new BookHighlight(animator.currentPage.sectionIndex, start.elementIndex, start.charOffset, end.elementIndex, end.charOffset, bookFile.getFilePath());
            currentHighlight.setColorIndex(idx);
            currentHighlight.setCreationDate(new Date());
            currentHighlight.setNote(note);
            ((DbRepository) repository.dbRepository).insertHighlight(currentHighlight, bookId);
            refreshHighlightListNavCounter();

            // mark the selection as saved and re-attach its span under the stored highlight id
            int id = currentHighlight.getId();
            // saved must be set before safeHideCurrentSelection runs at the end of saveNote, or
            // the just-stored selection would be cleared from the text.
            highlightController.saved = true;
            HighlightSpan span = highlightController.highlightSpan;
            if (span != null) {
                highlightController.text.removeSpan(span);
                span.highlightId = id;
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The span is removed and set again so it
                // carries the new highlight id over the same spanStart..spanEnd.
                highlightController.text.setSpan(span, highlightController.spanStart, highlightController.spanEnd, 33);
            }
        } else if (currentHighlight != null && (currentHighlight.getColorIndex() != idx ||
                (currentHighlight.getNote() != null && note.compareTo(currentHighlight.getNote()) != 0) ||
                (currentHighlight.getNote() == null && !q83.M(note)))) {
            currentHighlight.setNote(note);
            currentHighlight.setColorIndex(idx);
            highlightController.setColor(theme.getHighlightColors()[idx]);
            ((DbRepository) repository.dbRepository).updateHighlight(currentHighlight);
        }
        if (currentHighlight != null) {
            applyNote(animator.pageHolder.getEpubReaderView(), highlightController, currentHighlight);
        }
        prefConfig.highlightColorIndex = idx;
        safeHideCurrentSelection();
    }

    private void sendSettingDataToAnalytics(String eventName){
        AnalyticsTracker.getInstance(this);
        getResources().getString(R.string.screen);
        getResources().getString(R.string.BookReaderNumber);
    }

    private void setBrightnessCheckBoxListener() {
        layoutBinding.autoBrightnessCheckBox.setOnCheckedChangeListener(brightnessCheckboxListener);
    }

    private void setBrowsingHighlights(boolean value) {
        isBrowsingHighlights = value;
        // Leaving highlight browsing empties both selected sets and ends selection mode. Entering
        // it keeps them.
        if (!value) {
            HighlightSelectionState selectionState = viewModel.highlightSelection;
            ((HashSet) selectionState.selectedNotes).clear();
            ((HashSet) selectionState.selectedHighlights).clear();
            selectionState.selectionMode = false;
        }
    }

    private void setClickListeners() {
        setLargeImageClick();
        setHomeClick();
        setSettingClick();
        setOpenContentFragmentClick();
        setOpenSearchPanelClick();
        setBuyFullVersionClick();
        setIncreaseBrightnessClick();
        setDecreaseBrightnessClick();
        setSwitchToNightModeClick();
        setSwitchToGrayModeClick();
        setSwitchToSepiaModeClick();
        setSwitchToWhiteModeClick();
        setOnIncreaseFontSizeClick();
        setOnDecreaseFontSizeClick();
        setOnIncreaseLineSpacingClick();
        setOnDecreaseLineSpacingClick();
        setOnResetConfigurationClick();
        setOnJustifyClick();
        setOnNotJustifyClick();
        setCloseSettingClick();
        setStopSearchClick();
        setReturnToPreSearchPositionClick();
        setShowSearchResultsClick();
        setOnFindNextClick();
        setOnFindPrevClick();
        setJumpButtonClicked();
        setNoteFrameClick();
        setNoteContentClick();
        setBrightnessCheckBoxListener();
    }

    private void setCurrentFont() {
        currentFontName = prefConfig.fontName;
        // Both views get the same font, so the page behind matches the one in front when they
        // swap.
        frontView.setFont(currentFontName);
        behindView.setFont(currentFontName);

        layoutBinding.fontSpinner.setOnItemSelectedListener(new FontSelectedListener(this));

        spinnerAdapter = new FontSpinnerAdapter(this, theme);
        layoutBinding.fontSpinner.setAdapter(spinnerAdapter);
        // The spinner starts on the saved font without an animated selection.
        layoutBinding.fontSpinner.setSelection(FontSpinnerAdapter.indexOf(currentFontName), false);
    }

    private void setCurrentTheme(ReaderTheme theme) {
        if (theme instanceof DefaultTheme)
            currentMode = isRtl ? layoutBinding.whiteModeRtl : layoutBinding.whiteModeLtr;
        else if (theme instanceof SepiaTheme)
            currentMode = isRtl ? layoutBinding.sepiaModeRtl : layoutBinding.sepiaModeLtr;
        else if (theme instanceof GrayTheme)
            currentMode = isRtl ? layoutBinding.grayModeRtl : layoutBinding.grayModeLtr;
        else if (theme instanceof NightTheme)
            currentMode = isRtl ? layoutBinding.nightModeRtl : layoutBinding.nightModeLtr;
            else if(theme instanceof InkReaderTheme)
            currentMode = isRtl ? layoutBinding.whiteModeRtl : layoutBinding.whiteModeLtr;
    }

    private void setPageFooter(PageContainerView frontView, PageInfo currentPage, boolean animate) {
        String footer;
        switch (prefConfig.footerMode) {
            case 0:
                // Footer mode 0 uses the page number string, mode 1 the bare page number, and any
                // other mode leaves the footer empty.
                footer = getPageNumberString(currentPage, isRtl);
                break;
            case 1:
                if (isRtl) {
                    footer = PortionFormatter.formatNumber(((EpubControllerImpl) epubController).getPageNumber(currentPage));
                } else {
                    footer = String.valueOf(((EpubControllerImpl) epubController).getPageNumber(currentPage));
                }
                break;
            default:
                footer = "";
                break;
        }
        // The old text scales to zero about its center over 100 ms. fillAfter keeps it collapsed
        // until the listener applies the new text.
        if (animate) {
            // shrink the old footer; the listener sets the new text when it ends
            EpubReaderView container = (EpubReaderView) frontView.getContainer();
            Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, container.footerView.getWidth() / 2,
                    container.footerView.getHeight() / 2);
            animation.setDuration(100L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new PageTextAnimationListener(container, footer, 1));
            container.footerView.startAnimation(animation);
        } else {
            frontView.getContainer().setFooter(footer);
        }
    }

    private void setPageHeader(PageContainerView frontView, ChapterInfo chapter, boolean animate) {
        String header;
        switch (prefConfig.headerMode) {
            case 0:
                if (chapter != null) {
                    String title = chapter.title;
                    if (title != null) {
                        header = bookFile.getBook().getTitle() + "  |  " + title;
                        break;
                    }
                }
            // Case 0 falls through to case 2 when there is no chapter or no title, so the header
            // shows just the book title.
            case 2:
                header = bookFile.getBook().getTitle();
                break;
            case 1:
                if (chapter != null) {
                    String title = chapter.title;
                    header = title != null ? title : "";
                } else {
                    header = "";
                }
                break;
            default:
                header = "";
                break;
        }
        if (animate) {
            // shrink the old header; the listener sets the new text when it ends
            EpubReaderView container = (EpubReaderView) frontView.getContainer();
            Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, container.headerView.getWidth() / 2,
                    container.headerView.getHeight() / 2);
            animation.setDuration(100L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new PageTextAnimationListener(container, header, 0));
            container.headerView.startAnimation(animation);
        } else {
            frontView.getContainer().setHeader(header);
        }
    }


    private void setTheme(ReaderTheme theme, View button) {
        // The animation origin is taken from the button before the theme changes. The theme key is
        // then stored in prefConfig.
        changeThemeAnimation(DensityUtils.locationOf(button));

        this.theme = theme;
        ((EpubControllerImpl) epubController).applyTheme(this, theme);
        syncColorProfileIcons(theme);
        prefConfig.themeName = theme.getKey();
    }

    
    private void setTopOffset() {
        int topOffset;
        if (!DensityUtils.isFullscreen(this)) {
            Rect winRect = new Rect();
            int titleHeight
                    = winRect.top;
            topOffset = titleHeight;
        } else {
            topOffset = 0;
        }
        // The top bar margin is changed only for a nonzero offset. Fullscreen always gives zero.
        if (topOffset == 0) return;
        ((RelativeLayout.LayoutParams) layoutBinding.topBar.getLayoutParams())
                .setMargins(0, topOffset, 0, 0);
    }

    private void setupListNavTooltips() {
        TooltipCompat.setTooltipText(layoutBinding.indexListNavButton, getString(R.string.index));
        TooltipCompat.setTooltipText(layoutBinding.highlightListNavButton, getString(R.string.highlights));
        // The left and right buttons are mirrored: in right-to-left layout the left one goes
        // forward.
        TooltipCompat.setTooltipText(layoutBinding.listNavLeftButton, getString(isRtl ? R.string.forward : R.string.backward ));
        TooltipCompat.setTooltipText(layoutBinding.listNavRightButton, getString(!isRtl ? R.string.forward : R.string.backward ));
    }

}
