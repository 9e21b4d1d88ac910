package ir.zennetro.mybook.reader.epub;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame;
import ir.zennetro.mybook.reader.epub.ui.shareText.CopiedModel;
import ir.zennetro.mybook.reader.epub.ui.shareText.SharedTextFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.privazo_epub.view.Circle;
import ir.privazo.privazo_epub.view.EpubReaderView;
import ir.privazo.privazo_epub.view.Triangle;

import javax.inject.Inject;

import unnamed.AppContext;
import unnamed.AppThemes;
import unnamed.BrightnessSeekBarListener;
import unnamed.DensityUtils;
import unnamed.EpubController;
import unnamed.EpubControllerImpl;
import unnamed.EpubReaderLayoutBinding;
import unnamed.FontLoader;
import unnamed.HighlightController;
import unnamed.HighlightMenu;
import unnamed.HighlightMenuListener;
import unnamed.HighlightPosition;
import unnamed.IntMath;
import unnamed.ListNavMode;
import unnamed.NoteDialogListener;
import unnamed.NoteFrameAnimationListener;
import unnamed.NoteSlideAnimationListener;
import unnamed.ReaderAnimator;
import unnamed.ReaderClickListener;
import unnamed.ReaderConfig;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTask;
import unnamed.ReaderTheme;
import unnamed.StringChecks;
import unnamed.ThemeSpinnerAdapter;
import unnamed.AnimatorState;

