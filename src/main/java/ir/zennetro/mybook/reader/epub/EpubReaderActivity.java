package ir.zennetro.mybook.reader.epub;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Spannable;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.zennetro.mybook.reader.epub.ui.shareText.SharedTextFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.privazo_epub.view.EpubReaderView;
import java.util.Date;

import javax.inject.Inject;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AnimatorListener;
import unnamed.AnimatorListenerImpl;
import unnamed.BackPressCallback;
import unnamed.BrightnessCheckboxListener;
import unnamed.BrightnessHandler;
import unnamed.BrightnessSeekBarListener;
import unnamed.CompositeEventJob;
import unnamed.DensityUtils;
import unnamed.EdgeScrollHandler;
import unnamed.EpubController;
import unnamed.EpubListener;
import unnamed.EpubReaderLayoutBinding;
import unnamed.EpubScrollReporter;
import unnamed.EpubScrollReporterImpl;
import unnamed.ErrorReporter;
import unnamed.FontLoader;
import unnamed.HighlightController;
import unnamed.HighlightListener;
import unnamed.HighlightListenerImpl;
import unnamed.HighlightMenu;
import unnamed.HighlightMenuListener;
import unnamed.LayoutMath;
import unnamed.LeftEdgeScrollHandler;
import unnamed.NoteDialogListener;
import unnamed.PageContainer;
import unnamed.PageHeader;
import unnamed.PageLocation;
import unnamed.PageView;
import unnamed.ReaderAnimator;
import unnamed.ReaderConfig;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderSpinnerAdapter;
import unnamed.ReaderTheme;
import unnamed.ReloadTask;
import unnamed.ResultUnit;
import unnamed.StringUtils;
import unnamed.ToolTip;
import unnamed.ToolTipPopup;

