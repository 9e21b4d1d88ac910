package ir.zennetro.mybook.reader.epub;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.privazo_epub.view.EpubReaderView;
import ir.privazo.privazo_epub.view.Triangle;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;
import unnamed.RevealBounds;
import unnamed.PortionFormatter;
import unnamed.NoteDialogListener;
import unnamed.SelectionState;
import unnamed.ReaderMenuListener;
import unnamed.ContentItem;
import unnamed.ReaderPage;
import unnamed.ScreenTracker;
import unnamed.HighlightController;
import unnamed.AnimationCallbackImpl;
import unnamed.ReaderPrefConfig;
import unnamed.EpubReaderLayoutBinding;
import unnamed.TextHelper;
import unnamed.ReaderAnimator;
import unnamed.ReaderHighlightListener;
import unnamed.ReaderToolTip;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTheme;
import unnamed.DismissableToolTip;
import unnamed.HighlightListener;
import unnamed.EpubControllerImpl;
import unnamed.RevealAnimatorListener;
import unnamed.DensityUtils;
import unnamed.EpubController;
import unnamed.HighlightMenu;
import unnamed.AnalyticsHolder;
import unnamed.ListNavMode;
import unnamed.ReaderConfig;

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {

    EpubReaderViewModel viewModel;
    private EpubReaderLayoutBinding layoutBinding;
    private BookFile bookFile;
    private ReaderTheme theme = null;
    private EpubNoteDialogFragment noteDialog;
    private long lastTimestamp = 0;
    private ReaderToolTip currentToolTip = null;
    private EpubController epubController;
    private ReaderAnimator animator;
    private EpubReaderView frontView;
    private int currentSearchResultIndex = -1;
    private int currentHighlightIndex = -1;
    private boolean isBrowsingHighlights = false;
    private ReaderPage undoPage = null;
    private ReaderPage lastPageBeforeUpdate = null;
    private HighlightController highlightController;
    private BookHighlight currentHighlight;
    private Bitmap currentBitmap;
    private boolean delayOperationUntilRelayout = false;
    private ReaderConfig config;
    private int defaultBrightness;
    private ReaderPrefConfig prefConfig;
    private boolean doScaleDownAnimation = true;
    private HighlightMenu highlightMenu;
    boolean itemIsSelected = false;
    private int bookId;
    private int navBarInsetBottom = 0;
    private boolean isRtl = true;
    private final HighlightListener highlightListener = new ReaderHighlightListener(this);
    @Inject
    InkReaderStorage inkReaderStorage;
    @Inject
    PrivazoAppRepository repository;

    // Sync current highlight index to the position of the highlight with the given id.
    private void syncCurrentHighlightIndexById(int id) {
        BookHighlight[] highlights = ((DbRepository) repository.dbRepository).getHighlights(bookId);
        currentHighlightIndex = -1;
        for (int i = 0; i < highlights.length; i++) {
            if (highlights[i].getId() == id) {
                currentHighlightIndex = i;
                return;
            }
        }
    }

    // Update navigators state (next/prev) to show/hide buttons navigating highlights.
    private void syncHighlightNavigators() {
        // Previous is looked up before the page's start and next after its end, so highlights on
        // the current page itself count for neither.
        boolean prevAvailable = ((DbRepository) repository.dbRepository).getPreviousHighlight(bookId, animator.currentPage.startLocation) != null;
        boolean nextAvailable = ((DbRepository) repository.dbRepository).getNextHighlight(bookId, animator.currentPage.endLocation) != null;
        // In right-to-left layout "back" means the previous highlight and "forward" the next;
        // left-to-right swaps them.
        boolean goBackAvailable = (prevAvailable && isRtl) || (nextAvailable && !isRtl);
        boolean goForwardAvailable = (prevAvailable && !isRtl) || (nextAvailable && isRtl);
        // The availability flags are still computed with no menu, but only an existing menu
        // receives them.
        if (highlightMenu != null) {
            highlightMenu.hasPrevious = goBackAvailable;
            highlightMenu.hasNext = goForwardAvailable;
            highlightMenu.refresh();
        }
    }

    // Show back arrow that returns to the previous reading location.
    private void syncJumpIcons() {
        // The jump arrow is hidden in list navigation mode, when there is no saved page, and when
        // the saved page is the page being shown.
        if (currentListNavMode() != null) {
            layoutBinding.jumpLayout.setVisibility(View.GONE);
            return;
        }
        if (undoPage == null) {
            layoutBinding.jumpLayout.setVisibility(View.GONE);
            return;
        }
        ReaderPage currentPage = animator.currentPage;
        if (undoPage.isSamePageAs(currentPage)) {
            layoutBinding.jumpLayout.setVisibility(View.GONE);
            return;
        }
        int index = ((EpubControllerImpl) epubController).indexOfPage(undoPage);
        String indexStr = isRtl ? PortionFormatter.format(String.valueOf(index)) : String.valueOf(index);
        layoutBinding.jumpText.setText(getString(2131952135, indexStr));
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) layoutBinding.jumpLayout.getLayoutParams();
        // The arrow goes on the left edge when the saved page lies ahead in right-to-left text, or
        // behind in left-to-right text; otherwise it goes on the right.
        boolean showOnEnd = undoPage.isAfter(currentPage) == isRtl;
        if (showOnEnd) {
            // The opposite rule is removed first so the view is never aligned to both parent
            // edges.
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutBinding.jumpIconStart.setVisibility(View.VISIBLE);
            layoutBinding.jumpIconEnd.setVisibility(View.GONE);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutBinding.jumpIconStart.setVisibility(View.GONE);
            layoutBinding.jumpIconEnd.setVisibility(View.VISIBLE);
        }
        layoutBinding.jumpLayout.setLayoutParams(params);
        layoutBinding.jumpLayout.setVisibility(View.VISIBLE);
    }

    //synhronise the justify buttons background
    private void syncJustifyBtnsBackground() {
        // Without a theme there is no background resource to apply, so both buttons keep their
        // current backgrounds.
        if (theme == null) {
            return;
        }
        if (prefConfig.justifyStart) {
            layoutBinding.justifyStartButton.setBackground(ContextCompat.getDrawable(this, theme.getBackgroundRes()));
            layoutBinding.justifyEndButton.setBackground(null);
        } else {
            layoutBinding.justifyEndButton.setBackground(ContextCompat.getDrawable(this, theme.getBackgroundRes()));
            layoutBinding.justifyStartButton.setBackground(null);
        }
    }

    // Update navigators state (next/prev) to show/hide buttons navigating list results (search, highlight, ...).
    private void syncListNavIcons(ListNavMode currentMode) {
        boolean goBackAvailable;
        boolean goForwardAvailable;
        if (currentMode == ListNavMode.SEARCH) {
            EpubControllerImpl controller = (EpubControllerImpl) epubController;
            // Search results only count once the controller reports having them; before that the
            // count is 0 and both directions are unavailable.
            List results = controller.hasSearchResults ?
                    controller.searchResults : null;
            int resultsCount = results == null ? 0 : results.size();
            // An index of -1 means nothing is chosen yet: forward is available whenever there is
            // at least one result, back never.
            goForwardAvailable = currentSearchResultIndex + 1 < resultsCount;
            goBackAvailable = currentSearchResultIndex > 0;
        } else {
            int highlightCount = ((DbRepository) repository.dbRepository).getHighlights(bookId).length;
            goForwardAvailable = currentHighlightIndex + 1 < highlightCount;
            goBackAvailable = currentHighlightIndex > 0;
        }
        // The left button moves forward through the list in right-to-left layout and backward in
        // left-to-right.
        boolean showPrevButton = (goForwardAvailable && isRtl) || (goBackAvailable && !isRtl);
        // INVISIBLE rather than GONE keeps the counter text from shifting when a button hides.
        layoutBinding.prevButton.setVisibility(showPrevButton ? View.VISIBLE :
                View.INVISIBLE);
        boolean showNextButton = (goForwardAvailable && !isRtl) || (goBackAvailable && isRtl);
        layoutBinding.nextButton.setVisibility(showNextButton ? View.VISIBLE : View.INVISIBLE);
        String counterStr = currentMode == ListNavMode.SEARCH ?
                getSearchResultCounterString(isRtl) : getHighlightCounterString(isRtl);
        layoutBinding.counterText.setText(counterStr);
        handleLayoutGravityForReturnFab();
    }

    // Show/hide the top and bottom menus, closing the settings panel first if it is open.
    private void toggleMenu(boolean notifyViewModel) {
        // The settings panel is closed before the menus toggle, so the sample banner check below
        // sees its closed state.
        if (layoutBinding.settingsPanel.getVisibility() == View.VISIBLE) {
            toggleSetting();
        }
        if (notifyViewModel) {
            // The value is read before the toggle, so the negation is the visibility the top menu
            // is about to have.
            viewModel.menuVisible.setValue(layoutBinding.topMenu.getVisibility() != View.VISIBLE);
        }
        layoutBinding.bottomMenu.toggle();
        layoutBinding.topMenu.toggle();
        if (bookFile.getBook().isSample()) {
            if (layoutBinding.settingsPanel.getVisibility() != View.VISIBLE) {
                layoutBinding.sampleBanner.setVisibility(layoutBinding.topMenu.getVisibility());
            } else {
                layoutBinding.sampleBanner.setVisibility(View.GONE);
            }
        } else {
            layoutBinding.sampleBanner.setVisibility(View.GONE);
        }
        // Once the top menu is closed, the next configuration change re-anchors on whatever page
        // is current then.
        if (!layoutBinding.topMenu.isOpen()) {
            lastPageBeforeUpdate = null;
        }
    }

    private void toggleSetting() {
        layoutBinding.settingsPanel.toggle();
        // The brightness controls are refreshed only when the panel has just opened.
        if (layoutBinding.settingsPanel.getVisibility() == View.VISIBLE) {
            if (prefConfig.useDeviceBrightness) {
                layoutBinding.deviceBrightnessCheckBox.setChecked(true);
                getDefaultDeviceBrightness();
                syncBrightnessSeekBar(defaultBrightness);
            } else {
                layoutBinding.deviceBrightnessCheckBox.setChecked(false);
                syncBrightnessSeekBar(prefConfig.brightness);
            }
        }
    }

    private void trackScreenView() {
        ScreenTracker.trackScreen(this, getResources().getString(2131952132), getClass().getSimpleName());
    }

    public void changeThemeAnimation(RevealBounds revealBounds) {
        // While a snapshot is still shown, a reveal is already running and a second one is
        // ignored.
        if (layoutBinding.snapshotView.getVisibility() == View.VISIBLE) {
            return;
        }
        float w = layoutBinding.contentLayout.getMeasuredWidth();
        float h = layoutBinding.contentLayout.getMeasuredHeight();

        // Bitmap.createBitmap rejects a zero width or height, so the content layout must already
        // be measured.
        Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // The old content is frozen into the snapshot before the reveal uncovers the newly themed
        // content beneath it.
        layoutBinding.contentLayout.draw(c);
        layoutBinding.snapshotView.setImageBitmap(bitmap);
        layoutBinding.snapshotView.setVisibility(View.VISIBLE);
        // The diagonal is at least the distance from any point in the view to its farthest corner,
        // so the circle always covers it all; for 1080 by 1920 it is about 2203.
        float finalRadius = (float) Math.hypot(w, h);

        Animator anim = ViewAnimationUtils.createCircularReveal(layoutBinding.contentLayout,
                revealBounds.x + revealBounds.width / 2, revealBounds.y + revealBounds.height / 2,
                0, finalRadius);
        anim.setDuration(400);
        anim.addListener(new RevealAnimatorListener(this, 0));
        anim.start();
    }

    @Override
    public void contentDialogDismissEnded() {
        // The selection survives while highlights are being browsed and is cleared in every other
        // case.
        if (!isBrowsingHighlights) {
            SelectionState selection = viewModel.selection;
            ((HashSet) selection.selectedKeys).clear();
            ((HashSet) selection.selectedPositions).clear();
            selection.isSelecting = false;
        }
        if (itemIsSelected) {
            MyBookApplication.runOnUIThread(this::onContentDialogClosedAfterSelection);
        }
    }

    @Override
    public void contentDialogItemSelected(ContentItem item) {
        // The current page is saved before moving, which is what the jump arrow later returns to.
        saveCurrentPage();
        setBrowsingHighlights(false);
        // A pending page left over from an earlier turn would otherwise replace the page chosen
        // from the dialog.
        animator.pendingPage = null;
        EpubControllerImpl controller = (EpubControllerImpl) animator.controller;
        animator.currentPage = controller.resolvePage(animator.readerView.getEpubReaderView(), EpubControllerImpl.pageOf(item));
        if (animator.callback != null) {
            ((AnimationCallbackImpl) animator.callback).onPageChanged();
        }
        itemIsSelected = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // A tooltip is dismissed only on key down and only when the reader can scroll
                    // that way.
                    if (action == KeyEvent.ACTION_DOWN && animator.canScrollUp()) {
                        if (currentToolTip != null && currentToolTip.isShown()) {
                            ((DismissableToolTip) currentToolTip).dismiss();
                            return true;
                        }
                    }
                    // Volume keys are always consumed, both down and up, so the system volume
                    // never changes while reading.
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN && animator.canScrollDown()) {
                        if (currentToolTip != null && currentToolTip.isShown()) {
                            ((DismissableToolTip) currentToolTip).dismiss();
                            return true;
                        }
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            // After a logged error the event falls through to the default handling.
            AnalyticsHolder.logError(e);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void noteDialogColorIndexChanged(int colorIndex) {
        boolean inkMode = inkReaderStorage.isInkMode();
        if (highlightController == null) {
            return;
        }
        // colorIndex must be a valid index into the theme's color array.
        highlightController.setColor(theme.getColors()[colorIndex]);
        ((Triangle) layoutBinding.noteFrame.arrowOuter).setColor(applyFactor(theme.getColors()[colorIndex], .9f));
        ((Triangle) layoutBinding.noteFrame.arrowInner).setColor(theme.getColors()[colorIndex]);
        // Ink mode draws the note background fully opaque; other modes use alpha 245 out of 255.
        if (inkMode) {
            ((FrameLayout) layoutBinding.noteFrame.background).setBackgroundColor(applyAlpha(theme.getColors()[colorIndex], 255));
        } else {
            ((FrameLayout) layoutBinding.noteFrame.background).setBackgroundColor(applyAlpha(theme.getColors()[colorIndex], 245));
        }
        ((View) layoutBinding.noteFrame.divider).setBackgroundColor(applyFactor(theme.getColors()[colorIndex], .9f));
        // The highlight in the page is recolored only for an existing highlight with a non-blank
        // note.
        if (currentHighlight == null || TextHelper.isBlank(currentHighlight.getNote())) {
            return;
        }
        animator.readerView.applyHighlightColor(currentHighlight.getId(), highlightController, theme.getColors()[colorIndex], -1, config.highlightStyle);
    }

    @Override
    public void noteDialogDismissEnd() {
        ((FrameLayout) layoutBinding.noteFrame.container).setVisibility(View.VISIBLE);
        safeHideCurrentSelection();
        hideNoteView(true);
    }

    @Override
    public void noteDialogSaveNoteClicked(int id, String note) {
        saveNote(id, note);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (noteDialog != null) noteDialog.close();
        hideNoteView(false);
        if (currentToolTip != null && currentToolTip.isShown()) {
            ((DismissableToolTip) currentToolTip).dismiss();
        }
        // A swipe must cover a quarter of the screen width, for example 270 pixels on a screen
        // 1080 pixels wide.
        EpubReaderView.swipeThreshold = DensityUtils.getDisplayMetrics(this).widthPixels / 4f;

        int verticalPadding = (int) getResources().getDimension(2131166302);
        verticalPadding += (int) getResources().getDimension(2131166026);
        int viewportWidth = DensityUtils.getDisplayMetrics(this).widthPixels - config.getHorizontalInset();
        int viewportHeight = DensityUtils.getDisplayMetrics(this).heightPixels - verticalPadding;
        viewportHeight -= config.paddingTop + config.paddingBottom;
        viewportHeight -= navBarInsetBottom;

        EpubControllerImpl controller = (EpubControllerImpl) epubController;
        controller.viewConfig.viewportWidth = viewportWidth;
        controller.viewConfig.viewportHeight = viewportHeight;
        // Only the first change since the top menu closed records the anchor page, so repeated
        // rotations keep resolving the same original page.
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.currentPage;
        }
        // Set before the early return, so it applies even when there is no page to restore.
        delayOperationUntilRelayout = true;
        if (lastPageBeforeUpdate == null) return;
        try {
            ReaderPage newPage = controller.resolvePage(animator.readerView.getEpubReaderView(), lastPageBeforeUpdate);
            animator.setPage(newPage);
            if (layoutBinding.blurView.getVisibility() == View.VISIBLE) {
                layoutBinding.blurImage.setBitmap(currentBitmap);
                // Flipped each time the blurred view is redrawn after a configuration change.
                doScaleDownAnimation = !doScaleDownAnimation;
            }
            safeHideCurrentSelection();
            hideConfirmRemoveNote();
            pageLoadCompleted();
        } catch (Exception e) {
            AnalyticsHolder.logError(e);
        }
    }
}