/**
 * Reader screen for EPUB books. A front and a behind page view are themed and configured together,
 * and highlights, notes, sharing and the settings panel are driven from here.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks,
        ReaderMenuListener, NoteDialogListener {

    private EpubReaderLayoutBinding layoutBinding;
    private BookFile bookFile;
    private ReaderConfig config;
    private EpubReaderView frontView;
    private EpubReaderView behindView;
    private EpubController epubController;
    private HighlightController highlightController;
    private HighlightMenu highlightMenu;
    private ReaderAnimator animator;
    private OverlayImageFrame currentMode;
    /**
     * Theme name used until syncColorProfileIcons sets it from the applied theme.
     */
    private String currentTheme = "Sepia";
    private ReaderTheme theme = null;
    /**
     * An empty font name means Typeface.DEFAULT is used.
     */
    private String currentFontName = "";
    private final HighlightMenuListener highlightMenuListener = new HighlightMenuCallback(this);
    /**
     * Chooses between the right-to-left and left-to-right settings selectors.
     */
    private boolean isRtl = true;
    private EpubNoteDialogFragment noteDialog;
    private SharedTextFragment sharedTextFragment;
    private ReaderPrefConfig prefConfig;
    private View removeNoteConfirmView;
    private boolean removeNoteDialogIsVisible = false;
    /**
     * Set by showNoteView to place the note pointer, the note frame and the page shift.
     */
    private int notePointerLeft, noteViewTopMargin, pageTranslation;
    private boolean preventAnyNoteAnimation = false,
            animateFrame = false;
    @Inject
    InkReaderStorage inkReaderStorage;

    private final SeekBar.OnSeekBarChangeListener brightnessSeekbarListener = new BrightnessSeekBarListener(this, 3);
    ThemeSpinnerAdapter spinnerAdapter;

    private void shareText() {
        // Without a highlight controller there is no selection to share, so nothing happens.
        if (highlightController == null) return;
        HighlightPosition start = highlightController.startPosition(), end = highlightController.endPosition();
        // Requires epubController to be an EpubControllerImpl and the returned text to be
        // Spannable, or these casts throw. Link spans are stripped before trimming.
        String copiedText = removeLinkSpans((Spannable) ((EpubControllerImpl) epubController).getText(start.blockId, end.blockId, animator.currentPage.chapterIndex, start.offset, end.offset)).trim();
        // Counts words by splitting on single spaces, so repeated spaces add empty tokens. For
        // example, "a  b" counts as 3. Fewer than 4 tokens is rejected.
        if (copiedText.split(" ").length < 4) {
            Toast.makeText(this, getString(2131953164), Toast.LENGTH_LONG).show();
        } else if (copiedText.length() > 1000) {
            Toast.makeText(this, getString(2131953312), Toast.LENGTH_LONG).show();
        } else {
            if (isLinesFit(copiedText)) {
                Toast.makeText(AppContext.context,
                        "\u062a\u0639\u062f\u0627\u062f \u062e\u0637\u0648\u0637 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u0645\u062c\u0627\u0632 \u0627\u0633\u062a.",
                        Toast.LENGTH_SHORT).show();
            } else {
                startShareTextFragment(copiedText);
            }
        }
    }

    private void startShareTextFragment(String copiedTxt) {
        Bundle bundle = new Bundle();
        CopiedModel copiedModel;
        // Only authors of type 1 are used. With none, an empty author string is passed.
        if (!bookFile.getBook().getAuthorListByType(1).isEmpty()) {
            copiedModel = new CopiedModel(bookFile.getBook().getTitle(), bookFile.getBook().getSingleAuthorStringByType(1), 1, bookFile.getBook().getPublisher(), copiedTxt, currentTheme);
        } else {
            copiedModel = new CopiedModel(bookFile.getBook().getTitle(), "", 1, bookFile.getBook().getPublisher(), copiedTxt, currentTheme);
        }

        bundle.putParcelable("data", copiedModel);
        sharedTextFragment = new SharedTextFragment();
        sharedTextFragment.setArguments(bundle);
        sharedTextFragment.show(getSupportFragmentManager(), null);
    }

    private void showConfirmNoteRemoveView() {
        if (removeNoteConfirmView == null) {
            removeNoteConfirmView = getLayoutInflater().inflate(2131558551, null, false);
            View cancel = removeNoteConfirmView.findViewById(2131362685);
            View ok = removeNoteConfirmView.findViewById(2131362678);
            removeNoteConfirmView.setOnClickListener(new ReaderClickListener(this, 17));
            cancel.setOnClickListener(new ReaderClickListener(this, 18));
            ok.setOnClickListener(new ReaderClickListener(this, 19));
        }
        // The confirm view is inflated once and reused. It must be detached before this is called
        // again, since adding a view that already has a parent throws.
        layoutBinding.rootLayout.addView(removeNoteConfirmView, new RelativeLayout.LayoutParams(-1,-1));
        // Tracks visibility separately from the view tree for the rest of the screen.
        removeNoteDialogIsVisible = true;
    }

    private void showHighlightMenu(BookHighlight highlight, int colorIndex) {
        // The old menu is dismissed before the selection check, so it never stays up when there is
        // no selection.
        if (highlightMenu != null) highlightMenu.dismiss();

        if (!highlightController.hasSelection()) return;

        // Uses the shorter page side so the menu width is the same in portrait and landscape. For
        // example, a 1080 x 2400 page with sideMargin 40 gives 1000.
        int menuWidth = Math.min(animator.pageView.getWidth(), animator.pageView.getHeight()) - (config.sideMargin * 2);
        highlightMenu = new HighlightMenu(animator.pageView, theme, config, menuWidth, highlightMenuListener, (highlight == null), inkReaderStorage.isInkMode());

        if (!inkReaderStorage.isInkMode()) {
            for (Circle circle : highlightMenu.circles)
                circle.deselect();
            // colorIndex must be a valid index into circles, or this throws. Colour circles are
            // used only outside ink mode.
            highlightMenu.selectedColorIndex = colorIndex;
            highlightMenu.circles[colorIndex].select();
        }

        int start[] = new int[3], end[] = new int[3];
        highlightController.startHandle.getCoordinates(start);
        highlightController.endHandle.getCoordinates(end);
        // When both handles sit on the same row, the anchor is derived from their x coordinates.
        // Across rows it falls back to the page's horizontal center.
        final int center = start[1] == end[1] ? IntMath.partway(end[0], start[0], 2, start[0]) : animator.pageView.getWidth() / 2;

        if (highlight != null) syncHighlightNavigators();
        // Anchor the menu at the selection, then move its popup if shown or show it
        highlightMenu.anchorX = center;
        highlightMenu.anchorY = start[1];
        PopupWindow popupWindow = highlightMenu.popupWindow;
        if (popupWindow.isShowing()) {
            popupWindow.update(highlightMenu.popupX(), highlightMenu.popupY(), highlightMenu.popupWidth, -1);
        } else {
            popupWindow.showAtLocation(highlightMenu.anchorView, 0, highlightMenu.popupX(), highlightMenu.popupY());
        }
        ((FrameLayout.LayoutParams) highlightMenu.binding.pointer.getLayoutParams()).leftMargin = highlightMenu.pointerMargin();
        // Ink styling is applied after the menu has been shown or moved.
        if (inkReaderStorage.isInkMode()) highlightMenu.applyInkMode();
    }

    private void showListNavResults() {
        // Highlight mode opens the contents dialog at index 0. Every other mode shows search
        // results.
        if (currentListNavMode() == ListNavMode.HIGHLIGHT)
            openContentDialog(0);
        else
            showSearchResults();
    }

    private void showNotePanel(BookHighlight highlight, int colorIndex, int start) {
        noteDialog = new EpubNoteDialogFragment();
        noteDialog.setDelegate(this);
        // Note text uses 80% of the reader font size. For example, a size of 20 gives 16.
        noteDialog.setBundleArguments(currentTheme, currentFontName,
                highlight == null ? prefConfig.highlightColorIndex : highlight.getColorIndex(),
                colorIndex, start, ((config.fontSize * 8f) / 10f),
                (highlight == null) ? "" : highlight.getNote());
        noteDialog.show(getSupportFragmentManager(), "");
        // The follow-up task runs 100 ms after the dialog is shown.
        MyBookApplication.runOnUIThread(new ReaderTask(this, 4), 100L);
    }

    private void showNoteView(BookHighlight highlight, boolean noteOpen) {
        final boolean isInkMode = inkReaderStorage.isInkMode();
        // Set before any note animation starts.
        preventAnyNoteAnimation = true;
        int colorIndex;

        if (highlight == null)
            colorIndex = prefConfig.highlightColorIndex;
        else
            colorIndex = highlight.getColorIndex();

        ((Triangle) layoutBinding.notePanel.pointerShade).setColor(applyFactor(theme.highlightColors()[colorIndex], 0.9f));
        ((Triangle) layoutBinding.notePanel.pointer).setColor(theme.highlightColors()[colorIndex]);
        // Ink mode uses a fully opaque background, and other modes use alpha 245.
        if (isInkMode)
            ((FrameLayout) layoutBinding.notePanel.noteBackground).setBackgroundColor(applyAlpha(theme.highlightColors()[colorIndex], 255));
        else
            ((FrameLayout) layoutBinding.notePanel.noteBackground).setBackgroundColor(applyAlpha(theme.highlightColors()[colorIndex], 245));
        ((View) layoutBinding.notePanel.noteDivider).setBackgroundColor(applyFactor(theme.highlightColors()[colorIndex], 0.9f));

        ((ir.zennetro.presentation.TextView) layoutBinding.notePanel.noteText).setTextColor(theme.noteTextColor(this));
        ((ir.zennetro.presentation.TextView) layoutBinding.notePanel.noteText).setTextSize(((config.fontSize * 8f) / 10f));
        ((ir.zennetro.presentation.TextView) layoutBinding.notePanel.noteText).setTypeface(StringChecks.isNullOrEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
        String note = "";

        int[] fullSelectionCoords = new int[3];
        highlightController.endHandle.getCoordinates(fullSelectionCoords);
        // Centers the note pointer horizontally on the end handle's x coordinate.
        notePointerLeft = fullSelectionCoords[0] - (((FrameLayout) layoutBinding.notePanel.pointerContainer).getWidth() / 2);
        ((FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.notePanel.pointerContainer).getLayoutParams()).setMargins(notePointerLeft, 0, 0, 0);
        if (noteOpen) {
            // A selection ending in the top third leaves room for the note below it, so the page
            // is not moved.
            if (fullSelectionCoords[2] < (DensityUtils.getDisplayMetrics(this).heightPixels / 3)) {
                noteViewTopMargin = fullSelectionCoords[2];
                animateFrame = false;
                pageTranslation = 0;
                ((FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.notePanel.noteFrame).getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                ((FrameLayout) layoutBinding.notePanel.noteFrame).requestLayout();
                // The frame slides in from the screen bottom to its margin over 300 ms.
                // setFillAfter keeps it at the end position.
                Animation frameAnimation = new TranslateAnimation(0, 0, (DensityUtils.getDisplayMetrics(this).heightPixels - noteViewTopMargin), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setInterpolator(new LinearInterpolator());
                frameAnimation.setAnimationListener(new NoteSlideAnimationListener(this, highlight, 0));
                ((FrameLayout) layoutBinding.notePanel.noteFrame).startAnimation(frameAnimation);
            } else {
                // A lower selection has its note top pinned at one third of the height.
                // pageTranslation is then negative and the page is moved up by its magnitude.
                noteViewTopMargin = (int) (DensityUtils.getDisplayMetrics(this).heightPixels / 3);
                animateFrame = true;
                int translationY = DensityUtils.getDisplayMetrics(this).heightPixels;
                pageTranslation = -(noteViewTopMargin - fullSelectionCoords[2]);
                // Worked example with a 2400 px screen and the selection bottom at 1600: the note
                // top is 800, pageTranslation is 800, and offset = (2400 - 1600) * 300 / 1600 =
                // 150 ms. The frame rises 1600 px in 300 ms and the page rises 800 px in the last
                // 150 ms, so both move at the same speed and the page starts only once the frame
                // reaches the selection.
                int offset = (int) (((translationY - fullSelectionCoords[2]) * 300f) / (DensityUtils.getDisplayMetrics(this).heightPixels * 2 / 3));
                Animation animation = new TranslateAnimation(0, 0, 0, -pageTranslation);
                animation.setDuration(300 - offset);
                animation.setStartOffset(offset);
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(true);
                layoutBinding.pageContainer.startAnimation(animation);
                ((FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.notePanel.noteFrame).getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                ((FrameLayout) layoutBinding.notePanel.noteFrame).requestLayout();
                Animation frameAnimation = new TranslateAnimation(0, 0, (DensityUtils.getDisplayMetrics(this).heightPixels * 2 / 3), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setInterpolator(new LinearInterpolator());
                frameAnimation.setAnimationListener(new NoteSlideAnimationListener(this, highlight, 1));
                ((FrameLayout) layoutBinding.notePanel.noteFrame).startAnimation(frameAnimation);
            }
        } else {
            // A missing highlight or a null note measures as an empty string.
            note = ((highlight != null) && (highlight.getNote() != null)) ? highlight.getNote() : "";
            // Measures the note's wrapped height at the screen width minus horizontal padding,
            // before it is shown. This height decides whether the page must move.
            StaticLayout if_so = new StaticLayout(note, ((ir.zennetro.presentation.TextView) layoutBinding.notePanel.noteText).getPaint(), DensityUtils.getDisplayMetrics(this).widthPixels - (config.horizontalPadding()), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            float hh = if_so.getHeight();
            float kk = getResources().getDimension(2131166644) + hh;
            int noteHeightWithPadding = (int) kk;
            int dd = noteHeightWithPadding + config.horizontalPadding();
            // The page is shifted only when the selection ends in the bottom third and the
            // measured note plus padding does not fit in the space below it. Otherwise the note
            // opens right under the selection.
            if (fullSelectionCoords[2] > (DensityUtils.getDisplayMetrics(this).heightPixels * 2 / 3) && dd > DensityUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2]) {

                animateFrame = true;
                int dif = DensityUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2];
                // The shift lifts the selection bottom to exactly one third of the screen height.
                // That puts the note top at two thirds, as the next line gives.
                pageTranslation = (DensityUtils.getDisplayMetrics(this).heightPixels / 3) - dif;
                noteViewTopMargin = DensityUtils.getDisplayMetrics(this).heightPixels - (dif + pageTranslation);
                ((FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.notePanel.noteFrame).getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                ((FrameLayout) layoutBinding.notePanel.noteFrame).requestLayout();
                // Worked example with a 2400 px screen and the selection bottom at 2000: dif is
                // 400, pageTranslation is 800 - 400 = 400, the note top is 1600 and offset = 400 *
                // 300 / 800 = 150 ms. The frame travels 800 px in 300 ms and reaches the selection
                // at 150 ms, when the page starts its 400 px rise at the same speed.
                int offset = (int) ((dif * 300f) / (dif + pageTranslation));
                Animation animation = new TranslateAnimation(0, 0, 0, -pageTranslation);
                animation.setDuration(300 - offset);
                animation.setStartOffset(offset);
                animation.setFillAfter(true);
                animation.setInterpolator(new LinearInterpolator());
                layoutBinding.pageContainer.startAnimation(animation);

                Animation frameAnimation = new TranslateAnimation(0, 0, pageTranslation + dif, 0);
                frameAnimation.setDuration(300);
                frameAnimation.setInterpolator(new LinearInterpolator());
                frameAnimation.setFillAfter(true);
                frameAnimation.setAnimationListener(new NoteFrameAnimationListener(this, 4));
                ((FrameLayout) layoutBinding.notePanel.noteFrame).startAnimation(frameAnimation);
            } else {
                // No page shift in this branch. The frame alone slides up from the screen bottom
                // to the selection.
                pageTranslation = 0;
                animateFrame = false;
                noteViewTopMargin = fullSelectionCoords[2];
                ((FrameLayout.LayoutParams) ((FrameLayout) layoutBinding.notePanel.noteFrame).getLayoutParams()).setMargins(0, fullSelectionCoords[2], 0, 0);
                ((FrameLayout) layoutBinding.notePanel.noteFrame).requestLayout();
                Animation frameAnimation = new TranslateAnimation(0, 0, (DensityUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2]), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setAnimationListener(new NoteFrameAnimationListener(this, 5));
                ((FrameLayout) layoutBinding.notePanel.noteFrame).startAnimation(frameAnimation);
            }
        }

        ((FrameLayout) layoutBinding.notePanel.noteRoot).setVisibility(View.VISIBLE);

        ((ir.zennetro.presentation.TextView) layoutBinding.notePanel.noteText).setText((highlight != null) ? highlight.getNote() : note);
    }

    /**
     * The listener is detached while progress is set, so this programmatic change does not reach
     * the brightness handler. It is then reattached.
     */
    private void syncBrightnessSeekBar(int progress) {
        layoutBinding.brightnessSeekBar.setOnSeekBarChangeListener(null);
        layoutBinding.brightnessSeekBar.setProgress(progress);
        layoutBinding.brightnessSeekBar.setOnSeekBarChangeListener(brightnessSeekbarListener);
    }

    private void syncColorProfileIcons(ReaderTheme theme) {
        // currentTheme holds the name later passed to the share card and the note dialog.
        currentTheme = theme.getName();
        layoutBinding.rootLayout.setBackgroundColor(theme.backgroundColor(this));
        // Drawable swaps below reset the seek bars' bounds, so they are restored at the end
        Rect rSeekbar = layoutBinding.pageSeekBar.getProgressDrawable().getBounds();
        Rect lSeekbar = layoutBinding.readingProgressBar.getProgressDrawable().getBounds();
        Rect bSeekbar = layoutBinding.brightnessSeekBar.getProgressDrawable().getBounds();
        // Android 15 and later use the status bar helper with the panel colour. Versions from M up
        // set the theme's status bar colour directly, and older versions leave it alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            int statusBarColor = theme.panelColor(this);
            AppThemes.applyStatusBarColor(getWindow(), statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(theme.statusBarColor());
        }
        getWindow().setNavigationBarColor(theme.navigationBarColor());
        // Both page views get the theme and config, so front and behind pages stay identical.
        frontView.applyTheme(theme);
        behindView.applyTheme(theme);
        frontView.applyConfig(config);
        behindView.applyConfig(config);

        float pageShadowStrength = theme.pageShadowStrength(this);
        AnimatorState animatorState = animator.state;
        // A negative strength leaves the animator's current shadow strength unchanged.
        if (pageShadowStrength >= 0.0F) animatorState.shadowStrength = pageShadowStrength;
        layoutBinding.toolbar.setBackgroundColor(theme.panelColor(this));
        layoutBinding.backButton.setColorFilter(theme.iconColor(this));
        layoutBinding.settingsButton.setColorFilter(theme.iconColor(this));
        layoutBinding.searchButton.setColorFilter(theme.iconColor(this));
        layoutBinding.contentsButton.setColorFilter(theme.iconColor(this));
        layoutBinding.chapterButton.setBackground(theme.chapterButtonBackground(this));
        layoutBinding.chapterButton.setTextColor(theme.chapterButtonTextColor(this));
        // Ink mode uses the ink panel colour for the settings and bottom panels.
        if (!inkReaderStorage.isInkMode())
            layoutBinding.settingsPanel.setBackgroundColor(theme.panelColor(this));
        else
            layoutBinding.settingsPanel.setBackgroundColor(theme.inkPanelColor(this));
        if (!inkReaderStorage.isInkMode())
            layoutBinding.bottomPanel.setBackgroundColor(theme.panelColor(this));
        else
            layoutBinding.bottomPanel.setBackgroundColor(theme.inkPanelColor(this));
        layoutBinding.brightnessHighIcon.setColorFilter(theme.settingsTextColor(this));
        layoutBinding.titleText.setTextColor(theme.iconColor(this));
        layoutBinding.brightnessLowIcon.setColorFilter(theme.settingsTextColor(this));
        layoutBinding.fontDecreaseButton.setColorFilter(theme.settingsTextColor(this));
        layoutBinding.fontIncreaseButton.setColorFilter(theme.settingsTextColor(this));
        // With auto brightness on, the seek bar gets its own progress and thumb drawables.
        if (!prefConfig.autoBrightness) {
            layoutBinding.brightnessSeekBar.setProgressDrawable(theme.progressDrawable(this));
            layoutBinding.brightnessSeekBar.setThumb(theme.thumbDrawable(this));
        } else {
            layoutBinding.brightnessSeekBar.setProgressDrawable(theme.autoBrightnessProgressDrawable(this));
            layoutBinding.brightnessSeekBar.setThumb(theme.autoBrightnessThumb(this));
        }
        layoutBinding.marginDecreaseButton.setColorFilter(theme.iconColor(this));
        layoutBinding.marginValueText.setTextColor(theme.settingsTextColor(this));
        layoutBinding.marginIncreaseButton.setColorFilter(theme.iconColor(this));
        layoutBinding.spacingDecreaseButton.setColorFilter(theme.iconColor(this));
        layoutBinding.spacingValueText.setTextColor(theme.settingsTextColor(this));
        layoutBinding.spacingIncreaseButton.setColorFilter(theme.iconColor(this));
        layoutBinding.justifyLabel.setTextColor(theme.settingsTextColor(this));
        layoutBinding.justifyOffButton.setColorFilter(theme.iconColor(this));
        layoutBinding.justifyOnButton.setColorFilter(theme.iconColor(this));
        syncJustifyBtnsBackground();
        layoutBinding.fontLabel.setTextColor(theme.settingsTextColor(this));
        // The font spinner is only styled in right-to-left layouts.
        if (isRtl) {
            layoutBinding.fontSpinner.setBackground(ContextCompat.getDrawable(this, theme.spinnerBackground()));
            layoutBinding.fontSpinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(this, theme.spinnerPopupBackground()));
            spinnerAdapter.theme = theme;
            spinnerAdapter.notifyDataSetChanged();
        }
        layoutBinding.brightnessLabel.setTextColor(theme.settingsTextColor(this));
        layoutBinding.fontSizeLabel.setTextColor(theme.settingsTextColor(this));
        layoutBinding.themeLabel.setTextColor(theme.settingsTextColor(this));
        layoutBinding.fontSizeDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.fontDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.themeDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.brightnessDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.marginDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.spacingDivider.setBackgroundColor(theme.dividerColor(this));
        layoutBinding.justifyDivider.setBackgroundColor(theme.dividerColor(this));
        // Only the selector set that matches the current direction is refreshed.
        if (isRtl) {
            layoutBinding.rtlFontSelector.refresh();
            layoutBinding.rtlMarginSelector.refresh();
            layoutBinding.rtlSpacingSelector.refresh();
            layoutBinding.rtlThemeSelector.refresh();
        } else {
            layoutBinding.ltrFontSelector.refresh();
            layoutBinding.ltrMarginSelector.refresh();
            layoutBinding.ltrSpacingSelector.refresh();
            layoutBinding.ltrThemeSelector.refresh();
        }
        OverlayImageFrame tempFrame = currentMode;
        tempFrame.imageView.setImageDrawable(theme.modeImage(this));
        tempFrame.imageView.setVisibility(View.VISIBLE);
        layoutBinding.pageSeekBar.setProgressDrawable(theme.pageSeekBarProgressDrawable(this));
        layoutBinding.pageSeekBar.setThumb(theme.pageSeekBarThumb(this));
        layoutBinding.settingsCard.setBackgroundColor(theme.panelColor(this));
        layoutBinding.settingsCard.setStroke(theme.strokeColor(this));
        layoutBinding.pageNumberText.setTextColor(theme.iconColor(this));
        layoutBinding.chapterTitleText.setTextColor(theme.iconColor(this));
        applyJumpFabTheme();
        layoutBinding.loadingOverlay.setBackgroundColor(theme.loadingBackgroundColor(this));
        layoutBinding.loadingText.setTextColor(theme.loadingColor(this));
        layoutBinding.loadingIndicator.setBarColor(theme.loadingColor(this));
        layoutBinding.readingProgressBar.setProgressDrawable(theme.progressDrawable(this));
        // The shadow ends up invisible after the background swap, whatever its earlier state.
        layoutBinding.popupShadow.setVisibility(View.GONE);
        layoutBinding.popupShadow.setBackgroundDrawable(theme.shadowDrawable(this));
        layoutBinding.popupShadow.setVisibility(View.INVISIBLE);
        layoutBinding.searchBar.setBackgroundColor(theme.panelColor(this));
        layoutBinding.searchPreviousButton.setColorFilter(theme.searchIconColor(this));
        layoutBinding.searchNextButton.setColorFilter(theme.searchIconColor(this));
        layoutBinding.searchCloseButton.setColorFilter(theme.searchIconColor(this));
        layoutBinding.searchListButton.setColorFilter(theme.searchIconColor(this));
        layoutBinding.searchResultText.setTextColor(theme.searchIconColor(this));
        layoutBinding.searchDividerTop.setBackgroundColor(theme.searchDividerColor(this));
        layoutBinding.searchDividerBottom.setBackgroundColor(theme.searchDividerColor(this));
        layoutBinding.searchResultText.setTypeface(StringChecks.isNullOrEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
        applyReturnToPreSearchPillTheme();
        // Restores the bounds captured above, after the drawables were replaced.
        layoutBinding.pageSeekBar.getProgressDrawable().setBounds(rSeekbar);
        layoutBinding.readingProgressBar.getProgressDrawable().setBounds(lSeekbar);
        layoutBinding.brightnessSeekBar.getProgressDrawable().setBounds(bSeekbar);
    }

}