@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {
    private static final int BIG_IMAGE_DURATION = 250;
    private static final float DARKEN_FACTOR = 0.9F;
    private static final int HIGHLIGHTS_TAB_INDEX = 0;
    private static final int NOTE_VIEW_ANIMATION_DURATION = 300;
    private  static final int SCREEN_AWAKE_MILLI_SECONDS = 10*60*1000;  /* 10 minute*/
    private static final int TOC_TAB_INDEX = 1;
    private ReaderAnimator animator;
    Thread.UncaughtExceptionHandler basicExceptionHandler;
    private EpubReaderView behindView;
    private AnimationSet bigImageScaleDownAnimation;
    private AnimationSet bigImageScaleDownToCenterAnimation;
    private AlphaAnimation bigImageScaleDownVisibilityAnimation;
    private AnimationSet bigImageScaleUpAnimation;
    private AlphaAnimation bigImageScaleUpVisibilityAnimation;
    @Inject
    BookCoverRepository bookCoverRepository;
    private BookFile bookFile;
    private int bookId;
    private BrightnessHandler brightnessHandler;
    @Inject
    CommonServiceProxy commonServiceProxy;
    private ReaderConfig config;
    private Bitmap currentBitmap;
    private BookHighlight currentHighlight;
    private OverlayImageFrame currentMode;
    private int defaultBrightness;
    private Date enterDate;
    private EpubController epubController;
    @Inject
    EventFlowBus eventFlowBus;
    private EpubReaderView frontView;
    private HighlightController highlightController;
    private HighlightMenu highlightMenu;
    @Inject
    InkReaderStorage inkReaderStorage;
    private EpubReaderLayoutBinding layoutBinding;
    private EdgeScrollHandler leftEdgeScrollHandler;
    private int myStartBrightness;
    private PowerManager.WakeLock myWakeLock;
    private EpubNoteDialogFragment noteDialog;
    private int notePointerLeft;
    private int noteViewTopMargin;
    private int pageTranslation;
    private ReaderPrefConfig prefConfig;
    @Inject Prefs prefs;
    private ReadingEvent readingEvent;
    private View removeNoteConfirmView;
    @Inject
    PrivazoAppRepository repository;
    @Inject
    RestrictedUtiles restrictedUtiles;
    private EdgeScrollHandler rightEdgeScrollHandler;
    EpubSearchViewDialogFragment searchDialogFragment;
    private SendQuoteFragment sendQuoteFragment;
    private SharedTextFragment sharedTextFragment;
    ReaderSpinnerAdapter spinnerAdapter;
    private EpubContentDialogFragment toc;
    EpubReaderViewModel viewModel;
    private final CompositeEventJob compositeEventJob = new CompositeEventJob();
    private int searchCounter = 0;
    /**
     * Name of the active theme. It starts as "Sepia" while the theme object below is still null.
     */
    private String currentTheme = "Sepia";
    /**
     * Stays null until a theme is assigned. applyNote, applyJumpFabTheme and
     * applyReturnToPreSearchPillTheme all dereference it, so none of them may run before that.
     */
    private ReaderTheme theme = null;
    private long lastTimestamp = 0L;
    private boolean primaryLoadCompleted = false;
    private String currentFontName = "";
    private boolean loadFontInHeaderAndFooter = false;
    private PageLocation undoPage = null;
    private PageLocation preListNavPage = null;
    private PageLocation lastPageBeforeUpdate = null;
    /**
     * Both indices start at -1, which is not a valid position, until a search result or highlight
     * is chosen.
     */
    private int currentSearchResultIndex = -1;
    private int currentHighlightIndex = -1;
    private boolean isBrowsingHighlights = false;
    private ToolTip currentToolTip = null;
    private String currentHrefLink = "";
    private boolean blockPageClick = false;
    boolean itemIsSelected = false;
    private boolean doScaleDownAnimation = true;
    private boolean isBigImageScalingDown = false;
    long startTime = 0L;
    private int navBarInsetBottom = 0;
    /**
     * These helpers receive this during construction, before onCreate has run. The activity's
     * views and injected fields are not ready while the helpers are being built.
     */
    private final EpubScrollReporter epubScrollReporter = new EpubScrollReporterImpl(this);
    /**
     * highlightMenuListener and epubListener are two separate ReaderCallbacksAdapter instances
     * wrapping the same activity. They do not share any state of their own.
     */
    private final HighlightMenuListener highlightMenuListener = new ReaderCallbacksAdapter(this);
    private EpubListener epubListener = new ReaderCallbacksAdapter(this);
    private final AnimatorListener animatorListener = new AnimatorListenerImpl(this);
    private boolean isRtl = true;
    private boolean delayOperationUntilRelayout = false;
    private boolean firstTime = true;
    private boolean firstTimePageLoad = false;
    private boolean removeNoteDialogIsVisible = false;
    private boolean preventAnyNoteAnimation = false;
    private boolean animateFrame = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity. Runnables
     * posted to it therefore run on that thread.
     */
    private Handler reloadHandler = new Handler();
    private Runnable reloadRunnable = new ReloadTask(this, 23);
    private final HighlightListener highlightListener = new HighlightListenerImpl(this);
    private final SeekBar.OnSeekBarChangeListener brightnessSeekbarListener = new BrightnessSeekBarListener(this, 3);
    private final CompoundButton.OnCheckedChangeListener brightnessCheckboxListener = new BrightnessCheckboxListener(this, 1);
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new TimerRunnable(this);

    /**
     * The static access methods below let helper classes reach private members of this activity.
     * Each one only forwards the call or reads or writes a single field, so a renamed member must
     * be renamed here too.
     */
    public static void accessOnCloseSettingClick(EpubReaderActivity activity, View view) {
        activity.onCloseSettingClick(view);
    }

    public static EpubReaderLayoutBinding accessGetLayoutBinding(EpubReaderActivity activity) {
        return activity.layoutBinding;
    }

    public static void accessRefreshHighlightListNavCounter(EpubReaderActivity activity) {
        activity.refreshHighlightListNavCounter();
    }

    public static void accessOnIncreaseFontSizeClick(EpubReaderActivity activity, View view) {
        activity.onIncreaseFontSizeClick(view);
    }

    public static EdgeScrollHandler accessGetLeftEdgeScrollHandler(EpubReaderActivity activity) {
        return activity.leftEdgeScrollHandler;
    }

    public static String accessRemoveLinkSpans(EpubReaderActivity activity, Spannable spannable) {
        return activity.removeLinkSpans(spannable);
    }

    public static void accessOnHomeClick(EpubReaderActivity activity, View view) {
        activity.onHomeClick(view);
    }

    public static boolean accessGetLoadFontInHeaderAndFooter(EpubReaderActivity activity) {
        return activity.loadFontInHeaderAndFooter;
    }

    public static void accessSafeHideCurrentSelection(EpubReaderActivity activity) {
        activity.safeHideCurrentSelection();
    }

    public static void accessOnDecreaseLineSpacingClick(EpubReaderActivity activity, View view) {
        activity.onDecreaseLineSpacingClick(view);
    }

    public static PowerManager.WakeLock accessGetMyWakeLock(EpubReaderActivity activity) {
        return activity.myWakeLock;
    }

    public static void accessSaveCurrentPage(EpubReaderActivity activity) {
        activity.saveCurrentPage();
    }

    public static void accessOnWindowFocusChangedDelayed(EpubReaderActivity activity) {
        activity.onWindowFocusChangedDelayed();
    }

    public static EpubNoteDialogFragment accessGetNoteDialog(EpubReaderActivity activity) {
        return activity.noteDialog;
    }

    public static void accessSetPageFooter(EpubReaderActivity activity, PageView pageView, PageLocation location, boolean z) {
        activity.setPageFooter(pageView, location, z);
    }

    public static void accessOnSwitchToGrayModeAltClick(EpubReaderActivity activity, View view) {
        activity.onSwitchToGrayModeAltClick(view);
    }

    public static int accessGetNotePointerLeft(EpubReaderActivity activity) {
        return activity.notePointerLeft;
    }

    public static void accessSetPageHeader(EpubReaderActivity activity, PageView pageView, PageHeader header, boolean z) {
        activity.setPageHeader(pageView, header, z);
    }

    public static WindowInsetsCompat accessOnApplyWindowInsetsCompat(EpubReaderActivity activity, View view, WindowInsetsCompat compat) {
        return activity.onApplyWindowInsetsCompat(view, compat);
    }

    public static int accessGetNoteViewTopMargin(EpubReaderActivity activity) {
        return activity.noteViewTopMargin;
    }

    public static void accessSetTopOffset(EpubReaderActivity activity) {
        activity.setTopOffset();
    }

    public static void accessOnSwitchToNightModeClick(EpubReaderActivity activity, View view) {
        activity.onSwitchToNightModeClick(view);
    }

    public static ReaderPrefConfig accessGetPrefConfig(EpubReaderActivity activity) {
        return activity.prefConfig;
    }

    public static void accessShareText(EpubReaderActivity activity) {
        activity.shareText();
    }

    public static void accessOnSwitchToWhiteModeClick(EpubReaderActivity activity, View view) {
        activity.onSwitchToWhiteModeClick(view);
    }

    public static boolean accessIsRemoveNoteDialogVisible(EpubReaderActivity activity) {
        return activity.removeNoteDialogIsVisible;
    }

    public static void accessShowConfirmNoteRemoveView(EpubReaderActivity activity) {
        activity.showConfirmNoteRemoveView();
    }

    public static ResultUnit accessOnBackPressedCallback(EpubReaderActivity activity, BackPressCallback callback) {
        return activity.onBackPressedCallback(callback);
    }

    public static EdgeScrollHandler accessGetRightEdgeScrollHandler(EpubReaderActivity activity) {
        return activity.rightEdgeScrollHandler;
    }

    public static void accessShowHighlightMenu(EpubReaderActivity activity, BookHighlight highlight, int i1) {
        activity.showHighlightMenu(highlight, i1);
    }

    public static void accessOnOpenSearchPanelClick(EpubReaderActivity activity, View view) {
        activity.onOpenSearchPanelClick(view);
    }

    public static SendQuoteFragment accessGetSendQuoteFragment(EpubReaderActivity activity) {
        return activity.sendQuoteFragment;
    }

    public static void accessShowNotePanel(EpubReaderActivity activity, BookHighlight highlight, int i1, int i2) {
        activity.showNotePanel(highlight, i1, i2);
    }

    public static void accessOnNotJustifyClick(EpubReaderActivity activity, View view) {
        activity.onNotJustifyClick(view);
    }

    public static ReaderTheme accessGetTheme(EpubReaderActivity activity) {
        return activity.theme;
    }

    public static void accessShowNoteView(EpubReaderActivity activity, BookHighlight highlight, boolean z) {
        activity.showNoteView(highlight, z);
    }

    public static void accessOnNoteFrameClick(EpubReaderActivity activity, View view) {
        activity.onNoteFrameClick(view);
    }

    public static void accessSetBlockPageClick(EpubReaderActivity activity, boolean blockPageClick) {
        activity.blockPageClick = blockPageClick;
    }

    public static void accessSyncBrightnessSeekBar(EpubReaderActivity activity, int i1) {
        activity.syncBrightnessSeekBar(i1);
    }

    public static void accessOnConfirmNoteRemoveSecondaryClick(EpubReaderActivity activity, View view) {
        activity.onConfirmNoteRemoveSecondaryClick(view);
    }

    public static void accessSetBrightnessHandler(EpubReaderActivity activity, BrightnessHandler brightnessHandler) {
        activity.brightnessHandler = brightnessHandler;
    }

    public static void accessSyncColorProfileIcons(EpubReaderActivity activity, ReaderTheme readerTheme) {
        activity.syncColorProfileIcons(readerTheme);
    }

    public static void accessOnBuyFullVersionClick(EpubReaderActivity activity, View view) {
        activity.onBuyFullVersionClick(view);
    }

    public static void accessSetCurrentBitmap(EpubReaderActivity activity, Bitmap currentBitmap) {
        activity.currentBitmap = currentBitmap;
    }

    public static void accessSyncHighlightNavigators(EpubReaderActivity activity) {
        activity.syncHighlightNavigators();
    }

    public static void accessOnStopSearchClick(EpubReaderActivity activity, View view) {
        activity.onStopSearchClick(view);
    }

    public static void accessSetCurrentFontName(EpubReaderActivity activity, String currentFontName) {
        activity.currentFontName = currentFontName;
    }

    /**
     * Despite its name, this forwards to toggleMenu with true.
     */
    public static void accessShowMenu(EpubReaderActivity activity) {
        activity.toggleMenu(true);
    }

    public static void accessOnSwitchToNightModeAltClick(EpubReaderActivity activity, View view) {
        activity.onSwitchToNightModeAltClick(view);
    }

    public static void accessSetCurrentHighlight(EpubReaderActivity activity, BookHighlight currentHighlight) {
        activity.currentHighlight = currentHighlight;
    }

    public static WindowInsets accessOnApplySystemWindowInsets(EpubReaderActivity activity, WindowInsetsControllerCompat compat, View view,
            WindowInsets insets) {
        return activity.onApplySystemWindowInsets(compat, view, insets);
    }

    public static void accessSetCurrentHrefLink(EpubReaderActivity activity, String currentHrefLink) {
        activity.currentHrefLink = currentHrefLink;
    }

    public static String accessHighlightToContentText(EpubReaderActivity activity, BookHighlight highlight) {
        return activity.highlightToContentText(highlight);
    }

    /**
     * The parameter is the narrower ToolTipPopup, but it is stored in a field of type ToolTip.
     */
    public static void accessSetCurrentToolTip(EpubReaderActivity activity, ToolTipPopup currentToolTip) {
        activity.currentToolTip = currentToolTip;
    }

    /**
     * Logs the current reader settings as separate analytics events: font, font size, line
     * spacing, justification, theme and brightness. Each event is sent only while
     * Analytics.tracker is non-null. A null tracker silently skips that event.
     */
    private void SendEpubAnalytics() {
        try {
            // The font-name event is sent only for right-to-left books. The other five events are
            // always attempted.
            if (isRtl) {
                String currentFontName = this.currentFontName;
                AnalyticsTracker tracker = Analytics.tracker;
                if (tracker != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("final_value", currentFontName);
                    tracker.logEvent(bundle, "reader_change_font");
                }
            }
            int fontSize = config.fontSize;
            AnalyticsTracker tracker = Analytics.tracker;
            if (tracker != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("final_value", fontSize);
                tracker.logEvent(bundle, "reader_change_fontsize");
            }
            int lineSpacing = config.lineSpacing;
            AnalyticsTracker lineSpacingTracker = Analytics.tracker;
            if (lineSpacingTracker != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("final_value", lineSpacing);
                lineSpacingTracker.logEvent(bundle, "reader_change_linespace");
            }
            boolean justified = prefConfig.justified;
            AnalyticsTracker justifyTracker = Analytics.tracker;
            if (justifyTracker != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isJustified", justified);
                justifyTracker.logEvent(bundle, "reader_justify");
            }
            String themeName = prefConfig.themeName;
            AnalyticsTracker themeTracker = Analytics.tracker;
            if (themeTracker != null) {
                Bundle bundle = new Bundle();
                bundle.putString("final_value", themeName);
                themeTracker.logEvent(bundle, "reader_theme");
            }
            // Brightness is reported as a whole percentage of the seek bar's range. Integer
            // division truncates, so progress 37 of max 50 gives 74, and 1 of 3 gives 33. A max of
            // 0 reports 0 instead of dividing by zero.
            int percent = layoutBinding.brightnessSeekBar.getMax() == 0 ? 0 : layoutBinding.brightnessSeekBar.getProgress() * 100 / layoutBinding.brightnessSeekBar.getMax();
            AnalyticsTracker brightnessTracker = Analytics.tracker;
            if (brightnessTracker != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("percent", percent);
                brightnessTracker.logEvent(bundle, "reader_change_brightness");
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void accessOnSwitchToGrayModeClick(EpubReaderActivity activity, View view) {
        activity.onSwitchToGrayModeClick(view);
    }

    public static void accessClearDelayOperationUntilRelayout(EpubReaderActivity activity) {
        activity.delayOperationUntilRelayout = false;
    }

    public static void accessOnIncreaseBrightnessClick(EpubReaderActivity activity, View view) {
        activity.onIncreaseBrightnessClick(view);
    }

    public static void accessEnableScaleDownAnimation(EpubReaderActivity activity) {
        activity.doScaleDownAnimation = true;
    }

    public static void accessOnLargeImageClick(EpubReaderActivity activity, View view) {
        activity.onLargeImageClick(view);
    }

    public static void accessSetHighlightController(EpubReaderActivity activity, HighlightController highlightController) {
        activity.highlightController = highlightController;
    }

    public static void accessOnConfirmNoteRemovePrimaryClick(EpubReaderActivity activity, View view) {
        activity.onConfirmNoteRemovePrimaryClick(view);
    }

    public static void accessClearBigImageScalingDown(EpubReaderActivity activity) {
        activity.isBigImageScalingDown = false;
    }

    public static void accessOnNoteContentClick(EpubReaderActivity activity, View view) {
        activity.onNoteContentClick(view);
    }

    public static void accessSetLastPageBeforeUpdate(EpubReaderActivity activity, PageLocation lastPageBeforeUpdate) {
        activity.lastPageBeforeUpdate = lastPageBeforeUpdate;
    }

    public static void accessOnJustifyClick(EpubReaderActivity activity, View view) {
        activity.onJustifyClick(view);
    }

    public static void accessSetLastTimestamp(EpubReaderActivity activity, long lastTimestamp) {
        activity.lastTimestamp = lastTimestamp;
    }

    public static void accessOnShowSearchResultsClick(EpubReaderActivity activity, View view) {
        activity.onShowSearchResultsClick(view);
    }

    public static void accessSetLeftEdgeScrollHandler(EpubReaderActivity activity, LeftEdgeScrollHandler leftEdgeScrollHandler) {
        activity.leftEdgeScrollHandler = leftEdgeScrollHandler;
    }

    public static void accessOnResetConfigurationClick(EpubReaderActivity activity, View view) {
        activity.onResetConfigurationClick(view);
    }

    public static void accessClearLoadFontInHeaderAndFooter(EpubReaderActivity activity) {
        activity.loadFontInHeaderAndFooter = false;
    }

    /**
     * Keeps the RGB channels of color and replaces only its alpha. The original alpha is
     * discarded.
     */
    private int applyAlpha(int color, int alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Color.red, green and blue are always 0..255, so these min calls never change the value.
        // The alpha is passed through unchecked, so callers must keep it in 0..255.
        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    /**
     * Scales the RGB channels by factor and keeps the original alpha. For example, with 0.9 a
     * channel of 200 becomes 180, using Math.round.
     */
    private int applyFactor(int color, float factor) {
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue = Math.round(Color.blue(color) * factor);
        // The clamp at 255 only matters when factor is above 1. For example, 200 * 1.5 = 300 is
        // stored as 255.
        return Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
    }

    /**
     * Same as the three-argument overload with false for the last flag.
     */
    private void applyHighlights(PageView pageView, PageLocation location) {
        applyHighlights(pageView, location, false);
    }

    /**
     * Styles the jump button's container, text and icons from the current theme. The theme must
     * already be set.
     */
    private void applyJumpFabTheme() {
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE. The 20dp corner radius below rounds it into a
        // pill.
        drawable.setShape(0);
        drawable.setCornerRadius(DensityUtils.dpToPx(20.0F, this));
        drawable.setColor(theme.backgroundColor(this));
        layoutBinding.jumpFabContainer.setBackground(drawable);
        layoutBinding.jumpFabText.setTextColor(theme.textColor(this));
        layoutBinding.jumpFabIconStart.setColorFilter(theme.textColor(this));
        layoutBinding.jumpFabIconEnd.setColorFilter(theme.textColor(this));
        // An empty or null font name falls back to Typeface.DEFAULT instead of asking FontLoader
        // for a font.
        layoutBinding.jumpFabText.setTypeface(StringUtils.isNullOrEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
    }

    // An empty note removes the note marker; otherwise the marker is placed using the highlight's bounds.
    private void applyNote(PageView pageView, HighlightController controller, BookHighlight highlight) {
        if (StringUtils.isNullOrEmpty(highlight.getNote())) {
            PageContainer container = pageView.getContainer();
            int id = highlight.getId();
            ((EpubReaderView) container).removeNote(id);
        } else {
            // getBounds overwrites this array. The -1 values are only what remains if it leaves an
            // entry unset.
            int[] bounds = {-1, -1, -1};
            int anchor;
            if (controller != null) {
                controller.selection.getBounds(bounds);
                int start = bounds[1];
                // The anchor is derived from bounds[1] and bounds[2] only, and bounds[0] is
                // ignored here.
                anchor = LayoutMath.center(bounds[2], start, 2, start);
            } else {
                // Without a controller there is no selection to measure, so -1 is passed as the
                // anchor.
                anchor = -1;
            }
            // The page container is cast to EpubReaderView in both branches. Any other
            // PageContainer type throws ClassCastException here.
            PageContainer container = pageView.getContainer();
            int id = highlight.getId();
            // The highlight's color index must be within the theme's highlightColors array.
            // Otherwise this throws ArrayIndexOutOfBoundsException.
            int color = theme.highlightColors()[highlight.getColorIndex()];
            int noteMarkerSize = config.noteMarkerSize;
            ((EpubReaderView) container).addNote(id, controller, color, anchor, noteMarkerSize);
        }
    }

    /**
     * A null file, or a book without capture blocking, leaves screenshots allowed.
     */
    private void applyReaderScreenshotPolicy(BookFile file) {
        BookWrapper book;
        if (file != null) {
            book = file.getBook();
        } else {
            book = null;
        }
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE
        if (book != null && book.isCaptureBlocked()) {
            getWindow().addFlags(8192);
        } else {
            // The flag is cleared explicitly, not just left alone. Otherwise a flag set for an
            // earlier book would stay on this window when a book without capture blocking is
            // opened.
            getWindow().clearFlags(8192);
        }
    }

    /**
     * Same styling as applyJumpFabTheme, applied to the return-to-pre-search pill. If one changes,
     * the two should be kept in step so both controls look alike.
     */
    private void applyReturnToPreSearchPillTheme() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(DensityUtils.dpToPx(20.0F, this));
        drawable.setColor(theme.backgroundColor(this));
        layoutBinding.returnToPreSearchContainer.setBackground(drawable);
        layoutBinding.returnToPreSearchText.setTextColor(theme.textColor(this));
        layoutBinding.returnToPreSearchIconStart.setColorFilter(theme.textColor(this));
        layoutBinding.returnToPreSearchIconEnd.setColorFilter(theme.textColor(this));
        layoutBinding.returnToPreSearchText.setTypeface(StringUtils.isNullOrEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
    }

    public static void accessOnReturnToPreSearchPositionClick(EpubReaderActivity activity, View view) {
        activity.onReturnToPreSearchPositionClick(view);
    }

    public static void accessClearPreventAnyNoteAnimation(EpubReaderActivity activity) {
        activity.preventAnyNoteAnimation = false;
    }
}
