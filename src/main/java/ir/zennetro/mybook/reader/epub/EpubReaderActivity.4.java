package ir.zennetro.mybook.reader.epub;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.R;
import ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.native_libs.StringUIntPair;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.privazo_epub.view.EpubReaderView;
import java.util.regex.Pattern;

import javax.inject.Inject;

import unnamed.ActivityTask;
import unnamed.AnalyticsHolder;
import unnamed.AnalyticsTracker;
import unnamed.AppContextHolder;
import unnamed.BrightnessCheckedListener;
import unnamed.DefaultTheme;
import unnamed.DensityUtils;
import unnamed.DialogFactory;
import unnamed.EpubController;
import unnamed.EpubControllerImpl;
import unnamed.EpubReaderLayoutBinding;
import unnamed.EpubTextView;
import unnamed.FontUtils;
import unnamed.GrayTheme;
import unnamed.HighlightController;
import unnamed.InsetsObserver;
import unnamed.NightTheme;
import unnamed.NotePanelAnimationListener;
import unnamed.NoteDialogListener;
import unnamed.PageAnimator;
import unnamed.PageChangedEvent;
import unnamed.PageState;
import unnamed.PortionFormatter;
import unnamed.ReaderConfig;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.SearchRunnable;
import unnamed.SepiaTheme;
import unnamed.TextJustifier;
import unnamed.UnitResult;

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {
    private static final String PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED = "PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED";
    private final CompoundButton.OnCheckedChangeListener brightnessCheckboxListener = new BrightnessCheckedListener(this,1);
    EpubReaderViewModel viewModel;
    @Inject
    Prefs prefs;
    
    
    private EpubReaderView frontView;
    

    private EpubReaderView behindView;
    private EpubReaderLayoutBinding layoutBinding;
    private int bookId;
    private String currentFontName = "";
    private ReaderConfig config;
    private ReaderPrefConfig prefConfig;
    private EpubController epubController;
    private HighlightController highlightController;
    private BookHighlight currentHighlight;
    private int notePointerLeft;
    private int noteViewTopMargin;
    private PageAnimator animator;
    private PageState undoPage = null;
    private int pageTranslation;
    /**
     * This holds the page to return to after font, spacing or reset changes. It is set only while
     * null.
     */
    private PageState lastPageBeforeUpdate = null;
    private int defaultBrightness;
    private int navBarInsetBottom = 0;
    private boolean isRtl = true;
    private boolean preventAnyNoteAnimation = false;
    private boolean animateFrame = false;
    /**
     * This counts search-panel clicks, and only the transition from 0 opens search.
     */
    private int searchCounter = 0;

    private OverlayImageFrame currentMode;

    private Handler reloadHandler = new Handler();
    private Runnable reloadRunnable = new ActivityTask(this, 23);

    /**
     * Measures the text in the nazanin font at reader_textsize, wrapped at reader_textview_width,
     * against a one-line sample laid out with the same paint and width. Returns true only when the
     * text is more than 15 sample lines tall.
     */
    private Boolean isLinesFit(String str){
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.reader_textsize));
        textPaint.setTypeface(ResourcesCompat.getFont(AppContextHolder.context, R.font.nazanin));
        int width=(int)getResources().getDimension(R.dimen.reader_textview_width);
        StaticLayout secondLayout = new StaticLayout("یک لاین",textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        StaticLayout textLayout = new StaticLayout(str,textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        float secondHeight = secondLayout.getHeight();
        float textHeight = textLayout.getHeight();
        // For a 40px sample line, 640px of text gives 16 and returns true, while 600px gives
        // exactly 15 and returns false.
        float linesRatio = textHeight/secondHeight;
        return linesRatio>15;
    }

    /**
     * These static accessors expose private members and methods to classes that hold a reference
     * to this activity.
     */
    public static void accessTrackScreenView(EpubReaderActivity activity) {
        activity.trackScreenView();
    }

    public static CompoundButton.OnCheckedChangeListener accessBrightnessCheckboxListener(EpubReaderActivity activity) {
        return activity.brightnessCheckboxListener;
    }

    public static void accessClearUpOtherHighlights(EpubReaderActivity activity, int highlightId) {
        activity.clearUpOtherHighlights(highlightId);
    }

    public static void accessShowSearchResultsClick(EpubReaderActivity activity, View view) {
        activity.showSearchResultsClick(view);
    }

    public static ReaderConfig accessConfig(EpubReaderActivity activity) {
        return activity.config;
    }

    public static void accessDeleteCurrentHighlight(EpubReaderActivity activity) {
        activity.deleteCurrentHighlight();
    }

    public static void accessDecreaseBrightnessClick(EpubReaderActivity activity, View view) {
        activity.decreaseBrightnessClick(view);
    }

    public static String accessCurrentFontName(EpubReaderActivity activity) {
        return activity.currentFontName;
    }

    public static void accessFbReaderPositionConverted(EpubReaderActivity activity, StringUIntPair pair) {
        activity.fbReaderPositionConverted(pair);
    }

    
    /**
     * When the note's top margin is at or below one third of the screen height, the page slides up
     * and the note frame is pinned at that third. Otherwise the panel opens where the highlight
     * already sits.
     */
    private void keepAnimatingToShowNotePanel(BookHighlight highlight) {
        final int[] lastLocation = new int[3];
        highlightController.positionTracker.fillLocation(lastLocation);

        if (noteViewTopMargin >= DensityUtils.getDisplayMetrics(this).heightPixels / 3) {
            int pageTranslationMax = DensityUtils.getDisplayMetrics(this).heightPixels / 3;
            // This is read from the old noteViewTopMargin, so it must stay above the reassignment
            // on the next line. With 1800px height, the limit is 600, and a margin of 900 starts
            // the note 300px low.
            int noteTranslationFrom = noteViewTopMargin - pageTranslationMax;
            noteViewTopMargin = lastLocation[2];
            animateFrame = true;
            int pageTranslationFrom = pageTranslation;
            // This moves the page up by however far the highlight now sits below the one-third
            // line. A new margin of 700 against a limit of 600 gives 100.
            pageTranslation = -(pageTranslationMax - noteViewTopMargin);
            // The animation starts from the previous translation so the page continues from where
            // it was left. setFillAfter keeps the end position, because a TranslateAnimation does
            // not move the layout itself.
            Animation slideUpTranslateAnimation = new TranslateAnimation(0, 0, -pageTranslationFrom, -pageTranslation);
            slideUpTranslateAnimation.setDuration(300);
            slideUpTranslateAnimation.setFillAfter(true);
            layoutBinding.pageContainer.startAnimation(slideUpTranslateAnimation);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.noteLayout.noteFrame).getLayoutParams();
            // The frame is laid out at the one-third line, and the animation below slides it from
            // noteTranslationFrom down to offset 0 there.
            params.setMargins(0, pageTranslationMax, 0, 0);
            ((FrameLayout) layoutBinding.noteLayout.noteFrame).requestLayout();

            final Animation anim = new TranslateAnimation(0, 0, noteTranslationFrom, 0);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new NotePanelAnimationListener(this, highlight, pageTranslationMax));
            ((FrameLayout) layoutBinding.noteLayout.noteFrame).startAnimation(anim);

        } else {
            showNotePanel(highlight, noteViewTopMargin, notePointerLeft);
        }
    }

    private void contentDialogDismissed() {
        toggleMenu(true);
    }

    private static void toggleStatusBars(WindowInsetsControllerCompat window, Boolean visibility) {
        if (visibility) {
            window.show(WindowInsetsCompat.Type.statusBars());
        } else window.hide(WindowInsetsCompat.Type.statusBars());
    }

    private WindowInsets applyWindowInsetsListener(WindowInsetsControllerCompat window, View view,
            WindowInsets insets) {
        viewModel.statusBarVisibility.observe(this, new InsetsObserver(window, 0));
        return view.onApplyWindowInsets(insets);
    }

    /**
     * Side and bottom system-bar insets pad this view, and the top inset pads readerRoot. The page
     * size is recomputed on every inset change. A 1080px width with an 80px horizontal margin
     * gives pageWidth 1000.
     */
    private WindowInsetsCompat applyCompatInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBarInsets.left, 0, systemBarInsets.right, systemBarInsets.bottom);
        
        int menuPartialHeaderHeight = (int) getResources().getDimension(R.dimen.menuPartialHeaderHeight);
        int partialFooterHeight = (int) getResources().getDimension(R.dimen.partialFooterHeight);
        navBarInsetBottom = systemBarInsets.bottom;
        int pageWidth = DensityUtils.getDisplayMetrics(this).widthPixels - config.getHorizontalMargin();
        // Height minus the menu header, the partial footer, the config header and footer, and the
        // navigation-bar inset.
        int pageHeight = DensityUtils.getDisplayMetrics(this).heightPixels - (menuPartialHeaderHeight + partialFooterHeight)
                - (config.headerHeight + config.footerHeight) - navBarInsetBottom;
        // The cast assumes the controller is an EpubControllerImpl, and any other implementation
        // throws ClassCastException here.
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).readerConfig;
        readerConfig.pageWidth = pageWidth;
        readerConfig.pageHeight = pageHeight;
        layoutBinding.readerRoot.setPadding(0, systemBarInsets.top, 0, 0);
        return windowInsets;
    }

    private void showHighlightOnboarding() {
        // Showing a fragment dialog after the state is saved throws, so nothing happens when the
        // activity is finishing, destroyed or has saved its state.
        if (!this.isFinishing() && !this.isDestroyed() &&
                            !getSupportFragmentManager().isStateSaved()) {
            Prefs prefs = this.prefs;
            synchronized (prefs) {
                // The flag is written before the dialog is shown, so the onboarding counts as seen
                // even if the user dismisses it straight away.
                prefs.preferences.edit().putBoolean(PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED, true).apply();
            }
            DialogFactory.createDialog(R.drawable.epub_onboarding, "EpubOnboardingDialog")
                          .show(getSupportFragmentManager(), "OnboardingDialogFragment");
        }
    }

    private UnitResult onPageChanged(PageChangedEvent pageChangedEvent) {
        // Events for other books are ignored. The reload only runs one second later, and only once
        // the front view and animator exist.
        if (pageChangedEvent.bookId != bookId) {
            return null;
        }

        if (frontView != null && animator != null) {
            reloadHandler.postDelayed(reloadRunnable, 1000);
        }
        return null;
    }

    private void onWindowFocusBrightness() {
            if (prefConfig.syncBrightness) {
                getDefaultDeviceBrightness();
                prefConfig.brightness = defaultBrightness;
                syncBrightnessSeekBar(defaultBrightness);
            }
        }

    private String contentDialogLabel(BookHighlight highlight){
        Spannable quote = (Spannable) ((EpubControllerImpl) epubController)
                .getHighlightText(highlight.getStartAtomId(), highlight.getEndAtomId(),
                        highlight.getChapterIndex(), highlight.getStartOffset(),
                        highlight.getEndOffset());
        return removeLinkSpans(quote);
    }

    private void buyFullVersionClick(View view) {
        openBookDetailsPage();

    }

    private void closeSettingClick(View view) {
        toggleSetting();

    }

    /**
     * Each press changes the brightness bar by 10, and the bar clamps progress to its own range.
     */
    private void decreaseBrightnessClick(View view) {
        layoutBinding.brightnessBar.setProgress(layoutBinding.brightnessBar.getProgress() - 10);
    }

    private void homeClick(View view) {
        AnalyticsTracker tracker = AnalyticsHolder.tracker;
        if (tracker != null) {
            tracker.trackEvent(null, "reader_click_header_back");
        }
        finish();
    }

    private void increaseBrightnessClick(View view) {
        layoutBinding.brightnessBar.setProgress(layoutBinding.brightnessBar.getProgress() + 10);
    }

    /**
     * This swaps the undo slot with the page being left. redoPage is read before jumpTo so it
     * still holds the current page, which lets a second press jump back.
     */
    private void jumpButtonClicked(View view) {
        if (undoPage != null) {
            final PageState pageToJumpTo = undoPage;
            final PageState redoState = animator.redoPage;
            animator.jumpTo(pageToJumpTo);
            undoPage = redoState;
        }
        syncJumpIcons();
    }

    private void largeImageClick(View view) {
        layoutBinding.largeImage.setVisibility(View.GONE);
    }

    private void noteContentClick(View view) {

        // This blocks re-entry while a note animation is running. The flag is cleared again in
        // showNotePanelFinished.
        if (preventAnyNoteAnimation || highlightController == null) {
            return;
        }

        preventAnyNoteAnimation = true;
        final int[] lastLocation = new int[3];
        highlightController.positionTracker.fillLocation(lastLocation);

        // This applies the same one-third test to the highlight's current location. It shifts the
        // page by a further (noteViewTopMargin − height/3) before the note panel sequence runs.
        if (lastLocation[2] >= DensityUtils.getDisplayMetrics(this).heightPixels / 3) {
            final Animation slideDownTranslateAnimation = new TranslateAnimation(
                    0, 0, -pageTranslation, -pageTranslation -
                    (noteViewTopMargin - DensityUtils.getDisplayMetrics(this).heightPixels / 3));
            slideDownTranslateAnimation.setDuration(300);
            slideDownTranslateAnimation.setFillAfter(true);
            layoutBinding.pageContainer.startAnimation(slideDownTranslateAnimation);
        }
        keepAnimatingToShowNotePanel(currentHighlight);
    }

    private void noteFrameClick(View view) {
        hideNoteView(true);
    }

    /**
     * lastPageBeforeUpdate is captured only on the first change, so a run of setting changes keeps
     * returning to the page from before the first one.
     */
    private void increaseFontSizeClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.redoPage;
        }
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).readerConfig;
        int fontSize = readerConfig.fontSize + 1;
        // The size moves by 1 only within [minFontSize, maxFontSize]. At a limit it stays the
        // same, so no relayout happens and only the label is refreshed.
        if (fontSize <= readerConfig.maxFontSize && fontSize >= readerConfig.minFontSize) {
            readerConfig.setFontSize(fontSize);
        } else {
            fontSize = readerConfig.fontSize;
        }
        if (prefConfig.fontSize != fontSize) {
            prefConfig.fontSize = fontSize;
            // Both page views get the new config, so the visible page and the page behind it keep
            // the same layout.
            frontView.b(config);
            behindView.b(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontSizeValue.setText(PortionFormatter.format(fontSize));
    }

    private void decreaseFontSizeClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.redoPage;
        }
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).readerConfig;
        int fontSize = readerConfig.fontSize - 1;
        if (fontSize <= readerConfig.maxFontSize && fontSize >= readerConfig.minFontSize) {
            readerConfig.setFontSize(fontSize);
        } else {
            fontSize = readerConfig.fontSize;
        }
        if (prefConfig.fontSize != fontSize) {
            prefConfig.fontSize = fontSize;
            frontView.b(config);
            behindView.b(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontSizeValue.setText(PortionFormatter.format(fontSize));
    }

    private void decreaseLineSpacingClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.redoPage;
        }
        // Line spacing moves in steps of 2 and never drops below 0. At 0 it stays unchanged.
        int lineSpacing = ((EpubControllerImpl) epubController).readerConfig.lineSpacing - 2;
        if (lineSpacing >= 0) {
            if (lineSpacing >= 0) {
                ((EpubControllerImpl) epubController).readerConfig.lineSpacing = lineSpacing;
            }
        } else {
            lineSpacing = ((EpubControllerImpl) epubController).readerConfig.lineSpacing;
        }
        if (prefConfig.lineSpacing != lineSpacing) {
            prefConfig.lineSpacing = lineSpacing;
            frontView.b(config);
            behindView.b(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.lineSpacingValue.setText(PortionFormatter.format(lineSpacing));
    }

    private void navigateNextClick(View view) {
        // In right-to-left mode, "next" passes true and "prev" passes false, and the reverse in
        // left-to-right mode.
        navigateListNavResult(this.isRtl);
    }

    private void navigatePrevClick(View view) {
        navigateListNavResult(!this.isRtl);

    }

    private void increaseLineSpacingClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.redoPage;
        }
        // Line spacing grows in steps of 2.
        int lineSpacing = ((EpubControllerImpl) epubController).readerConfig.lineSpacing + 2;
        if (lineSpacing >= 0) {
            ((EpubControllerImpl) epubController).readerConfig.lineSpacing = lineSpacing;
        }
        if (prefConfig.lineSpacing != lineSpacing) {
            prefConfig.lineSpacing = lineSpacing;
            frontView.b(config);
            behindView.b(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.lineSpacingValue.setText(PortionFormatter.format(lineSpacing));
    }

    private void justifyClick(View view) {
        if (!prefConfig.justify) {
            // Justification is reapplied only when it was off. The flag is set either way.
            TextJustifier.justify(animator.pageHolder.getEpubReaderView(), isJustifyLastLine());
        }
        prefConfig.justify = true;
        syncJustifyBtnsBackground();
    }

    private void notJustifyClick(View view) {
        if (prefConfig.justify) {
            EpubTextView epubReaderView = animator.pageHolder.getEpubReaderView();
            Pattern justifyPattern = TextJustifier.pattern;
            CharSequence text = epubReaderView.getText();
            // Only non-empty spannable text can carry scale spans. Other text is left as is, but
            // the flag is still cleared.
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                if (spannable.length() != 0) {
                    // drop the horizontal scaling spans that justification added
                    SpannableString string = new SpannableString(spannable);
                    ScaleXSpan[] spans = string.getSpans(0, string.length(), ScaleXSpan.class);
                    for (ScaleXSpan span : spans) {
                        string.removeSpan(span);
                    }
                    epubReaderView.setText(string, TextView.BufferType.SPANNABLE);
                }
            }
        }
        prefConfig.justify = false;
        syncJustifyBtnsBackground();
    }

    private void resetConfigurationClick(View v) {
        AnalyticsTracker tracker = AnalyticsHolder.tracker;
        if (tracker != null) {
            tracker.trackEvent(null, "reader_change_reset_setting");
        }
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.redoPage;
        }
        // Without defaultConfig, the reset falls back to size 20 and spacing 8. The font is always
        // reset to NazanintarEpub and justification turned on.
        if (config.defaultConfig != null) {
            config.fontSize = config.defaultConfig.fontSize;
            config.lineSpacing = config.defaultConfig.lineSpacing;
        } else {
            config.fontSize = 20;
            config.lineSpacing = 8;
        }
        config.fontName = "NazanintarEpub";
        // DensityUtils.currentFontSize is kept in step with the config on reset.
        DensityUtils.currentFontSize = config.fontSize;
        prefConfig.fontSize = config.fontSize;
        prefConfig.lineSpacing = config.lineSpacing;
        prefConfig.fontName = "NazanintarEpub";
        currentFontName = "NazanintarEpub";
        prefConfig.justify = true;
        syncJustifyBtnsBackground();
        frontView.b(config);
        behindView.b(config);
        animator.jumpTo(lastPageBeforeUpdate);
        // The font spinner is only resynced in right-to-left mode.
        if (this.isRtl) {
            layoutBinding.fontSpinner
                    .setSelection(FontUtils.indexOf(currentFontName), false);
        }
        layoutBinding.fontSizeValue.setText(PortionFormatter.format(config.fontSize));
        layoutBinding.lineSpacingValue.setText(PortionFormatter.format(config.lineSpacing));
    }

    private void openContentFragmentClick(View view) {
        AnalyticsTracker tracker = AnalyticsHolder.tracker;
        if (tracker != null) {
            tracker.trackEvent(null, "reader_click_header_tableofcontent");
        }
        openContentDialog(1);

    }

    private void resetSearchCounter() {
        searchCounter = 0;
    }

    private void openSearchPanelClick(View view) {
        // Only the first click after resetSearchCounter opens search. Later clicks only increment
        // the counter until it is reset to 0.
        if (searchCounter++ == 0) {
            openSearch();
            new Handler().postDelayed(new SearchRunnable(this,1), 1000);
        }
    }

    private void returnToPreSearchPositionClick(View view) {
        returnToPreSearchPage();
    }

    private void settingClick(View view) {
        AnalyticsTracker tracker = AnalyticsHolder.tracker;
        if (tracker != null) {
            tracker.trackEvent(null, "reader_click_header_setting");
        }
        toggleSetting();
    }

    private void showListNavResultsClick(View view) {
        showListNavResults();
    }

    private void showSearchResultsClick(View view) {
        showListNavResults();
    }

    private void stopSearchClick(View view) {
        stopListNav();
    }

    private void switchToGrayModeClickA(View view) {
        // The clicked view must be an OverlayImageFrame, or the cast throws. Each A/B pair behaves
        // identically, and every theme change is followed by a redraw.
        currentMode = (OverlayImageFrame) view;
        setTheme(new GrayTheme(), view);
        animator.redraw();
    }

    private void switchToGrayModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new GrayTheme(), view);
        animator.redraw();
    }

    private void switchToNightModeClickA(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new NightTheme(), view);
        animator.redraw();
    }

    private void switchToNightModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new NightTheme(), view);
        animator.redraw();
    }

    private void switchToSepiaModeClickA(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new SepiaTheme(), view);
        animator.redraw();
    }

    private void switchToSepiaModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new SepiaTheme(), view);
        animator.redraw();
    }

    private void switchToWhiteModeClickA(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new DefaultTheme(), view);
        animator.redraw();
    }

    private void switchToWhiteModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new DefaultTheme(), view);
        animator.redraw();
    }

    private void cancelRemoveNoteClick(View view) {
        hideConfirmRemoveNote();
    }

    private void confirmRemoveNoteClick(View view) {

        // The highlight is deleted before the confirmation is hidden.
        deleteCurrentHighlight();
        hideConfirmRemoveNote();
    }

    private void hideConfirmRemoveNoteClick(View view) {
        hideConfirmRemoveNote();
    }

    private void showNotePanelFinished() {
        preventAnyNoteAnimation = false;
        // Below API 23 the note host is made invisible once the panel animation ends.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((FrameLayout) layoutBinding.noteLayout.noteHost).setVisibility(View.INVISIBLE);
        }
    }
}
