package ir.zennetro.mybook.reader.epub;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import dagger.hilt.android.AndroidEntryPoint;
import io.realm.Realm;
import io.realm.RealmQuery;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dataprovider.data.ReadingEvent;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.native_libs.StringUIntPair;
import ir.privazo.native_libs.StringUIntPairVector;
import ir.privazo.native_libs.StringVector;
import ir.privazo.native_libs.ePUB;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.privazo_epub.view.Circle;
import ir.privazo.privazo_epub.view.EpubReaderView;
import ir.privazo.privazo_epub.view.Triangle;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import ir.zennetro.mybook.core.MyBookApplication;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubSearchViewDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.zennetro.mybook.reader.epub.ui.shareText.CopiedModel;
import ir.zennetro.mybook.reader.epub.ui.shareText.SharedTextFragment;
import ir.zennetro.presentation.BookCoverImageView;
import ir.zennetro.presentation.LProgressWheel;
import ir.zennetro.presentation.views.AlphaAnimatingLayout;
import ir.zennetro.presentation.views.BottomTranslateAnimatingLayout;
import ir.zennetro.presentation.views.Button;
import ir.zennetro.presentation.views.TransactionAnimatingLayout;
import ir.zennetro.presentation.views.ZoomImageView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import javax.inject.Inject;
import unnamed.UiHelper;
import org.greenrobot.eventbus.EventBus;
import kotlin.Unit;
import kotlin.text.StringsKt;
import unnamed.SessionUtils;
import unnamed.ReloadTask;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.AnimatorListenerImpl;
import unnamed.AnimationListener;
import unnamed.AnimatorListener;
import unnamed.ReaderAnimationState;
import unnamed.ThemeProvider;
import unnamed.BackPressCallback;
import unnamed.Book;
import unnamed.EpubController;
import unnamed.BookCrashHandler;
import unnamed.BookOpenedEvent;
import unnamed.BookFileType;
import unnamed.BrightnessCheckboxListener;
import unnamed.BrightnessHandler;
import unnamed.BrightnessSeekBarListener;
import unnamed.ButtonClickListener;
import unnamed.PageHeader;
import unnamed.CompositeEventJob;
import unnamed.ContentDialogCallback;
import unnamed.ContentItem;
import unnamed.ContentPageCallback;
import unnamed.DefaultTheme;
import unnamed.DelayRange;
import unnamed.DensityUtils;
import unnamed.ViewUtils;
import unnamed.DialogFactory;
import unnamed.ToolTip;
import unnamed.EdgeScrollHandler;
import unnamed.EndlessPageLoadTask;
import unnamed.EpubControllerImpl;
import unnamed.EpubListener;
import unnamed.EpubReaderLayoutBinding;
import unnamed.EpubScrollReporter;
import unnamed.EpubScrollReporterImpl;
import unnamed.PageView;
import unnamed.FileRequestCallback;
import unnamed.FileUtils;
import unnamed.FontLoader;
import unnamed.FontSelectedListener;
import unnamed.ReaderSpinnerAdapter;
import unnamed.GrayEpubTheme;
import unnamed.HighlightController;
import unnamed.HighlightListener;
import unnamed.HighlightListenerImpl;
import unnamed.HighlightMenu;
import unnamed.HighlightMenuListener;
import unnamed.TextPosition;
import unnamed.HighlightSelectionState;
import unnamed.HighlightSpan;
import unnamed.InkReaderTheme;
import unnamed.InsetsListener;
import unnamed.InsetsObserver;
import unnamed.ItemClickListener;
import unnamed.LayoutMath;
import unnamed.LeftEdgeScrollHandler;
import unnamed.LinkSpan;
import unnamed.ListNavMode;
import unnamed.NightTheme;
import unnamed.NoteDialogListener;
import unnamed.NotePanelAnimationListener;
import unnamed.NoteSlideAnimationListener;
import unnamed.ReaderAnimator;
import unnamed.PageCalculator;
import unnamed.PageChangedEvent;
import unnamed.PageContainer;
import unnamed.PageHighlightEntry;
import unnamed.PageLocation;
import unnamed.PageTextAnimationListener;
import unnamed.PortionFormatter;
import unnamed.ReaderConfig;
import unnamed.ReaderEventHandler;
import unnamed.ReaderMenuListener;
import unnamed.ReaderOptions;
import unnamed.ReaderOverlayBinding;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTheme;
import unnamed.ReadingEndEvent;
import unnamed.ReadingEventBuilder;
import unnamed.RevealAnimatorListener;
import unnamed.RevealBounds;
import unnamed.ScreenTracker;
import unnamed.SearchCache;
import unnamed.SearchHits;
import unnamed.SearchQuery;
import unnamed.SearchResult;
import unnamed.SearchResultCallback;
import unnamed.SearchResultComparator;
import unnamed.SearchState;
import unnamed.SelectionHandle;
import unnamed.SepiaReaderTheme;
import unnamed.AppUtils;
import unnamed.StudyBookEvent;
import unnamed.SubscriptionChecker;
import unnamed.TextBlock;
import unnamed.TextJustifier;
import unnamed.TextLayoutEngine;
import unnamed.ToolTipPopup;
import unnamed.TouchListener;
import unnamed.ViewInsetsListener;

/**
 * Reader screen for EPUB books. It owns two page views, front and behind, plus the animator,
 * settings panels and note UI.
 * Reader screen for EPUB books. It keeps a front and a behind page view in step, re-lays text
 * selections after each page load, and saves highlights and notes.
 * Reader screen for EPUB books. A front and a behind page view are themed and configured together,
 * and highlights, notes, sharing and the settings panel are driven from here.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {
    private static final int BIG_IMAGE_DURATION = 250;
    private static final float DARKEN_FACTOR = 0.9F;
    private static final int HIGHLIGHTS_TAB_INDEX = 0;
    private static final int NOTE_VIEW_ANIMATION_DURATION = 300;
    private  static final int SCREEN_AWAKE_MILLI_SECONDS = 10*60*1000;  /* 10 minute*/
    private static final int TOC_TAB_INDEX = 1;
    private static final String PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED = "PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED";
    private static final String CACHED = ".cached";
    // logic objects
    private ReaderAnimator animator;
    /**
     * Holds whatever was the default handler just before this activity's onCreate. It is recorded
     * even when BookCrashHandler is not installed.
     */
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
    // === STATE ===
    private ReaderConfig config;
    private Bitmap currentBitmap;
    // currently navigated to highlight.
    private BookHighlight currentHighlight;
    private OverlayImageFrame currentMode;
    /**
     * Holds 0 until it is assigned. onCreate copies it into prefConfig.brightness when the system
     * brightness is followed.
     */
    private int defaultBrightness;
    private Date enterDate;
    private EpubController epubController;
    /**
     * Field injection needs these fields to be non-private. They are null until super.onCreate has
     * run.
     */
    @Inject
    EventFlowBus eventFlowBus;
    /**
     * Both reader views come from findViewById after setContentView, not from layoutBinding. They
     * stay null if the setup block throws before reaching them.
     */
    private EpubReaderView frontView;
    private HighlightController highlightController;
    private HighlightMenu highlightMenu;
    @Inject
    InkReaderStorage inkReaderStorage;
    /**
     * Assigned only on the path where every view was found. If any view is missing, onCreate
     * throws before the assignment, so a normal onCreate always leaves it set.
     */
    //Views
    private EpubReaderLayoutBinding layoutBinding;
    private EdgeScrollHandler leftEdgeScrollHandler;
    private int myStartBrightness;
    /**
     * Only created in onCreate, never acquired there. Stays null if the setup block throws before
     * newWakeLock.
     */
    private PowerManager.WakeLock myWakeLock;
    private EpubNoteDialogFragment noteDialog;
    /**
     * Set by showNoteView to place the note pointer, the note frame and the page shift.
     */
    private int notePointerLeft;
    private int noteViewTopMargin;
    private int pageTranslation;
    /**
     * initialize has to set this, because onCreate reads it immediately afterwards.
     */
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
    /**
     * Obtained right after super.onCreate, before the layout is inflated.
     */
    EpubReaderViewModel viewModel;
    /**
     * This is final and created together with the activity, so it exists before onCreate adds the
     * page-change job to it.
     */
    private final CompositeEventJob compositeEventJob = new CompositeEventJob();
    /**
     * This counts search-panel clicks, and only the transition from 0 opens search.
     */
    private int searchCounter = 0;
    /**
     * Name of the active theme. It starts as "Sepia" while the theme object below is still null.
     */
    /**
     * Theme name used until syncColorProfileIcons sets it from the applied theme.
     */
    private String currentTheme = "Sepia";
    /**
     * Stays null until a theme is assigned. applyNote, applyJumpFabTheme and
     * applyReturnToPreSearchPillTheme all dereference it, so none of them may run before that.
     */
    private ReaderTheme theme = null;
    long lastTimestamp = 0L;
    // will be true after loading the last read page.
    private boolean primaryLoadCompleted = false;
    /**
     * An empty font name means Typeface.DEFAULT is used.
     */
    private String currentFontName = "";
    private boolean loadFontInHeaderAndFooter = false;
    private PageLocation undoPage = null;
    /**
     * Page shown before list navigation began. Its number is what the list-nav label reports.
     */
    private PageLocation preListNavPage = null;
    /**
     * This holds the page to return to after font, spacing or reset changes. It is set only while
     * null.
     */
    private PageLocation lastPageBeforeUpdate = null;
    /**
     * Both indices start at -1, which is not a valid position, until a search result or highlight
     * is chosen.
     */
    //  keeps the index of the search candidate item that is opened.
    private int currentSearchResultIndex = -1;
    // keeps the index of the highlight item that is navigated to.
    private int currentHighlightIndex = -1;
    private boolean isBrowsingHighlights = false;
    private ToolTip currentToolTip = null;
    private String currentHrefLink = "";
    private boolean blockPageClick = false;
    boolean itemIsSelected = false;
    private boolean doScaleDownAnimation = true;
    private boolean isBigImageScalingDown = false;
    /**
     * A value of 0 means the reading timer was never started. onCreate sets it just before posting
     * timerRunnable.
     */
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
    /**
     * Defaults to right-to-left. This flag picks mode buttons, tooltip sides and digit formatting.
     */
    /**
     * Chooses between the right-to-left and left-to-right settings selectors.
     */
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
    /**
     * Handlers created without a Looper bind to the thread constructing the activity, so their
     * callbacks run on the main thread.
     */
    private Handler reloadHandler = new Handler();
    private Runnable reloadRunnable = new ReloadTask(this, 23);
    private final HighlightListener highlightListener = new HighlightListenerImpl(this);
    private final SeekBar.OnSeekBarChangeListener brightnessSeekbarListener = new BrightnessSeekBarListener(this, 3);
    private final CompoundButton.OnCheckedChangeListener brightnessCheckboxListener = new BrightnessCheckboxListener(this, 1);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * timerRunnable runs on that thread.
     */
    Handler timerHandler = new Handler();
    /**
     * The runnable is given this activity. While it is queued, the handler's message queue keeps
     * the activity reachable.
     */
    Runnable timerRunnable = new TimerRunnable(this);

    /**
     * The static access methods below let helper classes reach private members of this activity.
     * Each one only forwards the call or reads or writes a single field, so a renamed member must
     * be renamed here too.
     */
    public static void accessOnCloseSettingClick(EpubReaderActivity activity, View view) {
        activity.closeSettingClick(view);
    }

    public static EpubReaderLayoutBinding accessGetLayoutBinding(EpubReaderActivity activity) {
        return activity.layoutBinding;
    }

    public static void accessRefreshHighlightListNavCounter(EpubReaderActivity activity) {
        activity.refreshHighlightListNavCounter();
    }

    public static void accessOnIncreaseFontSizeClick(EpubReaderActivity activity, View view) {
        activity.increaseFontSizeClick(view);
    }

    public static EdgeScrollHandler accessGetLeftEdgeScrollHandler(EpubReaderActivity activity) {
        return activity.leftEdgeScrollHandler;
    }

    public static String accessRemoveLinkSpans(EpubReaderActivity activity, Spannable spannable) {
        return activity.removeLinkSpans(spannable);
    }

    public static void accessOnHomeClick(EpubReaderActivity activity, View view) {
        activity.homeClick(view);
    }

    public static boolean accessGetLoadFontInHeaderAndFooter(EpubReaderActivity activity) {
        return activity.loadFontInHeaderAndFooter;
    }

    public static void accessSafeHideCurrentSelection(EpubReaderActivity activity) {
        activity.safeHideCurrentSelection();
    }

    public static void accessOnDecreaseLineSpacingClick(EpubReaderActivity activity, View view) {
        activity.decreaseLineSpacingClick(view);
    }

    public static PowerManager.WakeLock accessGetMyWakeLock(EpubReaderActivity activity) {
        return activity.myWakeLock;
    }

    public static void accessSaveCurrentPage(EpubReaderActivity activity) {
        activity.saveCurrentPage();
    }

    public static void accessOnWindowFocusChangedDelayed(EpubReaderActivity activity) {
        activity.onWindowFocusBrightness();
    }

    public static EpubNoteDialogFragment accessGetNoteDialog(EpubReaderActivity activity) {
        return activity.noteDialog;
    }

    public static void accessSetPageFooter(EpubReaderActivity activity, PageView pageView, PageLocation location, boolean animate) {
        activity.setPageFooter(pageView, location, animate);
    }

    public static void accessOnSwitchToGrayModeAltClick(EpubReaderActivity activity, View view) {
        activity.switchToGrayModeClickB(view);
    }

    public static int accessGetNotePointerLeft(EpubReaderActivity activity) {
        return activity.notePointerLeft;
    }

    public static void accessSetPageHeader(EpubReaderActivity activity, PageView pageView, PageHeader header, boolean animate) {
        activity.setPageHeader(pageView, header, animate);
    }

    public static WindowInsetsCompat accessOnApplyWindowInsetsCompat(EpubReaderActivity activity, View view, WindowInsetsCompat compat) {
        return activity.applyCompatInsets(view, compat);
    }

    public static int accessGetNoteViewTopMargin(EpubReaderActivity activity) {
        return activity.noteViewTopMargin;
    }

    public static void accessSetTopOffset(EpubReaderActivity activity) {
        activity.setTopOffset();
    }

    public static void accessOnSwitchToNightModeClick(EpubReaderActivity activity, View view) {
        activity.switchToNightModeClickA(view);
    }

    public static ReaderPrefConfig accessGetPrefConfig(EpubReaderActivity activity) {
        return activity.prefConfig;
    }

    public static void accessShareText(EpubReaderActivity activity) {
        activity.shareText();
    }

    public static void accessOnSwitchToWhiteModeClick(EpubReaderActivity activity, View view) {
        activity.switchToWhiteModeClickA(view);
    }

    public static boolean accessIsRemoveNoteDialogVisible(EpubReaderActivity activity) {
        return activity.removeNoteDialogIsVisible;
    }

    public static void accessShowConfirmNoteRemoveView(EpubReaderActivity activity) {
        activity.showConfirmNoteRemoveView();
    }

    public static Unit accessOnBackPressedCallback(EpubReaderActivity activity, BackPressCallback callback) {
        return activity.onBackPressedCallback(callback);
    }

    public static EdgeScrollHandler accessGetRightEdgeScrollHandler(EpubReaderActivity activity) {
        return activity.rightEdgeScrollHandler;
    }

    public static void accessShowHighlightMenu(EpubReaderActivity activity, BookHighlight highlight, int colorIndex) {
        activity.showHighlightMenu(highlight, colorIndex);
    }

    public static void accessOnOpenSearchPanelClick(EpubReaderActivity activity, View view) {
        activity.openSearchPanelClick(view);
    }

    public static SendQuoteFragment accessGetSendQuoteFragment(EpubReaderActivity activity) {
        return activity.sendQuoteFragment;
    }

    public static void accessShowNotePanel(EpubReaderActivity activity, BookHighlight highlight, int colorIndex, int start) {
        activity.showNotePanel(highlight, colorIndex, start);
    }

    public static void accessOnNotJustifyClick(EpubReaderActivity activity, View view) {
        activity.notJustifyClick(view);
    }

    public static ReaderTheme accessGetTheme(EpubReaderActivity activity) {
        return activity.theme;
    }

    public static void accessShowNoteView(EpubReaderActivity activity, BookHighlight highlight, boolean noteOpen) {
        activity.showNoteView(highlight, noteOpen);
    }

    public static void accessOnNoteFrameClick(EpubReaderActivity activity, View view) {
        activity.noteFrameClick(view);
    }

    public static void accessSetBlockPageClick(EpubReaderActivity activity, boolean blockPageClick) {
        activity.blockPageClick = blockPageClick;
    }

    public static void accessSyncBrightnessSeekBar(EpubReaderActivity activity, int progress) {
        activity.syncBrightnessSeekBar(progress);
    }

    public static void accessOnConfirmNoteRemoveSecondaryClick(EpubReaderActivity activity, View view) {
        activity.cancelRemoveNoteClick(view);
    }

    public static void accessSetBrightnessHandler(EpubReaderActivity activity, BrightnessHandler brightnessHandler) {
        activity.brightnessHandler = brightnessHandler;
    }

    public static void accessSyncColorProfileIcons(EpubReaderActivity activity, ReaderTheme readerTheme) {
        activity.syncColorProfileIcons(readerTheme);
    }

    public static void accessOnBuyFullVersionClick(EpubReaderActivity activity, View view) {
        activity.buyFullVersionClick(view);
    }

    public static void accessSetCurrentBitmap(EpubReaderActivity activity, Bitmap currentBitmap) {
        activity.currentBitmap = currentBitmap;
    }

    public static void accessSyncHighlightNavigators(EpubReaderActivity activity) {
        activity.syncHighlightNavigators();
    }

    public static void accessOnStopSearchClick(EpubReaderActivity activity, View view) {
        activity.stopSearchClick(view);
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
        activity.switchToNightModeClickB(view);
    }

    public static void accessSetCurrentHighlight(EpubReaderActivity activity, BookHighlight currentHighlight) {
        activity.currentHighlight = currentHighlight;
    }

    public static WindowInsets accessOnApplySystemWindowInsets(EpubReaderActivity activity, WindowInsetsControllerCompat compat, View view,
            WindowInsets insets) {
        return activity.applyWindowInsetsListener(compat, view, insets);
    }

    public static void accessSetCurrentHrefLink(EpubReaderActivity activity, String currentHrefLink) {
        activity.currentHrefLink = currentHrefLink;
    }

    public static String accessHighlightToContentText(EpubReaderActivity activity, BookHighlight highlight) {
        return activity.contentDialogLabel(highlight);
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
            Analytics.logError(e);
        }
    }

    public static void accessOnSwitchToGrayModeClick(EpubReaderActivity activity, View view) {
        activity.switchToGrayModeClickA(view);
    }

    public static void accessClearDelayOperationUntilRelayout(EpubReaderActivity activity) {
        activity.delayOperationUntilRelayout = false;
    }

    public static void accessOnIncreaseBrightnessClick(EpubReaderActivity activity, View view) {
        activity.increaseBrightnessClick(view);
    }

    public static void accessEnableScaleDownAnimation(EpubReaderActivity activity) {
        activity.doScaleDownAnimation = true;
    }

    public static void accessOnLargeImageClick(EpubReaderActivity activity, View view) {
        activity.largeImageClick(view);
    }

    public static void accessSetHighlightController(EpubReaderActivity activity, HighlightController highlightController) {
        activity.highlightController = highlightController;
    }

    public static void accessOnConfirmNoteRemovePrimaryClick(EpubReaderActivity activity, View view) {
        activity.confirmRemoveNoteClick(view);
    }

    public static void accessClearBigImageScalingDown(EpubReaderActivity activity) {
        activity.isBigImageScalingDown = false;
    }

    public static void accessOnNoteContentClick(EpubReaderActivity activity, View view) {
        activity.noteContentClick(view);
    }

    public static void accessSetLastPageBeforeUpdate(EpubReaderActivity activity, PageLocation lastPageBeforeUpdate) {
        activity.lastPageBeforeUpdate = lastPageBeforeUpdate;
    }

    public static void accessOnJustifyClick(EpubReaderActivity activity, View view) {
        activity.justifyClick(view);
    }

    public static void accessSetLastTimestamp(EpubReaderActivity activity, long lastTimestamp) {
        activity.lastTimestamp = lastTimestamp;
    }

    public static void accessOnShowSearchResultsClick(EpubReaderActivity activity, View view) {
        activity.showSearchResultsClick(view);
    }

    public static void accessSetLeftEdgeScrollHandler(EpubReaderActivity activity, LeftEdgeScrollHandler leftEdgeScrollHandler) {
        activity.leftEdgeScrollHandler = leftEdgeScrollHandler;
    }

    public static void accessOnResetConfigurationClick(EpubReaderActivity activity, View view) {
        activity.resetConfigurationClick(view);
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
        drawable.setCornerRadius(ViewUtils.dpToPx(20.0F, this));
        drawable.setColor(theme.getBackgroundColor(this));
        layoutBinding.jumpFabContainer.setBackground(drawable);
        layoutBinding.jumpFabText.setTextColor(theme.getTextColor(this));
        layoutBinding.jumpFabIconStart.setColorFilter(theme.getTextColor(this));
        layoutBinding.jumpFabIconEnd.setColorFilter(theme.getTextColor(this));
        // An empty or null font name falls back to Typeface.DEFAULT instead of asking FontLoader
        // for a font.
        layoutBinding.jumpFabText.setTypeface(AppUtils.isEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
    }

    // An empty note removes the note marker; otherwise the marker is placed using the highlight's bounds.
    private void applyNote(PageView pageView, HighlightController controller, BookHighlight highlight) {
        if (AppUtils.isEmpty(highlight.getNote())) {
            PageContainer container = pageView.getContainer();
            int id = highlight.getId();
            ((EpubReaderView) container).removeNote(id);
        } else {
            // getBounds overwrites this array. The -1 values are only what remains if it leaves an
            // entry unset.
            int[] bounds = {-1, -1, -1};
            int anchor;
            if (controller != null) {
                controller.endHandle.getCoordinates(bounds);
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
            int color = theme.getHighlightColors()[highlight.getColorIndex()];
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
        drawable.setCornerRadius(ViewUtils.dpToPx(20.0F, this));
        drawable.setColor(theme.getBackgroundColor(this));
        layoutBinding.returnToPreSearchContainer.setBackground(drawable);
        layoutBinding.returnToPreSearchText.setTextColor(theme.getTextColor(this));
        layoutBinding.returnToPreSearchIconStart.setColorFilter(theme.getTextColor(this));
        layoutBinding.returnToPreSearchIconEnd.setColorFilter(theme.getTextColor(this));
        layoutBinding.returnToPreSearchText.setTypeface(AppUtils.isEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
    }

    public static void accessOnReturnToPreSearchPositionClick(EpubReaderActivity activity, View view) {
        activity.returnToPreSearchPositionClick(view);
    }

    public static void accessClearPreventAnyNoteAnimation(EpubReaderActivity activity) {
        activity.preventAnyNoteAnimation = false;
    }

    public static void accessOnDecreaseFontSizeClick(EpubReaderActivity activity, View view) {
        activity.decreaseFontSizeClick(view);
    }

    public static void accessOnFindNextClick(EpubReaderActivity activity, View view) {
        activity.navigateNextClick(view);
    }

    public static void accessOnSwitchToWhiteModeAltClick(EpubReaderActivity activity, View view) {
        activity.switchToWhiteModeClickB(view);
    }

    public static void accessOnShowListNavResultsClick(EpubReaderActivity activity, View view) {
        activity.showListNavResultsClick(view);
    }

    public static void accessOnHideConfirmRemoveNoteClick(EpubReaderActivity activity, View view) {
        activity.hideConfirmRemoveNoteClick(view);
    }

    public static void accessPageLoadCompleted(EpubReaderActivity activity) {
        activity.pageLoadCompleted();
    }

    public static void accessResetSearchCounter(EpubReaderActivity activity) {
        activity.resetSearchCounter();
    }

    public static void accessShowNotePanelFinished(EpubReaderActivity activity) {
        activity.showNotePanelFinished();
    }

    public static Unit accessOnPageChanged(EpubReaderActivity activity, PageChangedEvent event) {
        return activity.onPageChanged(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass restores no saved state,
        // such as fragments or view hierarchy state, after recreation or process death. The screen
        // is always rebuilt from the intent and the view model. Hilt has set the @Inject fields by
        // the time this call returns, so repository and eventFlowBus must not be used before it.
        super.onCreate(null);

        // A missing "id" extra yields -1, and that value is passed to the lookup as is. Nothing in
        // this method rejects it.
        int bookId = getIntent().getIntExtra("id", -1);

        // The cast requires repository.dbRepository to be a DbRepository at runtime; any other
        // type throws ClassCastException before the crash handler is installed or the layout is
        // inflated. The result may be null, which the checks below allow for.
        bookFile = repository.dbRepository.getBookFile(bookId);

        // The current process-wide default handler is captured before it is replaced and is handed
        // to BookCrashHandler. On a second onCreate, for example after recreation, this captures
        // whatever is default at that moment. Unless the original was restored in between, that is
        // the earlier instance's BookCrashHandler, so handlers can end up wrapping each other.
        basicExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The crash handler is installed only when both the book record and its storage path
        // exist. With a missing "id" extra or no record, crashes go to whatever default handler
        // was already set. Installation comes before inflation, so the missing-view exception at
        // the end of this method, which leaves onCreate uncaught on the main thread, reaches
        // BookCrashHandler when it is installed.
        if (bookFile != null)
            if (bookFile.getStoragePath() != null)
                Thread.setDefaultUncaughtExceptionHandler(new BookCrashHandler(this, bookFile.getStoragePath(), basicExceptionHandler));

        // The view model is scoped to this activity, so the same instance comes back after a
        // configuration change even though super.onCreate received no saved state.
        viewModel = new ViewModelProvider(EpubReaderActivity.this).get(EpubReaderViewModel.class);

        // The tree is inflated with no parent, so the root's layout_ attributes are not applied,
        // and setContentView later gives the root default full-size params. The root must be a
        // FrameLayout because it is cast to one when the binding is built.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_epub_reader, null, false);
        // Each lookup below stores its id in i before searching. A null result skips every nested
        // block, so control falls through to the throw at the end of the method with i naming the
        // first missing view, and later views are never looked up. Example: if col3 is absent,
        // col1 and col2 are found, i is R.id.col3 when the chain stops, and the message names
        // col3.
        int i = R.id.backBtn;
        // These lookups search the inflated tree rather than the window, because nothing has been
        // set as content yet.
        View backBtn = ViewBindings.findChildViewById(view, R.id.backBtn);
        if (backBtn != null) {
            i = R.id.bookNameText;
            // This and the other lookups typed ir.zennetro.presentation.TextView cast to the
            // project's TextView, not to the imported android.widget.TextView. If the layout uses
            // a different class, this throws ClassCastException instead of producing the
            // missing-view message. The same holds for every custom class cast in this chain.
            ir.zennetro.presentation.TextView bookNameText = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.bookNameText);
            if (bookNameText != null) {
                i = R.id.brightnessCkBox;
                MaterialCheckBox brightnessCkBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.brightnessCkBox);
                if (brightnessCkBox != null) {
                    i = R.id.col1;
                    // col1 through col7 are plain Views. All seven are required and are passed to
                    // the binding in that order.
                    View col1 = ViewBindings.findChildViewById(view, R.id.col1);
                    if (col1 != null) {
                        i = R.id.col2;
                        View col2 = ViewBindings.findChildViewById(view, R.id.col2);
                        if (col2 != null) {
                            i = R.id.col3;
                            View col3 = ViewBindings.findChildViewById(view, R.id.col3);
                            if (col3 != null) {
                                i = R.id.col4;
                                View col4 = ViewBindings.findChildViewById(view, R.id.col4);
                                if (col4 != null) {
                                    i = R.id.col5;
                                    View col5 = ViewBindings.findChildViewById(view, R.id.col5);
                                    if (col5 != null) {
                                        i = R.id.col6;
                                        View col6 = ViewBindings.findChildViewById(view, R.id.col6);
                                        if (col6 != null) {
                                            i = R.id.col7;
                                            View col7 = ViewBindings.findChildViewById(view, R.id.col7);
                                            if (col7 != null) {
                                                i = R.id.controlsRightPanel;
                                                // controlsRightPanel is checked for presence only
                                                // and is not kept. The layout must still contain it,
                                                // or onCreate fails with its name.
                                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.controlsRightPanel) != null) {
                                                    i = R.id.defaultBrightness;
                                                    // This view is also checked for presence only and is
                                                    // not passed into the binding.
                                                    if ((ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.defaultBrightness) != null) {
                                                        i = R.id.devicebrightnessBar;
                                                        SeekBar devicebrightnessBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.devicebrightnessBar);
                                                        if (devicebrightnessBar != null) {
                                                            i = R.id.epubPanelPageDown;
                                                            ImageButton epubPanelPageDown = (ImageButton) ViewBindings.findChildViewById(view, R.id.epubPanelPageDown);
                                                            if (epubPanelPageDown != null) {
                                                                i = R.id.epubPanelPageUp;
                                                                ImageButton epubPanelPageUp = (ImageButton) ViewBindings.findChildViewById(view, R.id.epubPanelPageUp);
                                                                if (epubPanelPageUp != null) {
                                                                    i = R.id.fontMeasureLayout;
                                                                    AlphaAnimatingLayout fontMeasureLayout = (AlphaAnimatingLayout) ViewBindings.findChildViewById(view, R.id.fontMeasureLayout);
                                                                    if (fontMeasureLayout != null) {
                                                                        i = R.id.fontMeasureMin;
                                                                        ImageButton fontMeasureMin = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontMeasureMin);
                                                                        if (fontMeasureMin != null) {
                                                                            i = R.id.fontMeasurePlus;
                                                                            ImageButton fontMeasurePlus = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontMeasurePlus);
                                                                            if (fontMeasurePlus != null) {
                                                                                i = R.id.fontMeasureValue;
                                                                                ir.zennetro.presentation.TextView fontMeasureValue = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.fontMeasureValue);
                                                                                if (fontMeasureValue != null) {
                                                                                    i = R.id.fontPanelBackgroundColorImage;
                                                                                    ImageView fontPanelBackgroundColorImage = (ImageView) ViewBindings.findChildViewById(view, R.id.fontPanelBackgroundColorImage);
                                                                                    if (fontPanelBackgroundColorImage != null) {
                                                                                        i = R.id.fontPanelLineSpacingImage;
                                                                                        ImageView fontPanelLineSpacingImage = (ImageView) ViewBindings.findChildViewById(view, R.id.fontPanelLineSpacingImage);
                                                                                        if (fontPanelLineSpacingImage != null) {
                                                                                            i = R.id.fontPanelLineSpacingMeasure;
                                                                                            ImageButton fontPanelLineSpacingMeasure = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelLineSpacingMeasure);
                                                                                            if (fontPanelLineSpacingMeasure != null) {
                                                                                                i = R.id.fontPanelLineSpacingValue;
                                                                                                // Unlike its neighbours, this view is cast to the
                                                                                                // platform TextView, so any android.widget.TextView
                                                                                                // subclass in the layout passes here.
                                                                                                TextView fontPanelLineSpacingValue = (TextView) ViewBindings.findChildViewById(view, R.id.fontPanelLineSpacingValue);
                                                                                                if (fontPanelLineSpacingValue != null) {
                                                                                                    i = R.id.fontPanelMarginLayout;
                                                                                                    AlphaAnimatingLayout fontPanelMarginLayout = (AlphaAnimatingLayout) ViewBindings.findChildViewById(view, R.id.fontPanelMarginLayout);
                                                                                                    if (fontPanelMarginLayout != null) {
                                                                                                        i = R.id.fontPanelMarginMeasure;
                                                                                                        ImageButton fontPanelMarginMeasure = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelMarginMeasure);
                                                                                                        if (fontPanelMarginMeasure != null) {
                                                                                                            i = R.id.fontPanelMarginseekBar;
                                                                                                            SeekBar fontPanelMarginseekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.fontPanelMarginseekBar);
                                                                                                            if (fontPanelMarginseekBar != null) {
                                                                                                                i = R.id.fontPanelMarginValue;
                                                                                                                ir.zennetro.presentation.TextView fontPanelMarginValue = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.fontPanelMarginValue);
                                                                                                                if (fontPanelMarginValue != null) {
                                                                                                                    i = R.id.fontPanelMarginreset;
                                                                                                                    ImageButton fontPanelMarginreset = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelMarginreset);
                                                                                                                    if (fontPanelMarginreset != null) {
                                                                                                                        i = R.id.fontPanelSizeBar;
                                                                                                                        SeekBar fontPanelSizeBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.fontPanelSizeBar);
                                                                                                                        if (fontPanelSizeBar != null) {
                                                                                                                            i = R.id.fontPanelSizeImage;
                                                                                                                            ImageButton fontPanelSizeImage = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelSizeImage);
                                                                                                                            if (fontPanelSizeImage != null) {
                                                                                                                                i = R.id.fontPanelSizeMeasureDown;
                                                                                                                                ImageButton fontPanelSizeMeasureDown = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelSizeMeasureDown);
                                                                                                                                if (fontPanelSizeMeasureDown != null) {
                                                                                                                                    i = R.id.fontPanelSizeMeasureUp;
                                                                                                                                    ImageButton fontPanelSizeMeasureUp = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanelSizeMeasureUp);
                                                                                                                                    if (fontPanelSizeMeasureUp != null) {
                                                                                                                                        i = R.id.fontPanelSizeValue;
                                                                                                                                        ir.zennetro.presentation.TextView fontPanelSizeValue = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.fontPanelSizeValue);
                                                                                                                                        if (fontPanelSizeValue != null) {
                                                                                                                                            i = R.id.fontPanelSizeValueText;
                                                                                                                                            ir.zennetro.presentation.TextView fontPanelSizeValueText = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.fontPanelSizeValueText);
                                                                                                                                            if (fontPanelSizeValueText != null) {
                                                                                                                                                i = R.id.fontPanel_backcolorbtn;
                                                                                                                                                ImageButton fontPanelBackcolorbtn = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanel_backcolorbtn);
                                                                                                                                                if (fontPanelBackcolorbtn != null) {
                                                                                                                                                    i = R.id.fontPanel_backcolorreset;
                                                                                                                                                    ImageButton fontPanelBackcolorreset = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanel_backcolorreset);
                                                                                                                                                    if (fontPanelBackcolorreset != null) {
                                                                                                                                                        i = R.id.fontPanel_backcolorvalue;
                                                                                                                                                        ir.zennetro.presentation.TextView fontPanelBackcolorvalue = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.fontPanel_backcolorvalue);
                                                                                                                                                        if (fontPanelBackcolorvalue != null) {
                                                                                                                                                            i = R.id.fontPanel_backdarkbtn;
                                                                                                                                                            ImageButton fontPanelBackdarkbtn = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanel_backdarkbtn);
                                                                                                                                                            if (fontPanelBackdarkbtn != null) {
                                                                                                                                                                i = R.id.fontPanel_backlightbtn;
                                                                                                                                                                ImageButton fontPanelBacklightbtn = (ImageButton) ViewBindings.findChildViewById(view, R.id.fontPanel_backlightbtn);
                                                                                                                                                                if (fontPanelBacklightbtn != null) {
                                                                                                                                                                    i = R.id.fontPanel_panel;
                                                                                                                                                                    TransactionAnimatingLayout fontPanelPanel = (TransactionAnimatingLayout) ViewBindings.findChildViewById(view, R.id.fontPanel_panel);
                                                                                                                                                                    if (fontPanelPanel != null) {
                                                                                                                                                                        i = R.id.behindView;
                                                                                                                                                                        // behindView and frontView are required here but are
                                                                                                                                                                        // not kept in the binding. They are fetched again
                                                                                                                                                                        // with findViewById after setContentView, and this
                                                                                                                                                                        // presence check is what lets that later lookup find
                                                                                                                                                                        // them.
                                                                                                                                                                        if ((EpubReaderView) ViewBindings.findChildViewById(view, R.id.behindView) != null) {
                                                                                                                                                                            i = R.id.frontView;
                                                                                                                                                                            if ((EpubReaderView) ViewBindings.findChildViewById(view, R.id.frontView) != null) {
                                                                                                                                                                                i = R.id.leftPanel;
                                                                                                                                                                                LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.leftPanel);
                                                                                                                                                                                if (leftPanel != null) {
                                                                                                                                                                                    i = R.id.rightPanel;
                                                                                                                                                                                    LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rightPanel);
                                                                                                                                                                                    if (rightPanel != null) {
                                                                                                                                                                                        i = R.id.scaleImageView;
                                                                                                                                                                                        ImageView scaleImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scaleImageView);
                                                                                                                                                                                        if (scaleImageView != null) {
                                                                                                                                                                                            i = R.id.scaleSpinner;
                                                                                                                                                                                            Spinner scaleSpinner = (Spinner) ViewBindings.findChildViewById(view, R.id.scaleSpinner);
                                                                                                                                                                                            if (scaleSpinner != null) {
                                                                                                                                                                                                i = R.id.scaleValueText;
                                                                                                                                                                                                ir.zennetro.presentation.TextView scaleValueText = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.scaleValueText);
                                                                                                                                                                                                if (scaleValueText != null) {
                                                                                                                                                                                                    i = R.id.scrollImageView;
                                                                                                                                                                                                    ImageView scrollImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.scrollImageView);
                                                                                                                                                                                                    if (scrollImageView != null) {
                                                                                                                                                                                                        i = R.id.scrollTextView;
                                                                                                                                                                                                        ir.zennetro.presentation.TextView scrollTextView = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.scrollTextView);
                                                                                                                                                                                                        if (scrollTextView != null) {
                                                                                                                                                                                                            i = R.id.selectionPanel;
                                                                                                                                                                                                            BottomTranslateAnimatingLayout selectionPanel = (BottomTranslateAnimatingLayout) ViewBindings.findChildViewById(view, R.id.selectionPanel);
                                                                                                                                                                                                            if (selectionPanel != null) {
                                                                                                                                                                                                                i = R.id.selectionPanelTitleValue;
                                                                                                                                                                                                                ir.zennetro.presentation.TextView selectionPanelTitleValue = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.selectionPanelTitleValue);
                                                                                                                                                                                                                if (selectionPanelTitleValue != null) {
                                                                                                                                                                                                                    i = R.id.soundImageView;
                                                                                                                                                                                                                    ImageView soundImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.soundImageView);
                                                                                                                                                                                                                    if (soundImageView != null) {
                                                                                                                                                                                                                        i = R.id.soundTextView;
                                                                                                                                                                                                                        ir.zennetro.presentation.TextView soundTextView = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.soundTextView);
                                                                                                                                                                                                                        if (soundTextView != null) {
                                                                                                                                                                                                                            i = R.id.textDecorationImage;
                                                                                                                                                                                                                            ImageView textDecorationImage = (ImageView) ViewBindings.findChildViewById(view, R.id.textDecorationImage);
                                                                                                                                                                                                                            if (textDecorationImage != null) {
                                                                                                                                                                                                                                i = R.id.textDecorationLayout;
                                                                                                                                                                                                                                LinearLayout textDecorationLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.textDecorationLayout);
                                                                                                                                                                                                                                if (textDecorationLayout != null) {
                                                                                                                                                                                                                                    i = R.id.textDecorationLayoutBorder;
                                                                                                                                                                                                                                    FrameLayout textDecorationLayoutBorder = (FrameLayout) ViewBindings.findChildViewById(view, R.id.textDecorationLayoutBorder);
                                                                                                                                                                                                                                    if (textDecorationLayoutBorder != null) {
                                                                                                                                                                                                                                        i = R.id.textDecorationLayoutBrush;
                                                                                                                                                                                                                                        // Button here is the imported
                                                                                                                                                                                                                                        // ir.zennetro.presentation.views.Button, not
                                                                                                                                                                                                                                        // android.widget.Button.
                                                                                                                                                                                                                                        Button textDecorationLayoutBrush = (Button) ViewBindings.findChildViewById(view, R.id.textDecorationLayoutBrush);
                                                                                                                                                                                                                                        if (textDecorationLayoutBrush != null) {
                                                                                                                                                                                                                                            i = R.id.textDecorationLayoutEdit;
                                                                                                                                                                                                                                            FrameLayout textDecorationLayoutEdit = (FrameLayout) ViewBindings.findChildViewById(view, R.id.textDecorationLayoutEdit);
                                                                                                                                                                                                                                            if (textDecorationLayoutEdit != null) {
                                                                                                                                                                                                                                                i = R.id.textDecorationLayoutEditImage;
                                                                                                                                                                                                                                                ImageView textDecorationLayoutEditImage = (ImageView) ViewBindings.findChildViewById(view, R.id.textDecorationLayoutEditImage);
                                                                                                                                                                                                                                                if (textDecorationLayoutEditImage != null) {
                                                                                                                                                                                                                                                    i = R.id.textDecorationLayoutNote;
                                                                                                                                                                                                                                                    RelativeLayout textDecorationLayoutNote = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.textDecorationLayoutNote);
                                                                                                                                                                                                                                                    if (textDecorationLayoutNote != null) {
                                                                                                                                                                                                                                                        i = R.id.viewPager;
                                                                                                                                                                                                                                                        FrameLayout viewPager = (FrameLayout) ViewBindings.findChildViewById(view, R.id.viewPager);
                                                                                                                                                                                                                                                        if (viewPager != null) {
                                                                                                                                                                                                                                                            i = R.id.viewPagerContainer;
                                                                                                                                                                                                                                                            FrameLayout viewPagerContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.viewPagerContainer);
                                                                                                                                                                                                                                                            if (viewPagerContainer != null) {
                                                                                                                                                                                                                                                                i = R.id.viewPagerTouches;
                                                                                                                                                                                                                                                                FrameLayout viewPagerTouches = (FrameLayout) ViewBindings.findChildViewById(view, R.id.viewPagerTouches);
                                                                                                                                                                                                                                                                if (viewPagerTouches != null) {
                                                                                                                                                                                                                                                                    i = R.id.webImageViewer;
                                                                                                                                                                                                                                                                    ZoomImageView webImageViewer = (ZoomImageView) ViewBindings.findChildViewById(view, R.id.webImageViewer);
                                                                                                                                                                                                                                                                    if (webImageViewer != null) {
                                                                                                                                                                                                                                                                        i = R.id.webImageViewer_tap;
                                                                                                                                                                                                                                                                        ImageView webImageViewerTap = (ImageView) ViewBindings.findChildViewById(view, R.id.webImageViewer_tap);
                                                                                                                                                                                                                                                                        if (webImageViewerTap != null) {
                                                                                                                                                                                                                                                                            i = R.id.webImageViewer_tapstub;
                                                                                                                                                                                                                                                                            // The tap stub is kept as a plain View until its
                                                                                                                                                                                                                                                                            // anchor child is confirmed, and only then is it
                                                                                                                                                                                                                                                                            // treated as the tooltip's FrameLayout root.
                                                                                                                                                                                                                                                                            View webImageViewerTapstub = ViewBindings.findChildViewById(view, R.id.webImageViewer_tapstub);
                                                                                                                                                                                                                                                                            if (webImageViewerTapstub != null) {
                                                                                                                                                                                                                                                                                // The tooltip is an included layout, so its views are looked up inside it
                                                                                                                                                                                                                                                                                ReaderOverlayBinding webImageViewerTooltip = null;
                                                                                                                                                                                                                                                                                // innerId is a second tracker, kept apart from i, so
                                                                                                                                                                                                                                                                                // a missing child of the tooltip is reported by its
                                                                                                                                                                                                                                                                                // own id rather than by the tap stub's id. It starts
                                                                                                                                                                                                                                                                                // at the anchor's id so that a missing anchor is
                                                                                                                                                                                                                                                                                // named too.
                                                                                                                                                                                                                                                                                int innerId = R.id.webImageViewer_tooltip_anchor;
                                                                                                                                                                                                                                                                                View webImageViewerTooltipAnchor = ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_anchor);
                                                                                                                                                                                                                                                                                if (webImageViewerTooltipAnchor != null) {
                                                                                                                                                                                                                                                                                    // The cast happens only after the anchor is found.
                                                                                                                                                                                                                                                                                    // If the stub is not a FrameLayout, this throws
                                                                                                                                                                                                                                                                                    // ClassCastException rather than the missing-view
                                                                                                                                                                                                                                                                                    // message.
                                                                                                                                                                                                                                                                                    FrameLayout webImageViewerTooltipRoot = (FrameLayout) webImageViewerTapstub;
                                                                                                                                                                                                                                                                                    innerId = R.id.webImageViewer_tooltip_container;
                                                                                                                                                                                                                                                                                    // The search is limited to the stub's subtree, so
                                                                                                                                                                                                                                                                                    // these ids must be descendants of the tooltip root.
                                                                                                                                                                                                                                                                                    // A view with the same id elsewhere in the activity
                                                                                                                                                                                                                                                                                    // layout would not satisfy it.
                                                                                                                                                                                                                                                                                    FrameLayout webImageViewerTooltipContainer = (FrameLayout) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_container);
                                                                                                                                                                                                                                                                                    if (webImageViewerTooltipContainer != null) {
                                                                                                                                                                                                                                                                                        innerId = R.id.webImageViewer_tooltip_content;
                                                                                                                                                                                                                                                                                        FrameLayout webImageViewerTooltipContent = (FrameLayout) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_content);
                                                                                                                                                                                                                                                                                        if (webImageViewerTooltipContent != null) {
                                                                                                                                                                                                                                                                                            innerId = R.id.webImageViewer_tooltip_holder;
                                                                                                                                                                                                                                                                                            // Holder and tip are both Triangle views. Each is
                                                                                                                                                                                                                                                                                            // cast on its own, and both are required.
                                                                                                                                                                                                                                                                                            Triangle webImageViewerTooltipHolder = (Triangle) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_holder);
                                                                                                                                                                                                                                                                                            if (webImageViewerTooltipHolder != null) {
                                                                                                                                                                                                                                                                                                innerId = R.id.webImageViewer_tooltip_text;
                                                                                                                                                                                                                                                                                                ir.zennetro.presentation.TextView webImageViewerTooltipText = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_text);
                                                                                                                                                                                                                                                                                                if (webImageViewerTooltipText != null) {
                                                                                                                                                                                                                                                                                                    innerId = R.id.webImageViewer_tooltip_tip;
                                                                                                                                                                                                                                                                                                    Triangle webImageViewerTooltipTip = (Triangle) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.webImageViewer_tooltip_tip);
                                                                                                                                                                                                                                                                                                    if (webImageViewerTooltipTip != null) {
                                                                                                                                                                                                                                                                                                        innerId = R.id.zoom_layout;
                                                                                                                                                                                                                                                                                                        // This R.id.zoom_layout belongs to the tooltip and
                                                                                                                                                                                                                                                                                                        // is a different id from R.id.zoomLayout, which is
                                                                                                                                                                                                                                                                                                        // looked up later in the main layout. The later
                                                                                                                                                                                                                                                                                                        // local is called zoomLayout2 to keep the two apart.
                                                                                                                                                                                                                                                                                                        FrameLayout zoomLayout = (FrameLayout) ViewBindings.findChildViewById(webImageViewerTapstub, R.id.zoom_layout);
                                                                                                                                                                                                                                                                                                        if (zoomLayout != null) {
                                                                                                                                                                                                                                                                                                            // The stub's FrameLayout fills both the first and
                                                                                                                                                                                                                                                                                                            // the third argument. Several parameters share the
                                                                                                                                                                                                                                                                                                            // type FrameLayout, so the order must match the
                                                                                                                                                                                                                                                                                                            // constructor exactly; a swap still compiles and
                                                                                                                                                                                                                                                                                                            // binds the wrong view. This object is built only
                                                                                                                                                                                                                                                                                                            // when the anchor and all six children below it were
                                                                                                                                                                                                                                                                                                            // found.
                                                                                                                                                                                                                                                                                                            webImageViewerTooltip = new ReaderOverlayBinding(
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipRoot,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipAnchor,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipRoot,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipContainer,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipContent,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipHolder,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipText,
                                                                                                                                                                                                                                                                                                                    webImageViewerTooltipTip,
                                                                                                                                                                                                                                                                                                                    zoomLayout,
                                                                                                                                                                                                                                                                                                                    1
                                                                                                                                                                                                                                                                                                            );
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                // webImageViewerTooltip stays null unless every
                                                                                                                                                                                                                                                                                // tooltip child was found. In that case this throws
                                                                                                                                                                                                                                                                                // before any outer view after the tap stub is looked
                                                                                                                                                                                                                                                                                // up. At this point i still holds the tap stub's id,
                                                                                                                                                                                                                                                                                // which is why the message is built from innerId.
                                                                                                                                                                                                                                                                                if (webImageViewerTooltip == null) {
                                                                                                                                                                                                                                                                                    // The message carries the full resource name, for
                                                                                                                                                                                                                                                                                    // example "<package>:id/webImageViewer_tooltip_tip".
                                                                                                                                                                                                                                                                                    String resourceName = webImageViewerTapstub.getResources().getResourceName(innerId);
                                                                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                // From here on, i again tracks the main layout
                                                                                                                                                                                                                                                                                // chain, and any further failure is reported through
                                                                                                                                                                                                                                                                                // the throw at the end of the method.
                                                                                                                                                                                                                                                                                i = R.id.zoom_progressbar;
                                                                                                                                                                                                                                                                                FrameLayout zoomProgressbar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.zoom_progressbar);
                                                                                                                                                                                                                                                                                if (zoomProgressbar != null) {
                                                                                                                                                                                                                                                                                    i = R.id.zoomLayout;
                                                                                                                                                                                                                                                                                    // The class is written out in full because
                                                                                                                                                                                                                                                                                    // android.widget.LinearLayout already holds the
                                                                                                                                                                                                                                                                                    // simple name through the imports. The element in
                                                                                                                                                                                                                                                                                    // the layout must be this carbon class or a subclass
                                                                                                                                                                                                                                                                                    // of it, or the cast throws.
                                                                                                                                                                                                                                                                                    carbon.widget.LinearLayout zoomLayout2 = (carbon.widget.LinearLayout) ViewBindings.findChildViewById(view, R.id.zoomLayout);
                                                                                                                                                                                                                                                                                    if (zoomLayout2 != null) {
                                                                                                                                                                                                                                                                                        i = R.id.zoomPageNumberLayout;
                                                                                                                                                                                                                                                                                        LinearLayout zoomPageNumberLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.zoomPageNumberLayout);
                                                                                                                                                                                                                                                                                        if (zoomPageNumberLayout != null) {
                                                                                                                                                                                                                                                                                            i = R.id.zoomPageRightLayout;
                                                                                                                                                                                                                                                                                            LinearLayout zoomPageRightLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.zoomPageRightLayout);
                                                                                                                                                                                                                                                                                            if (zoomPageRightLayout != null) {
                                                                                                                                                                                                                                                                                                i = R.id.zoomPageRightTitle;
                                                                                                                                                                                                                                                                                                ConstraintLayout zoomPageRightTitle = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.zoomPageRightTitle);
                                                                                                                                                                                                                                                                                                if (zoomPageRightTitle != null) {
                                                                                                                                                                                                                                                                                                    i = R.id.zoomPageRightValue;
                                                                                                                                                                                                                                                                                                    LinearLayout zoomPageRightValue = (LinearLayout) ViewBindings.findChildViewById(view, R.id.zoomPageRightValue);
                                                                                                                                                                                                                                                                                                    if (zoomPageRightValue != null) {
                                                                                                                                                                                                                                                                                                        i = R.id.zoomPageView;
                                                                                                                                                                                                                                                                                                        BookCoverImageView zoomPageView = (BookCoverImageView) ViewBindings.findChildViewById(view, R.id.zoomPageView);
                                                                                                                                                                                                                                                                                                        if (zoomPageView != null) {
                                                                                                                                                                                                                                                                                                            i = R.id.zoomViewLayer;
                                                                                                                                                                                                                                                                                                            View zoomViewLayer = ViewBindings.findChildViewById(view, R.id.zoomViewLayer);
                                                                                                                                                                                                                                                                                                            if (zoomViewLayer != null) {
                                                                                                                                                                                                                                                                                                                i = R.id.zoompb;
                                                                                                                                                                                                                                                                                                                LProgressWheel zoompb = (LProgressWheel) ViewBindings.findChildViewById(view, R.id.zoompb);
                                                                                                                                                                                                                                                                                                                if (zoompb != null) {
                                                                                                                                                                                                                                                                                                                    i = R.id.zoomtext;
                                                                                                                                                                                                                                                                                                                    ir.zennetro.presentation.TextView zoomtext = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.zoomtext);
                                                                                                                                                                                                                                                                                                                    if (zoomtext != null) {
                                                                                                                                                                                                                                                                                                                        i = R.id.zoomupicon;
                                                                                                                                                                                                                                                                                                                        ImageView zoomupicon = (ImageView) ViewBindings.findChildViewById(view, R.id.zoomupicon);
                                                                                                                                                                                                                                                                                                                        if (zoomupicon != null) {
                                                                                                                                                                                                                                                                                                                            i = R.id.zoomupicon2;
                                                                                                                                                                                                                                                                                                                            ImageView zoomupicon2 = (ImageView) ViewBindings.findChildViewById(view, R.id.zoomupicon2);
                                                                                                                                                                                                                                                                                                                            if (zoomupicon2 != null) {
                                                                                                                                                                                                                                                                                                                                i = R.id.zoomviewlayertouch;
                                                                                                                                                                                                                                                                                                                                View zoomviewlayertouch = ViewBindings.findChildViewById(view, R.id.zoomviewlayertouch);
                                                                                                                                                                                                                                                                                                                                if (zoomviewlayertouch != null) {
                                                                                                                                                                                                                                                                                                                                    i = R.id.zoomviewlayertouch2;
                                                                                                                                                                                                                                                                                                                                    View zoomviewlayertouch2 = ViewBindings.findChildViewById(view, R.id.zoomviewlayertouch2);
                                                                                                                                                                                                                                                                                                                                    if (zoomviewlayertouch2 != null) {
                                                                                                                                                                                                                                                                                                                                        i = R.id.zoomviewrect0;
                                                                                                                                                                                                                                                                                                                                        // All eight frames, zoomviewrect0 through
                                                                                                                                                                                                                                                                                                                                        // zoomviewrect7, are required. Removing any one of
                                                                                                                                                                                                                                                                                                                                        // them from the layout makes onCreate throw with
                                                                                                                                                                                                                                                                                                                                        // that frame's name.
                                                                                                                                                                                                                                                                                                                                        OverlayImageFrame zoomviewrect0 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect0);
                                                                                                                                                                                                                                                                                                                                        if (zoomviewrect0 != null) {
                                                                                                                                                                                                                                                                                                                                            i = R.id.zoomviewrect1;
                                                                                                                                                                                                                                                                                                                                            OverlayImageFrame zoomviewrect1 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect1);
                                                                                                                                                                                                                                                                                                                                            if (zoomviewrect1 != null) {
                                                                                                                                                                                                                                                                                                                                                i = R.id.zoomviewrect2;
                                                                                                                                                                                                                                                                                                                                                OverlayImageFrame zoomviewrect2 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect2);
                                                                                                                                                                                                                                                                                                                                                if (zoomviewrect2 != null) {
                                                                                                                                                                                                                                                                                                                                                    i = R.id.zoomviewrect3;
                                                                                                                                                                                                                                                                                                                                                    OverlayImageFrame zoomviewrect3 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect3);
                                                                                                                                                                                                                                                                                                                                                    if (zoomviewrect3 != null) {
                                                                                                                                                                                                                                                                                                                                                        i = R.id.zoomviewrect4;
                                                                                                                                                                                                                                                                                                                                                        OverlayImageFrame zoomviewrect4 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect4);
                                                                                                                                                                                                                                                                                                                                                        if (zoomviewrect4 != null) {
                                                                                                                                                                                                                                                                                                                                                            i = R.id.zoomviewrect5;
                                                                                                                                                                                                                                                                                                                                                            OverlayImageFrame zoomviewrect5 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect5);
                                                                                                                                                                                                                                                                                                                                                            if (zoomviewrect5 != null) {
                                                                                                                                                                                                                                                                                                                                                                i = R.id.zoomviewrect6;
                                                                                                                                                                                                                                                                                                                                                                OverlayImageFrame zoomviewrect6 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect6);
                                                                                                                                                                                                                                                                                                                                                                if (zoomviewrect6 != null) {
                                                                                                                                                                                                                                                                                                                                                                    i = R.id.zoomviewrect7;
                                                                                                                                                                                                                                                                                                                                                                    OverlayImageFrame zoomviewrect7 = (OverlayImageFrame) ViewBindings.findChildViewById(view, R.id.zoomviewrect7);
                                                                                                                                                                                                                                                                                                                                                                    if (zoomviewrect7 != null) {
                                                                                                                                                                                                                                                                                                                                                                        i = R.id.zvtext;
                                                                                                                                                                                                                                                                                                                                                                        ir.zennetro.presentation.TextView zvtext = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.zvtext);
                                                                                                                                                                                                                                                                                                                                                                        if (zvtext != null) {
                                                                                                                                                                                                                                                                                                                                                                            i = R.id.zvtextpage;
                                                                                                                                                                                                                                                                                                                                                                            ir.zennetro.presentation.TextView zvtextpage = (ir.zennetro.presentation.TextView) ViewBindings.findChildViewById(view, R.id.zvtextpage);
                                                                                                                                                                                                                                                                                                                                                                            if (zvtextpage != null) {
                                                                                                                                                                                                                                                                                                                                                                                // Reached only when every required view was found.
                                                                                                                                                                                                                                                                                                                                                                                // The argument order must match the binding
                                                                                                                                                                                                                                                                                                                                                                                // constructor exactly. Neighbours of the same type,
                                                                                                                                                                                                                                                                                                                                                                                // such as col1 to col7 as View or the many
                                                                                                                                                                                                                                                                                                                                                                                // ImageButtons, would still compile if swapped and
                                                                                                                                                                                                                                                                                                                                                                                // would bind the wrong view without any error. The
                                                                                                                                                                                                                                                                                                                                                                                // root must be a FrameLayout for this cast to
                                                                                                                                                                                                                                                                                                                                                                                // succeed. controlsRightPanel, defaultBrightness,
                                                                                                                                                                                                                                                                                                                                                                                // behindView and frontView are not passed in.
                                                                                                                                                                                                                                                                                                                                                                                layoutBinding = new EpubReaderLayoutBinding(
                                                                                                                                                                                                                                                                                                                                                                                        (FrameLayout) view,
                                                                                                                                                                                                                                                                                                                                                                                        backBtn,
                                                                                                                                                                                                                                                                                                                                                                                        bookNameText,
                                                                                                                                                                                                                                                                                                                                                                                        brightnessCkBox,
                                                                                                                                                                                                                                                                                                                                                                                        col1,
                                                                                                                                                                                                                                                                                                                                                                                        col2,
                                                                                                                                                                                                                                                                                                                                                                                        col3,
                                                                                                                                                                                                                                                                                                                                                                                        col4,
                                                                                                                                                                                                                                                                                                                                                                                        col5,
                                                                                                                                                                                                                                                                                                                                                                                        col6,
                                                                                                                                                                                                                                                                                                                                                                                        col7,
                                                                                                                                                                                                                                                                                                                                                                                        devicebrightnessBar,
                                                                                                                                                                                                                                                                                                                                                                                        epubPanelPageDown,
                                                                                                                                                                                                                                                                                                                                                                                        epubPanelPageUp,
                                                                                                                                                                                                                                                                                                                                                                                        fontMeasureLayout,
                                                                                                                                                                                                                                                                                                                                                                                        fontMeasureMin,
                                                                                                                                                                                                                                                                                                                                                                                        fontMeasurePlus,
                                                                                                                                                                                                                                                                                                                                                                                        fontMeasureValue,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBackgroundColorImage,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelLineSpacingImage,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelLineSpacingMeasure,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelLineSpacingValue,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelMarginLayout,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelMarginMeasure,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelMarginseekBar,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelMarginValue,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelMarginreset,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeBar,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeImage,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeMeasureDown,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeMeasureUp,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeValue,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelSizeValueText,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBackcolorbtn,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBackcolorreset,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBackcolorvalue,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBackdarkbtn,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelBacklightbtn,
                                                                                                                                                                                                                                                                                                                                                                                        fontPanelPanel,
                                                                                                                                                                                                                                                                                                                                                                                        leftPanel,
                                                                                                                                                                                                                                                                                                                                                                                        rightPanel,
                                                                                                                                                                                                                                                                                                                                                                                        scaleImageView,
                                                                                                                                                                                                                                                                                                                                                                                        scaleSpinner,
                                                                                                                                                                                                                                                                                                                                                                                        scaleValueText,
                                                                                                                                                                                                                                                                                                                                                                                        scrollImageView,
                                                                                                                                                                                                                                                                                                                                                                                        scrollTextView,
                                                                                                                                                                                                                                                                                                                                                                                        selectionPanel,
                                                                                                                                                                                                                                                                                                                                                                                        selectionPanelTitleValue,
                                                                                                                                                                                                                                                                                                                                                                                        soundImageView,
                                                                                                                                                                                                                                                                                                                                                                                        soundTextView,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationImage,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayout,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayoutBorder,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayoutBrush,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayoutEdit,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayoutEditImage,
                                                                                                                                                                                                                                                                                                                                                                                        textDecorationLayoutNote,
                                                                                                                                                                                                                                                                                                                                                                                        viewPager,
                                                                                                                                                                                                                                                                                                                                                                                        viewPagerContainer,
                                                                                                                                                                                                                                                                                                                                                                                        viewPagerTouches,
                                                                                                                                                                                                                                                                                                                                                                                        webImageViewer,
                                                                                                                                                                                                                                                                                                                                                                                        webImageViewerTap,
                                                                                                                                                                                                                                                                                                                                                                                        webImageViewerTooltip,
                                                                                                                                                                                                                                                                                                                                                                                        zoomProgressbar,
                                                                                                                                                                                                                                                                                                                                                                                        zoomLayout2,
                                                                                                                                                                                                                                                                                                                                                                                        zoomPageNumberLayout,
                                                                                                                                                                                                                                                                                                                                                                                        zoomPageRightLayout,
                                                                                                                                                                                                                                                                                                                                                                                        zoomPageRightTitle,
                                                                                                                                                                                                                                                                                                                                                                                        zoomPageRightValue,
                                                                                                                                                                                                                                                                                                                                                                                        zoomPageView,
                                                                                                                                                                                                                                                                                                                                                                                        zoomViewLayer,
                                                                                                                                                                                                                                                                                                                                                                                        zoompb,
                                                                                                                                                                                                                                                                                                                                                                                        zoomtext,
                                                                                                                                                                                                                                                                                                                                                                                        zoomupicon,
                                                                                                                                                                                                                                                                                                                                                                                        zoomupicon2,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewlayertouch,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewlayertouch2,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect0,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect1,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect2,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect3,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect4,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect5,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect6,
                                                                                                                                                                                                                                                                                                                                                                                        zoomviewrect7,
                                                                                                                                                                                                                                                                                                                                                                                        zvtext,
                                                                                                                                                                                                                                                                                                                                                                                        zvtextpage
                                                                                                                                                                                                                                                                                                                                                                                );
                                                                                                                                                                                                                                                                                                                                                                                // This call runs only after the binding is complete,
                                                                                                                                                                                                                                                                                                                                                                                // so it never happens for an onCreate that stops on
                                                                                                                                                                                                                                                                                                                                                                                // a missing view.
                                                                                                                                                                                                                                                                                                                                                                                MyBookApplication.getInstance().activityOnCreateCalled();
                                                                                                                                                                                                                                                                                                                                                                                // This attaches the inflated tree to the window. The
                                                                                                                                                                                                                                                                                                                                                                                // findViewById calls further down depend on this
                                                                                                                                                                                                                                                                                                                                                                                // having run first.
                                                                                                                                                                                                                                                                                                                                                                                setContentView(layoutBinding.root);

                                                                                                                                                                                                                                                                                                                                                                                // This needs layoutBinding, which is always non-null
                                                                                                                                                                                                                                                                                                                                                                                // on this path.
                                                                                                                                                                                                                                                                                                                                                                                setClickListeners();

                                                                                                                                                                                                                                                                                                                                                                                // The callback is tied to this activity's lifecycle,
                                                                                                                                                                                                                                                                                                                                                                                // so it is active only while the activity is started
                                                                                                                                                                                                                                                                                                                                                                                // and is removed when the activity is destroyed.
                                                                                                                                                                                                                                                                                                                                                                                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));

                                                                                                                                                                                                                                                                                                                                                                                initSystemUi();

                                                                                                                                                                                                                                                                                                                                                                                // Every step in this block shares one catch. An
                                                                                                                                                                                                                                                                                                                                                                                // exception at any step is reported, the remaining
                                                                                                                                                                                                                                                                                                                                                                                // steps are skipped, and onCreate still finishes
                                                                                                                                                                                                                                                                                                                                                                                // normally. Example: if initialize throws, no
                                                                                                                                                                                                                                                                                                                                                                                // brightness is applied, startTime stays 0 and
                                                                                                                                                                                                                                                                                                                                                                                // timerRunnable is never posted.
                                                                                                                                                                                                                                                                                                                                                                                try {
                                                                                                                                                                                                                                                                                                                                                                                    // The result is not checked for null. A null would
                                                                                                                                                                                                                                                                                                                                                                                    // throw at newWakeLock and be caught below, which
                                                                                                                                                                                                                                                                                                                                                                                    // skips the rest of the setup.
                                                                                                                                                                                                                                                                                                                                                                                    PowerManager pMgr = (PowerManager) getSystemService(POWER_SERVICE);

                                                                                                                                                                                                                                                                                                                                                                                    // Creating the lock does not acquire it, and nothing
                                                                                                                                                                                                                                                                                                                                                                                    // in onCreate holds the screen on. myWakeLock stays
                                                                                                                                                                                                                                                                                                                                                                                    // null if anything before this throws.
                                                                                                                                                                                                                                                                                                                                                                                    myWakeLock = pMgr.newWakeLock(
                                                                                                                                                                                                                                                                                                                                                                                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "readerapp:EpubReaderWakeLock");

                                                                                                                                                                                                                                                                                                                                                                                    // Both ids were confirmed present in the inflated
                                                                                                                                                                                                                                                                                                                                                                                    // tree, and setContentView has already attached that
                                                                                                                                                                                                                                                                                                                                                                                    // tree, so these lookups find the same views checked
                                                                                                                                                                                                                                                                                                                                                                                    // above.
                                                                                                                                                                                                                                                                                                                                                                                    frontView = findViewById(R.id.frontView);
                                                                                                                                                                                                                                                                                                                                                                                    behindView = findViewById(R.id.behindView);
                                                                                                                                                                                                                                                                                                                                                                                    // Both reader views get the same preparation, and it
                                                                                                                                                                                                                                                                                                                                                                                    // happens before initialize runs.
                                                                                                                                                                                                                                                                                                                                                                                    DensityUtils.prepareView(frontView);
                                                                                                                                                                                                                                                                                                                                                                                    DensityUtils.prepareView(behindView);
                                                                                                                                                                                                                                                                                                                                                                                    DisplayMetrics display = ViewUtils.getDisplayMetrics(this);
                                                                                                                                                                                                                                                                                                                                                                                    // This is a static field, so it is shared by every
                                                                                                                                                                                                                                                                                                                                                                                    // EpubReaderView in the process and overwritten by
                                                                                                                                                                                                                                                                                                                                                                                    // each onCreate. Integer division rounds down: 1080
                                                                                                                                                                                                                                                                                                                                                                                    // px gives 270, and 1081 px also gives 270. It is
                                                                                                                                                                                                                                                                                                                                                                                    // already set when initialize runs.
                                                                                                                                                                                                                                                                                                                                                                                    EpubReaderView.quarterScreenWidth = display.widthPixels / 4;

                                                                                                                                                                                                                                                                                                                                                                                    // prefConfig is read right after this call, and
                                                                                                                                                                                                                                                                                                                                                                                    // nothing earlier in onCreate assigns it, so
                                                                                                                                                                                                                                                                                                                                                                                    // initialize has to set it. If it stays null, the
                                                                                                                                                                                                                                                                                                                                                                                    // brightness check below throws and the rest of this
                                                                                                                                                                                                                                                                                                                                                                                    // block is skipped.
                                                                                                                                                                                                                                                                                                                                                                                    initialize(getIntent(), false);

                                                                                                                                                                                                                                                                                                                                                                                    // When the reader keeps its own brightness, the
                                                                                                                                                                                                                                                                                                                                                                                    // stored level is applied. When it follows the
                                                                                                                                                                                                                                                                                                                                                                                    // system, no level is applied here and the stored
                                                                                                                                                                                                                                                                                                                                                                                    // level is replaced with the device level instead.
                                                                                                                                                                                                                                                                                                                                                                                    if (!prefConfig.defaultBrightness)
                                                                                                                                                                                                                                                                                                                                                                                        setScreenBrightness(prefConfig.brightness);
                                                                                                                                                                                                                                                                                                                                                                                    else {
                                                                                                                                                                                                                                                                                                                                                                                        // This must run before the copy below, because the
                                                                                                                                                                                                                                                                                                                                                                                        // copy reads defaultBrightness.
                                                                                                                                                                                                                                                                                                                                                                                        getDefaultDeviceBrightness();
                                                                                                                                                                                                                                                                                                                                                                                        // This overwrites the in-memory preference, so
                                                                                                                                                                                                                                                                                                                                                                                        // prefConfig.brightness matches the device level
                                                                                                                                                                                                                                                                                                                                                                                        // while the system setting is followed.
                                                                                                                                                                                                                                                                                                                                                                                        this.prefConfig.brightness = defaultBrightness;
                                                                                                                                                                                                                                                                                                                                                                                    }

                                                                                                                                                                                                                                                                                                                                                                                    // This is wall-clock time, so a change to the device
                                                                                                                                                                                                                                                                                                                                                                                    // clock shifts it. It is set before the timer is
                                                                                                                                                                                                                                                                                                                                                                                    // posted, so the first run already has a start
                                                                                                                                                                                                                                                                                                                                                                                    // point.
                                                                                                                                                                                                                                                                                                                                                                                    startTime = System.currentTimeMillis();

                                                                                                                                                                                                                                                                                                                                                                                    // A zero delay still defers the run to a later
                                                                                                                                                                                                                                                                                                                                                                                    // message on the handler's looper, after onCreate
                                                                                                                                                                                                                                                                                                                                                                                    // has returned.
                                                                                                                                                                                                                                                                                                                                                                                    timerHandler.postDelayed(timerRunnable, 0);
                                                                                                                                                                                                                                                                                                                                                                                } catch (Exception e) {
                                                                                                                                                                                                                                                                                                                                                                                    // The exception is reported and swallowed, so the
                                                                                                                                                                                                                                                                                                                                                                                    // activity stays open with whatever part of the
                                                                                                                                                                                                                                                                                                                                                                                    // setup completed before the failure.
                                                                                                                                                                                                                                                                                                                                                                                    Analytics.logError(e);
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                try {
                                                                                                                                                                                                                                                                                                                                                                                    bookFile.getBook().isSample();
                                                                                                                                                                                                                                                                                                                                                                                } catch (Exception e) {
                                                                                                                                                                                                                                                                                                                                                                                    Analytics.logError(e);
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                // This runs outside both try blocks, so the
                                                                                                                                                                                                                                                                                                                                                                                // page-change subscription is added even when the
                                                                                                                                                                                                                                                                                                                                                                                // setup above failed. The returned job is kept in
                                                                                                                                                                                                                                                                                                                                                                                // compositeEventJob rather than discarded. It is
                                                                                                                                                                                                                                                                                                                                                                                // reached only after every view was bound and the
                                                                                                                                                                                                                                                                                                                                                                                // content view was set.
                                                                                                                                                                                                                                                                                                                                                                                compositeEventJob.add(eventFlowBus.subscribe(PageChangedEvent.class).collect(new ReaderEventHandler(this, 3)));
                                                                                                                                                                                                                                                                                                                                                                                // This is the only normal exit. Every missing-view
                                                                                                                                                                                                                                                                                                                                                                                // case bypasses it and reaches the throw below.
                                                                                                                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup in the outer chain returned null, with i holding the first
        // missing id. getResourceName turns an id such as R.id.col3 into the full
        // "<package>:id/col3" form. The NullPointerException leaves onCreate uncaught, so the
        // activity does not start, and setContentView, the click listeners and the page-change
        // subscription never run.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Teardown order: pending event jobs are cancelled before the controller is released, and
        // analytics are sent before super.onDestroy.
        compositeEventJob.cancel();
        epubController.release();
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
            epubController.release();

        initialize(intent, true);
    }

    @Override
    public void onPause() {
        ReaderPrefConfig config = prefConfig;
        SharedPreferences preferences = config.preferences;
        preferences.edit().putString("THEME", config.themeName).putInt("HIGHLIGHT_COLOR_INDEX_KEY", config.highlightColorIndex)
                .putBoolean("JUSTIFY_KEY", config.justified).putInt("BRIGHTNESS_PERCENT_KEY", config.brightness)
                .putBoolean("BRIGHTNESS_DEFAULT_KEY", config.defaultBrightness).putInt("HEADER_FORMAT_KEY", config.headerMode)
                .putInt("FOOTER_FORMAT_KEY", config.footerMode).apply();
        // English font settings are stored under their own keys
        if (config.isRtl) {
            preferences.edit().putInt("FONT_SIZE", config.fontSize).putInt("LINE_SPACE", config.lineSpacing)
                    .putString("FONT_FAMILY", config.fontName).apply();
        } else {
            preferences.edit().putInt("EN_FONT_SIZE", config.fontSize).putInt("EN_LINE_SPACE", config.lineSpacing)
                    .putString("EN_FONT_FAMILY", config.fontName).apply();
        }
        // Releasing a lock that is not held throws, and the lock may already have timed out.
        if (myWakeLock.isHeld())
            myWakeLock.release();
        String pageLocation = "";
        try {
            BookWrapper book = repository.dbRepository.getBook(bookId);
            Date now = new Date();
            // The difference in milliseconds is held in a Date and divided by 1000 below. For
            // example, a resume at 10:00:00 and a pause at 10:05:30 record 330 seconds.
            Date readDuration = new Date(now.getTime() - enterDate.getTime());
            book.updateLastReadPage(epubController.encodePage(animator.currentPage), epubController.lastReadPage);
            book.setLastOpenedDate();
            book.setEpubLastPage(animator.currentPage);
            repository.dbRepository.saveBook(book);
            // Sample books never record a reading event. The event is cleared after saving so a
            // later pause cannot save it twice.
            if (readingEvent != null && bookFile != null && !bookFile.getBook().isSample()) {
                readingEvent.stopRecord(book.getEpubLastReadPage(), readDuration.getTime() / 1000);
                repository.dbRepository.saveReadingEvent(readingEvent);
                readingEvent = null;
            }
            // pageLocation stays empty if anything above throws, and the study bar then gets an
            // empty location.
            pageLocation = epubController.encodePage(animator.currentPage);
        } catch (Exception ex) {
            Analytics.logError(ex);
        }

        super.onPause();
        // Pending timer and reload callbacks are dropped so they do not run while the screen is
        // paused.
        timerHandler.removeCallbacks(timerRunnable);
        reloadHandler.removeCallbacks(reloadRunnable);

        // The book is read again here because the earlier copy lives only inside the try block.
        BookWrapper book = repository.dbRepository.getBook(bookId);
        Book studyBarBook = book.asStudyBarBook(pageLocation, book.getReadPortion());
        prefs.setStudyBarBook(studyBarBook);
        eventFlowBus.post(new StudyBookEvent(studyBarBook));
        eventFlowBus.post(new ReadingEndEvent(book.getId(), BookFileType.TYPE_EPUB));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 10 * 60 * 1000 = 600000 ms. The lock gets a timeout of ten minutes from each resume, and
        // onPause releases it if it is still held.
        final int acquireTime = 10 * 60 * 1000;
        myWakeLock.acquire(acquireTime);
        enterDate = new Date();
        // A user id of -1 disables reading-event recording, as does a missing or sample book.
        int userId = this.commonServiceProxy.getAccountInfo().id;
        if (bookFile != null && !bookFile.getBook().isSample() && userId != -1)
            readingEvent = new ReadingEventBuilder(userId, bookFile.getBook().getId())
                    .openPage(bookFile.getBook().getEpubLastReadPage())
                    .type(bookFile.getFileType())
                    .filePath(bookFile.getFilePath())
                    .build();
        // On every resume after the first, the menu is hidden unless the drawer is open.
        if (!firstTime) {
            if (!layoutBinding.topMenu.isOpen())
                viewModel.menuVisible.setValue(false);
        } else
            firstTime = false;

        // Posting defers the work until the current main-thread message, including the pending
        // layout pass, has finished.
        new Handler(Looper.getMainLooper()).post(new ReloadTask(this, 2));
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
            myHandler.post(new ReloadTask(this, 0));
        }
    }

    public void returnToPreSearchPage() {
        if (currentListNavMode() == ListNavMode.SEARCH) {
            epubController.clearSearch();
        }
        setBrowsingHighlights(false);

        if (layoutBinding.listNavBar.isOpen())
            layoutBinding.listNavBar.close();

        safeHideCurrentSelection();
        // Returns to the page saved before list navigation began. Without one, the current page is
        // recomputed against the reader view and stays where it is.
        if (preListNavPage != null)
            animator.jumpTo(preListNavPage);
        else {
            PageLocation currentPage = animator.currentPage;
            currentPage = epubController.computePage(animator.currentView.getEpubReaderView(), currentPage);
            animator.displayPage(currentPage);
        }

        if (layoutBinding.topMenu.isOpen())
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
        Epub epub = epubController.engine;
        if (epub != null) {
            if (!epub.isReleased())
                animator.reloadPages();
        }
    }

    @Override
    public void searchDialogOnItemSelected(SearchResult item) {
        saveCurrentPage();
        List<SearchResult> searchResults = epubController.hasSearchResults ? epubController.searchResults : null;
        if (searchResults != null)
            for (int i = 0; i < searchResults.size(); i++) {
                // Matches by identity, so item must be an element of searchResults. Otherwise the
                // current index keeps its previous value.
                if (searchResults.get(i) == item) {
                    currentSearchResultIndex = i;
                    break;
                }
            }
        animator.jumpTo(item.getPage());
    }

    @Override
    public List<SearchResult> searchDialogOnQuerySubmit(String query) {
        EpubController controller = epubController;
        ePUB engine = controller.engine;
        // Runs the native search for the query. The returned handle is wrapped in a vector marked
        // as owning its memory; the element wrappers built below pass false instead.
        long a = native_libsJNI.Faac6a5d2b519b0b587a43831a503e7e0(engine.cPtr, engine, query);
        StringUIntPairVector results = new StringUIntPairVector();
        results.ownsMemory = true;
        results.cPtr = a;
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
            for (int j = 0; (long) j < native_libsJNI.F164c29498c5153d48b9ebb4b551be2ed(results.cPtr, results); ++j) {
                ePUB engine2 = controller.engine;
                long a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.cPtr, results, j);
                StringUIntPair pair = new StringUIntPair(a1, false);
                String text = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pair.cPtr, pair);
                a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.cPtr, results, j);
                pair = new StringUIntPair(a1, false);
                long position = native_libsJNI.Fcac36d3c88f8930f04aa3a00f913b336(pair.cPtr, pair);
                position = native_libsJNI.F7f627b6e534650645ba2a09d30c7cc4c(engine2.cPtr, engine2, text, position);
                // An empty list always takes the hit. Otherwise a hit whose position equals that
                // of the last entry added is skipped.
                if (searchResults.size() <= 0 || searchResults.get(searchResults.size() - 1).position != position) {
                    Epub engine3 = controller.engine;
                    a1 = native_libsJNI.F0425c472acb7b4798c38fe6822d98836(results.cPtr, results, j);
                    pair = new StringUIntPair(a1, false);
                    text = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pair.cPtr, pair);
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
                        ss.indexHolder.pageIndex = hits.indices.get(index);
                        TextLayoutEngine renderer = ss.renderer;
                        int length = hits.length;
                        long offset = hits.getOffset();
                        PageLocation page = ss.buildPage(renderer.applyOptions(((SearchQuery) renderer.query).toPosition(offset, length, renderer.adjustLength(length)), (ReaderOptions) renderer.options), hits.indices.get(index));
                        // newEntry is still the list's own element here, so its pages list is
                        // filled in place.
                        newEntry.pages.add(page);
                    }
                } catch (Exception ex) {
                    Analytics.logError(ex);
                }

                if (searchResults.get(j).pages != null && searchResults.get(j).pages.size() > 0) {
                    // A result found on several pages becomes one result per extra page
                    if (searchResults.get(j).pages.size() > 1) {
                        // For pages [p1, p2, p3] the original keeps all three, and two new results
                        // are made holding only p2 and p3.
                        List<PageLocation> subPageList = searchResults.get(j).pages.subList(1, searchResults.get(j).pages.size());
                        for (PageLocation pagePosition : subPageList) {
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
            return epubController.hasSearchResults ? epubController.searchResults : null;
        } else
            return null;
    }

    @Override
    public void searchDialogOnSearchStopped() {
        epubController.clearSearch();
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
        layoutBinding.backBtn.setOnClickListener(new ButtonClickListener(this, 29));
    }

    public void setIncreaseBrightnessClick() {
        layoutBinding.increaseBrightnessButton.setOnClickListener(new ButtonClickListener(this, 25));
    }

    public void setJumpButtonClicked() {
        layoutBinding.jumpFabContainer.setOnClickListener(new ButtonClickListener(this, 6));
    }

    public void setLargeImageClick() {
        layoutBinding.largeImageView.setOnClickListener(new ButtonClickListener(this, 12));
    }

    public void setNoteContentClick() {
        ir.zennetro.presentation.TextView noteContent = layoutBinding.notePanel.noteText;
        noteContent.setOnClickListener(new ItemClickListener(this, 3));
    }

    public void setNoteFrameClick() {
        FrameLayout noteFrame = layoutBinding.notePanel.noteFrame;
        noteFrame.setOnClickListener(new ButtonClickListener(this, 20));
    }

    public void setOnDecreaseFontSizeClick() {
        layoutBinding.fontMeasureMin.setOnClickListener(new ButtonClickListener(this, 11));
    }

    public void setOnDecreaseLineSpacingClick() {
        layoutBinding.decreaseLineSpacingButton.setOnClickListener(new ButtonClickListener(this, 4));
    }

    public void setOnFindNextClick() {
        layoutBinding.listNavRightButton.setOnClickListener(new ItemClickListener(this, 2));
    }

    public void setOnFindPrevClick() {
        layoutBinding.listNavLeftButton.setOnClickListener(new ButtonClickListener(this, 28));
    }

    public void setOnIncreaseFontSizeClick() {
        layoutBinding.fontMeasurePlus.setOnClickListener(new ButtonClickListener(this, 23));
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
        layoutBinding.showSearchResultsButton.setOnClickListener(new ButtonClickListener(this, 21));
        layoutBinding.showSearchResultsButton2.setOnClickListener(new ButtonClickListener(this, 22));
    }

    public void setStopSearchClick() {
        layoutBinding.stopSearchButton.setOnClickListener(new ButtonClickListener(this, 13));
    }

    public void setSwitchToGrayModeClick() {
        layoutBinding.grayModeRtl.setOnClickListener(new ButtonClickListener(this, 7));
        layoutBinding.grayModeLtr.setOnClickListener(new ButtonClickListener(this, 16));
    }

    public void setSwitchToNightModeClick() {
        layoutBinding.nightModeRtl.setOnClickListener(new ButtonClickListener(this, 1));
        layoutBinding.nightModeLtr.setOnClickListener(new ButtonClickListener(this, 2));
    }

    public void setSwitchToSepiaModeClick() {
        layoutBinding.sepiaModeRtl.setOnClickListener(new ButtonClickListener(this, 26));
        layoutBinding.sepiaModeLtr.setOnClickListener(new ItemClickListener(this, 1));
    }

    public void setSwitchToWhiteModeClick() {
        layoutBinding.whiteModeRtl.setOnClickListener(new ItemClickListener(this, 4));
        layoutBinding.whiteModeLtr.setOnClickListener(new ItemClickListener(this, 5));
    }

    public void showSearchResults() {
        if (searchDialogFragment == null)
            return;

        searchDialogFragment.setDelegate(this);
        // The font name is passed only for right-to-left books; otherwise null is sent.
        searchDialogFragment.setArguments(EpubSearchViewDialogFragment.prepareInputBundle("", epubController.searchQuery, bookId, currentTheme, isRtl ? currentFontName : null, isRtl));
        searchDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Unlike returnToPreSearchPage, this stays on the current page after clearing search state.
     */
    public void stopListNav() {
        if (currentListNavMode() == ListNavMode.SEARCH) {
            epubController.clearSearch();
            viewModel.searchHighlights.clear();
        }
        setBrowsingHighlights(false);
        layoutBinding.listNavBar.close();
        safeHideCurrentSelection();

        PageLocation currentPage = animator.currentPage;
        currentPage = epubController.computePage(animator.currentView.getEpubReaderView(), currentPage);
        animator.displayPage(currentPage);

        if (layoutBinding.topMenu.isOpen())
            toggleMenu(true);
        pageLoadCompleted();
    }

    private void hideBigImage() {
        // Re-entry is ignored while the scale-down is running. This method never clears the flag.
        if (!isBigImageScalingDown) {
            isBigImageScalingDown = true;
            if (doScaleDownAnimation) {
                layoutBinding.bigImageBackground.startAnimation(bigImageScaleDownVisibilityAnimation);
                layoutBinding.bigImageView.setBitmap(currentBitmap);
                layoutBinding.bigImageView.startAnimation(bigImageScaleDownAnimation);
            } else {
                layoutBinding.bigImageBackground.startAnimation(bigImageScaleDownVisibilityAnimation);
                layoutBinding.bigImageView.setBitmap(currentBitmap);
                layoutBinding.bigImageView.startAnimation(bigImageScaleDownToCenterAnimation);
            }

        }
    }

    /**
     * Removing the view only while it is shown keeps repeated calls harmless.
     */
    private void hideConfirmRemoveNote() {
        if (removeNoteConfirmView != null && removeNoteDialogIsVisible) {
            layoutBinding.rootLayout.removeView(removeNoteConfirmView);
            removeNoteDialogIsVisible = false;
        }
    }

    private void hideLoadingPage() {
        // RTL books slide the loading page off to the right, LTR books to the left. On a view 1080
        // px wide, the amount is +1080 or -1080.
        int direction = isRtl ? 1 : -1;
        float amount = direction * layoutBinding.loadingPage.getWidth();

        TranslateAnimation animation = new TranslateAnimation(0, amount, 0, 0);

        animation.setDuration(410);
        animation.setStartOffset(30);
        animation.setAnimationListener(new AnimationListener(this, 0));
        // The pages are made visible first so they show underneath as the loading page slides
        // away.
        layoutBinding.pageContainer.setVisibility(View.VISIBLE);
        layoutBinding.loadingPage.startAnimation(animation);
    }

    private void hideNoteView(boolean fromPageTurn) {
        // A page-turn hide is skipped while a note animation is already blocked. A direct hide
        // always runs.
        if (!preventAnyNoteAnimation || !fromPageTurn) {
            preventAnyNoteAnimation = true;
            if (!fromPageTurn) {
                // A zero-duration filled translation snaps the page frame straight back to its
                // resting position before the note is hidden.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, 0);
                translateAnimation1.setDuration(0);
                translateAnimation1.setFillAfter(true);
                layoutBinding.pageContainer.startAnimation(translateAnimation1);
                layoutBinding.notePanel.noteFrame.clearAnimation();
                layoutBinding.notePanel.noteFrame.setVisibility(View.GONE);
                // Only the immediate path clears the flag here. On the page-turn path it stays set
                // until the slide ends.
                preventAnyNoteAnimation = false;
            } else {
                layoutBinding.notePanel.noteFrame.setVisibility(View.VISIBLE);
                //to make page translating and note showing simotanious
                if (animateFrame) {
                    // Scales the 300 ms note slide by the share of the note height the page has
                    // moved. With pageTranslation 150 and a height of 600, that gives 150 * 300 /
                    // 600 = 75 ms. The note content height must be non-zero or the integer
                    // division throws.
                    int duration = ((pageTranslation * 300) / layoutBinding.notePanel.noteContent.getHeight());
                    TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, -pageTranslation, 0);
                    translateAnimation1.setDuration(duration);
                    translateAnimation1.setInterpolator(new LinearInterpolator());
                    translateAnimation1.setFillAfter(true);
                    layoutBinding.pageContainer.startAnimation(translateAnimation1);
                }
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, layoutBinding.notePanel.noteContent.getHeight());
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(true);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setAnimationListener(new AnimationListener(this, 6));
                layoutBinding.notePanel.noteContent.startAnimation(translateAnimation);
                // Reset so a later hide does not shift the page frame again by a stale offset.
                pageTranslation = 0;
            }

        }
    }

    public static void onIncreaseLineSpacingClick(EpubReaderActivity epubReaderActivity, View v) {
        epubReaderActivity.increaseLineSpacingClick(v);
    }

    public static int getBookId(EpubReaderActivity epubReaderActivity) {
        return epubReaderActivity.bookId;
    }

    public static void changeFontFromName(EpubReaderActivity epubReaderActivity, String currentFontName) {
        epubReaderActivity.changeFont(currentFontName);
    }

    private void initLoadingPage() {
        layoutBinding.loadingCover.setForeground(ContextCompat.getDrawable(layoutBinding.loadingCover.getContext(), R.color.reader_transparent_foreground));

        layoutBinding.loadingCover.setCover(bookCoverRepository.resolveCoverUri(bookFile.getBook().getId(),
                bookFile.getBook().getCoverUri(), bookFile.getBook().isAudioBook()), bookFile.getBook().isShowOverlay(), bookFile.getBook().isRtl());

        // Filter 2 gets the wide shape at 150 dp. Filter 1 and every other case keep the default
        // shape.
        if (bookFile.getBook().matchWithFilter(1)) {
            layoutBinding.loadingCover.useDefaultShape();
        } else if (bookFile.getBook().matchWithFilter(2)) {
            layoutBinding.loadingCover.useWideShape();
            layoutBinding.loadingCover.coverWidth = ViewUtils.dpToPx(150, this);
        } else {
            layoutBinding.loadingCover.useDefaultShape();
        }

        layoutBinding.loadingPage.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -ViewUtils.getDisplayMetrics(this).widthPixels, 0, 0);
        translateAnimation.setDuration(0);
        translateAnimation.setFillAfter(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSeekBars() {

        // The page seek bar is mirrored for RTL books so progress runs from right to left.
        if (isRtl) layoutBinding.pageSeekBar.setRotationY(180);
        else layoutBinding.pageSeekBar.setRotationY(0);

        layoutBinding.pageSeekBar.setOnTouchListener(new TouchListener(this));
        layoutBinding.brightnessSeekBar.setOnSeekBarChangeListener(brightnessSeekbarListener);
    }

    private void initSystemUi() {
        View decorView = getWindow().getDecorView();

        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null)
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // The short-edges cutout mode is only available from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Content is laid out under the system bars, and the insets listeners below supply the
        // offsets.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this, windowInsetsController, 0));

        ViewCompat.setOnApplyWindowInsetsListener(layoutBinding.root, new ViewInsetsListener(this));

    }

    private void initialize(Intent intent, boolean isOrientationChanged) {
        // The intent must carry extras with an int "id".
        int id = intent.getExtras().getInt("id");

        DbRepository dbRepository = repository.dbRepository;
        this.bookFile = dbRepository.getBookFile(id);
        bookId = bookFile.getBook().getId();
        isRtl = bookFile.getBook().isRtl();
        setupListNavTooltips();

        DensityUtils.log("EpubReaderActivity2:initialize:" + bookFile.getBook().getTitle());
        applyReaderScreenshotPolicy(bookFile);

        eventFlowBus.post(new BookOpenedEvent(bookId, bookFile.getBook().isSample(), BookFileType.TYPE_EPUB));
        // Any open note is closed and hidden at once, without animation, before the book is
        // reloaded.
        if (noteDialog != null) noteDialog.close();
        hideNoteView(false);

        prefConfig = new ReaderPrefConfig(getApplicationContext(), isRtl);

        String selectedInkReaderThemeName;
        if (inkReaderStorage.isEnabled()) {
            // In ink-reader mode the theme is chosen by its fixed name rather than the saved
            // preference.
            int colorText = Color.argb(85, 85, 85, 85);
            int colorHighlight = Color.argb(85, 85, 85, 85);
            int colorBackground = Color.argb(85, 85, 85, 85);
            int colorBrowsingHighlight = Color.argb(85, 85, 85, 85);
            int colorTextSecondary = Color.argb(85, 85, 85, 85);

            selectedInkReaderThemeName = "InkReader";
        } else {
            selectedInkReaderThemeName = prefConfig.themeName;
        }

        theme = getThemeFromProfile(selectedInkReaderThemeName);

        setCurrentTheme(theme);
        int bgColor = theme.getBackgroundColor(this);
        ThemeProvider.setStatusBarColor(getWindow(), bgColor);

        if (isRtl) {
            setCurrentFont();
            frontView.setFont(currentFontName);
            behindView.setFont(currentFontName);
        } else {
            frontView.setFontTypeface(Typeface.DEFAULT);
            behindView.setFontTypeface(Typeface.DEFAULT);
            layoutBinding.rtlFontButton.setVisibility(View.GONE);
            layoutBinding.fontDivider.setVisibility(View.GONE);
            layoutBinding.rtlFontOptions.setVisibility(View.GONE);
            layoutBinding.ltrFontButton.setVisibility(View.VISIBLE);
            layoutBinding.fontNameText.setText(getResources().getString(R.string.normal_font));
            layoutBinding.fontIcon.setScaleX(-1);
        }

        // The shorter screen side is used so the panel fits in both orientations. For example,
        // 1080x2340 gives 1080.
        layoutBinding.settingsPanel.getLayoutParams().width = Math.min(ViewUtils.getDisplayMetrics(this).widthPixels, ViewUtils.getDisplayMetrics(this).heightPixels);

        syncJustifyBtnsBackground();

        ReaderConfig savedConfig = null;
        try {
            savedConfig = UiHelper.Companion.readReaderConfig(this, isRtl);
        } catch (Exception e) {
            Analytics.logError(e);
        }

        // Built-in defaults apply when no saved config could be loaded. A failed load is logged
        // and leaves savedConfig null.
        config = new ReaderConfig();
        config.rtl = true;
        config.fontName = "NazanintarEpub";
        config.minFontSize = 4;
        config.maxFontSize = 40;
        config.savedConfig = savedConfig;
        if (savedConfig != null) {
            config.fontName = savedConfig.fontName;
            config.fontSize = savedConfig.fontSize;
            config.lineSpacing = savedConfig.lineSpacing;
            config.minFontSize = savedConfig.minFontSize;
            config.maxFontSize = savedConfig.maxFontSize;
            config.paddingLeft = savedConfig.paddingLeft;
            config.paddingRight = savedConfig.paddingRight;
            config.paddingTop = savedConfig.paddingTop;
            config.paddingBottom = savedConfig.paddingBottom;
            config.paragraphSpacing = savedConfig.paragraphSpacing;
            config.textIndent = savedConfig.textIndent;
            config.wordSpacing = savedConfig.wordSpacing;
            config.letterSpacing = savedConfig.letterSpacing;
            // The shared current text size changes only when a saved config exists.
            DensityUtils.currentFontSize = config.fontSize;
        }

        // Preferences override the saved config. A negative line spacing or size means none is stored, so
        // the saved or default value is kept.
        config.setTextAlign(prefConfig.textAlign);
        if (prefConfig.lineSpacing >= 0)
            config.lineSpacing = prefConfig.lineSpacing;
        if (prefConfig.fontSize > 0)
            config.fontSize = prefConfig.fontSize;
        // rtl was set to true as a default above and is replaced here by the book's real
        // direction.
        config.rtl = isRtl;

        layoutBinding.fontMeasureValue.setText(PortionFormatter.format(config.fontSize));
        layoutBinding.fontPanelLineSpacingValue.setText(PortionFormatter.format(config.lineSpacing));

        String bookText = "";
        try {
            // If the raw text cannot be read, the controller starts with an empty string.
            InputStream bookStream = getResources().openRawResource(R.raw.the_prince_and_beggar);
            bookText = FileUtils.readText(bookStream);
        } catch (IOException e) {
            Analytics.logError(e);
        }

        int topBarHeight = (int) getResources().getDimension(R.dimen.reader_top_bar_height);
        int bottomBarHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);

        int pageWidth = ViewUtils.getDisplayMetrics(this).widthPixels - config.horizontalPadding();
        // The page height is the screen height minus both bars, the vertical padding and the
        // bottom navigation inset. For example, 2340 - (150 + 150) - (40 + 40) - 0 = 1960.
        int pageHeight = (ViewUtils.getDisplayMetrics(this).heightPixels - (topBarHeight + bottomBarHeight)) - (config.paddingBottom + config.paddingTop) - navBarInsetBottom;

        EpubControllerImpl controller = new EpubControllerImpl();
        controller.bufferSize = 300;
        controller.delayRange = new DelayRange(10, 30);
        controller.loaded = false;
        controller.source = null;
        controller.listener = epubListener;
        controller.rawContent = bookText;
        controller.config = config;
        controller.entries = new ArrayList<>();
        // The controller holds this same config object, so setting the sizes after handing it over
        // still reaches the controller.
        config.pageWidth = pageWidth;
        config.pageHeight = pageHeight;

        // Registers the controller's @Subscribe methods on the event bus
        EventBus.getDefault().register(controller);

        epubController = controller;
        controller.applyTheme(this, theme);
        if (isRtl) {
            ((EpubControllerImpl) epubController).setFont(this, prefConfig.fontName);
        }

        // On an orientation change the views and animator are reused. Old handlers and listeners
        // are removed so they are not attached twice, and popups laid out for the old size are
        // closed.
        if (isOrientationChanged) {
            frontView.scrollHandlers.remove(leftEdgeScrollHandler);
            behindView.scrollHandlers.remove(leftEdgeScrollHandler);
            frontView.scrollHandlers.remove(rightEdgeScrollHandler);
            behindView.scrollHandlers.remove(rightEdgeScrollHandler);
            if (toc != null) toc.close();
            if (sharedTextFragment != null) sharedTextFragment.dismissAllowingStateLoss();
            if (sendQuoteFragment != null) sendQuoteFragment.dismiss();
            if (layoutBinding.topMenu.isOpen()) toggleMenu(true);
            if (highlightMenu != null) highlightMenu.dismiss();
            if (highlightController != null) highlightController.clearSelection();
            if (noteDialog != null && noteDialog.isVisible()) noteDialog.dismiss();
            setBrowsingHighlights(false);
            if (layoutBinding.sidePanel.isOpen()) layoutBinding.sidePanel.close();
            if (currentToolTip != null && currentToolTip.isShown())
                currentToolTip.dismiss();
            layoutBinding.overlay.setVisibility(View.GONE);

            animator.controller = epubController;
            animator.listener = animatorListener;
            animator.rtl = isRtl;
            // The animation state is rebuilt fresh so nothing from the old layout carries over.
            animator.state = new ReaderAnimationState(isRtl, animator.inkReaderMode);
            animator.frontView.pageListeners.remove(animator.pageListener);
            animator.frontView.gestureListeners.remove(animator.gestureListener);
            animator.behindView.pageListeners.remove(animator.pageListener);
            animator.behindView.gestureListeners.remove(animator.gestureListener);
            animator.reset();
        } else {
            animator = new ReaderAnimatorImpl(this, epubController, frontView, behindView, isRtl, animatorListener, inkReaderStorage.isEnabled());
        }
        // The page views and panels take the theme and the text settings before the first page is laid out.
        syncColorProfileIcons(theme);

        initSeekBars();

        // A remembered undo page belongs to the previous layout and is dropped.
        undoPage = null;

        syncJumpIcons();

        initLoadingPage();

        // A current price of zero offers reading the whole book instead of buying it.
        if (bookFile.getBook().getCurrentPrice(restrictedUtiles.isRestricted()) == 0) {
            layoutBinding.buyFullVersionButton.setText(this.getResources().getString(R.string.read_all));
        } else {
            layoutBinding.buyFullVersionButton.setText(this.getResources().getString(R.string.buy_book));
        }

        // Posting to the view queue defers the page load until the current layout work has
        // finished.
        layoutBinding.topMenu.post(new PageLoadRunnable(this, isOrientationChanged));

        checkInkReaderMode();
    }

    private boolean isJustifyLastLine() {
        // Full-justify the last line except at the very start (index 0) or the very end of the
        // current page's content text.
        boolean isJustifyLastLine = true;
        if (animator != null && animator.currentPage != null && animator.currentPage.start != null
                && (animator.currentPage.start.offset == 0 || animator.currentPage.start.offset == animator.currentPage.content.text.length())) {
            isJustifyLastLine = false;
        }
        return isJustifyLastLine;
    }

    /**
     * Measures the text in the nazanin font at reader_textsize, wrapped at reader_textview_width,
     * against a one-line sample laid out with the same paint and width. Returns true only when the
     * text is more than 15 sample lines tall.
     */
    private Boolean isLinesFit(String str){
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.reader_textsize));
        textPaint.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.nazanin));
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
        highlightController.endHandle.getCoordinates(lastLocation);

        if (noteViewTopMargin >= ViewUtils.getDisplayMetrics(this).heightPixels / 3) {
            int pageTranslationMax = ViewUtils.getDisplayMetrics(this).heightPixels / 3;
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

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutBinding.notePanel.noteFrame.getLayoutParams();
            // The frame is laid out at the one-third line, and the animation below slides it from
            // noteTranslationFrom down to offset 0 there.
            params.setMargins(0, pageTranslationMax, 0, 0);
            layoutBinding.notePanel.noteFrame.requestLayout();

            final Animation anim = new TranslateAnimation(0, 0, noteTranslationFrom, 0);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setAnimationListener(new NotePanelAnimationListener(this, highlight, pageTranslationMax));
            layoutBinding.notePanel.noteFrame.startAnimation(anim);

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
        int pageWidth = ViewUtils.getDisplayMetrics(this).widthPixels - config.horizontalPadding();
        // Height minus the menu header, the partial footer, the config header and footer, and the
        // navigation-bar inset.
        int pageHeight = ViewUtils.getDisplayMetrics(this).heightPixels - (menuPartialHeaderHeight + partialFooterHeight)
                - (config.headerHeight + config.footerHeight) - navBarInsetBottom;
        // The cast assumes the controller is an EpubControllerImpl, and any other implementation
        // throws ClassCastException here.
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).config;
        readerConfig.pageWidth = pageWidth;
        readerConfig.pageHeight = pageHeight;
        layoutBinding.rootLayout.setPadding(0, systemBarInsets.top, 0, 0);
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
                prefs.sharedPreferences.edit().putBoolean(PREFS_EPUB_HIGHLIGHT_ONBOARDING_SHOWED, true).apply();
            }
            DialogFactory.createDialog(R.drawable.epub_onboarding, "EpubOnboardingDialog")
                          .show(getSupportFragmentManager(), "OnboardingDialogFragment");
        }
    }

    private Unit onPageChanged(PageChangedEvent pageChangedEvent) {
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
            if (prefConfig.defaultBrightness) {
                getDefaultDeviceBrightness();
                prefConfig.brightness = defaultBrightness;
                syncBrightnessSeekBar(defaultBrightness);
            }
        }

    private String contentDialogLabel(BookHighlight highlight){
        Spannable quote = (Spannable) ((EpubControllerImpl) epubController)
                .getText(highlight.getStartAtomId(), highlight.getEndAtomId(),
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
        layoutBinding.brightnessSeekBar.setProgress(layoutBinding.brightnessSeekBar.getProgress() - 10);
    }

    private void homeClick(View view) {
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            tracker.logEvent(null, "reader_click_header_back");
        }
        finish();
    }

    private void increaseBrightnessClick(View view) {
        layoutBinding.brightnessSeekBar.setProgress(layoutBinding.brightnessSeekBar.getProgress() + 10);
    }

    /**
     * This swaps the undo slot with the page being left. redoPage is read before jumpTo so it
     * still holds the current page, which lets a second press jump back.
     */
    private void jumpButtonClicked(View view) {
        if (undoPage != null) {
            final PageLocation pageToJumpTo = undoPage;
            final PageLocation redoState = animator.currentPage;
            animator.jumpTo(pageToJumpTo);
            undoPage = redoState;
        }
        syncJumpIcons();
    }

    private void largeImageClick(View view) {
        layoutBinding.largeImageView.setVisibility(View.GONE);
    }

    private void noteContentClick(View view) {

        // This blocks re-entry while a note animation is running. The flag is cleared again in
        // showNotePanelFinished.
        if (preventAnyNoteAnimation || highlightController == null) {
            return;
        }

        preventAnyNoteAnimation = true;
        final int[] lastLocation = new int[3];
        highlightController.endHandle.getCoordinates(lastLocation);

        // This applies the same one-third test to the highlight's current location. It shifts the
        // page by a further (noteViewTopMargin − height/3) before the note panel sequence runs.
        if (lastLocation[2] >= ViewUtils.getDisplayMetrics(this).heightPixels / 3) {
            final Animation slideDownTranslateAnimation = new TranslateAnimation(
                    0, 0, -pageTranslation, -pageTranslation -
                    (noteViewTopMargin - ViewUtils.getDisplayMetrics(this).heightPixels / 3));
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
            lastPageBeforeUpdate = animator.currentPage;
        }
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).config;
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
            frontView.applyConfig(config);
            behindView.applyConfig(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontMeasureValue.setText(PortionFormatter.format(fontSize));
    }

    private void decreaseFontSizeClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.currentPage;
        }
        ReaderConfig readerConfig = ((EpubControllerImpl) epubController).config;
        int fontSize = readerConfig.fontSize - 1;
        if (fontSize <= readerConfig.maxFontSize && fontSize >= readerConfig.minFontSize) {
            readerConfig.setFontSize(fontSize);
        } else {
            fontSize = readerConfig.fontSize;
        }
        if (prefConfig.fontSize != fontSize) {
            prefConfig.fontSize = fontSize;
            frontView.applyConfig(config);
            behindView.applyConfig(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontMeasureValue.setText(PortionFormatter.format(fontSize));
    }

    private void decreaseLineSpacingClick(View v) {
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.currentPage;
        }
        // Line spacing moves in steps of 2 and never drops below 0. At 0 it stays unchanged.
        int lineSpacing = ((EpubControllerImpl) epubController).config.lineSpacing - 2;
        if (lineSpacing >= 0) {
            if (lineSpacing >= 0) {
                ((EpubControllerImpl) epubController).config.lineSpacing = lineSpacing;
            }
        } else {
            lineSpacing = ((EpubControllerImpl) epubController).config.lineSpacing;
        }
        if (prefConfig.lineSpacing != lineSpacing) {
            prefConfig.lineSpacing = lineSpacing;
            frontView.applyConfig(config);
            behindView.applyConfig(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontPanelLineSpacingValue.setText(PortionFormatter.format(lineSpacing));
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
            lastPageBeforeUpdate = animator.currentPage;
        }
        // Line spacing grows in steps of 2.
        int lineSpacing = ((EpubControllerImpl) epubController).config.lineSpacing + 2;
        if (lineSpacing >= 0) {
            ((EpubControllerImpl) epubController).config.lineSpacing = lineSpacing;
        }
        if (prefConfig.lineSpacing != lineSpacing) {
            prefConfig.lineSpacing = lineSpacing;
            frontView.applyConfig(config);
            behindView.applyConfig(config);
            animator.jumpTo(lastPageBeforeUpdate);
        }
        layoutBinding.fontPanelLineSpacingValue.setText(PortionFormatter.format(lineSpacing));
    }

    private void justifyClick(View view) {
        if (!prefConfig.justified) {
            // Justification is reapplied only when it was off. The flag is set either way.
            TextJustifier.justify(animator.currentView.getEpubReaderView(), isJustifyLastLine());
        }
        prefConfig.justified = true;
        syncJustifyBtnsBackground();
    }

    private void notJustifyClick(View view) {
        if (prefConfig.justified) {
            PageView epubReaderView = animator.currentView.getEpubReaderView();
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
        prefConfig.justified = false;
        syncJustifyBtnsBackground();
    }

    private void resetConfigurationClick(View v) {
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            tracker.logEvent(null, "reader_change_reset_setting");
        }
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.currentPage;
        }
        // Without defaultConfig, the reset falls back to size 20 and spacing 8. The font is always
        // reset to NazanintarEpub and justification turned on.
        if (config.savedConfig != null) {
            config.fontSize = config.savedConfig.fontSize;
            config.lineSpacing = config.savedConfig.lineSpacing;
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
        prefConfig.justified = true;
        syncJustifyBtnsBackground();
        frontView.applyConfig(config);
        behindView.applyConfig(config);
        animator.jumpTo(lastPageBeforeUpdate);
        // The font spinner is only resynced in right-to-left mode.
        if (this.isRtl) {
            layoutBinding.fontSpinner
                    .setSelection(ReaderSpinnerAdapter.indexOf(currentFontName), false);
        }
        layoutBinding.fontMeasureValue.setText(PortionFormatter.format(config.fontSize));
        layoutBinding.fontPanelLineSpacingValue.setText(PortionFormatter.format(config.lineSpacing));
    }

    private void openContentFragmentClick(View view) {
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            tracker.logEvent(null, "reader_click_header_tableofcontent");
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
            new Handler().postDelayed(new ReloadTask(this,1), 1000);
        }
    }

    private void returnToPreSearchPositionClick(View view) {
        returnToPreSearchPage();
    }

    private void settingClick(View view) {
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            tracker.logEvent(null, "reader_click_header_setting");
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
        setTheme(new GrayEpubTheme(), view);
        animator.redraw();
    }

    private void switchToGrayModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new GrayEpubTheme(), view);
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
        setTheme(new SepiaReaderTheme(), view);
        animator.redraw();
    }

    private void switchToSepiaModeClickB(View view) {
        currentMode = (OverlayImageFrame) view;
        setTheme(new SepiaReaderTheme(), view);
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
            layoutBinding.notePanel.noteRoot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the current page back by one line.
     */
    private void lineBackwardOperation() {
        PageLocation currentPage = animator.currentPage;
        // nothing to move back to at the very start of the book
        if (currentPage.start.offset == 0 && currentPage.block().element.previousId() == -1L) {
            return;
        }
        PageView readerView = animator.currentView.getEpubReaderView();
        EpubController controller = epubController;
        PageCalculator calculator = controller.pageCalculator;
        PageLocation targetPage = currentPage;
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
        PageRenderer renderer = controller.renderer;
        renderer.prepare(readerView);
        readerView.setContent(targetPage.content);
        renderer.applyPage(readerView, targetPage);
        animator.displayPage(targetPage);
        pageLoadCompleted();
        if (layoutBinding.topMenu.isOpen()) {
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
        EpubController controller = epubController;
        PageLocation targetPage = animator.currentPage;
        PageView readerView = animator.currentView.getEpubReaderView();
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
        PageRenderer renderer = controller.renderer;
        renderer.prepare(readerView);
        readerView.setContent(targetPage.content);
        renderer.applyPage(readerView, targetPage);
        animator.displayPage(targetPage);
        pageLoadCompleted();
        if (layoutBinding.topMenu.isOpen()) {
            toggleMenu(true);
        }
        lastPageBeforeUpdate = null;
    }

    /**
     * Opens the last read page of the book, falling back to the start of its chapter or of the book if that fails.
     */
    private void loadLastReadingPage() {
        PageLocation tmpLastReadPage = bookFile.getBook().getReadPortionPage();

        // A page of all zeros means the first chapter, first atom, offset 0.
        if (tmpLastReadPage == null) // This the first time this book is opened, There has'nt been any last read page
            tmpLastReadPage = new PageLocation(0, 0, 0, 0, 0);

        try {
            DensityUtils.log("EpubReaderActivity2:loadLastReadingPage:" + tmpLastReadPage.toString());
            this.animator.jumpTo(tmpLastReadPage);
        } catch (Exception e) {
            Analytics.logError(e);
            // loading the last page failed
            StringVector files = this.epubController.engine.chapterFiles();
            // The chapter file count decides the fallback. With zero chapters the book cannot be
            // shown at all.
            if ((int) native_libsJNI.Ff02405bd538392098e86fa1d6acbb7c4(files.cPtr, files) == 0) {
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
                StringVector files1 = this.epubController.engine.chapterFiles();
                // The saved chapter index is only reused when it is below the chapter count.
                // Otherwise the book opens at its start.
                boolean chapterFound = lastReadPage < (int) native_libsJNI.Ff02405bd538392098e86fa1d6acbb7c4(files1.cPtr, files1);
                tmpLastReadPage = (chapterFound) ? new PageLocation(0, 0, tmpLastReadPage.chapterIndex, 0, 0) : new PageLocation(0, 0, 0, 0, 0);

                // This second attempt is outside the try, so a failure here propagates and
                // primaryLoadCompleted stays false.
                this.animator.jumpTo(tmpLastReadPage);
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
        instance.settingClick(v);
    }

    public static void findPrevClick(EpubReaderActivity instance, View v) {
        instance.navigatePrevClick(v);
    }

    public static void onSepiaModeClick(EpubReaderActivity instance, View v) {
        instance.switchToSepiaModeClickA(v);
    }

    public static void onSepiaModeSecondaryClick(EpubReaderActivity instance, View v) {
        instance.switchToSepiaModeClickB(v);
    }

    public static BookHighlight getCurrentHighlight(EpubReaderActivity instance) {
        return instance.currentHighlight;
    }

    public static String getCurrentHrefLink(EpubReaderActivity instance) {
        return instance.currentHrefLink;
    }

    public static ToolTip getCurrentToolTip(EpubReaderActivity instance) {
        return instance.currentToolTip;
    }

    public static int getDefaultBrightness(EpubReaderActivity instance) {
        return instance.defaultBrightness;
    }

    public static void invokeDefaultDeviceBrightness(EpubReaderActivity instance) {
        instance.getDefaultDeviceBrightness();
    }

    public static String getFullPageNumberString(EpubReaderActivity instance, PageLocation page) {
        return instance.getPageNumberString(page, true);
    }

    private void navigateListNavResult(boolean targetIsBelow) {
        ListNavMode mode = currentListNavMode();
        if (mode == null) return;

        if (mode == ListNavMode.SEARCH) {
            EpubController epubController = this.epubController;
            List results = epubController.hasSearchResults ? epubController.searchResults : null;
            int nextIndex = currentSearchResultIndex + (targetIsBelow ? 1 : -1);
            // An out-of-range step is a no-op. The index is left as is, the menu stays open and
            // pageLoadCompleted is not called.
            if (results == null || nextIndex < 0 || nextIndex >= results.size()) return;

            PageView readerView = animator.currentView.getEpubReaderView();
            if (!epubController.hasSearchResults) {
                throw new IllegalStateException("EpubController is not in search state.");
            }
            PageLocation page = null;
            if (nextIndex < epubController.searchResults.size()) {
                page = epubController.computePage(readerView,
                        epubController.searchResults.get(nextIndex).getPage());
            }
            // The index is advanced before display, so the next step counts from this result.
            currentSearchResultIndex = nextIndex;
            animator.displayPage(page);
        } else if (mode == ListNavMode.HIGHLIGHT) {
            // Highlights are fetched again on every step, and currentHighlightIndex indexes into
            // this array. The order of the array therefore defines the navigation order.
            BookHighlight[] allHighlights = repository.dbRepository.getHighlights(this.bookId);

            int nextIndex = currentHighlightIndex + (targetIsBelow ? 1 : -1);
            if (nextIndex < 0 || nextIndex >= allHighlights.length) return;

            BookHighlight targetHighlight = allHighlights[nextIndex];
            currentHighlightIndex = nextIndex;
            int chapterIndex = targetHighlight.getChapterIndex();
            long wordId = targetHighlight.getStartAtomId();
            int characterIndex = targetHighlight.getStartOffset();
            // Start and end are both set to the highlight's start, so the page is laid out from
            // that position.
            PageLocation targetPage = new PageLocation(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            this.animator.jumpTo(targetPage);
        }
        if (layoutBinding.topMenu.isOpen()) {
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

    void navigateToPreviousHighlight() {
        // Searching backward from the page start and forward (below) from the page end avoids
        // landing on highlights already visible on this page.
        BookHighlight highlight = repository.dbRepository.getPreviousHighlight(bookId, animator.currentPage.start);
        if (highlight != null) {
            // The current position is saved before jumping away.
            saveCurrentPage();
            int chapterIndex = highlight.getChapterIndex();
            long wordId = highlight.getStartAtomId();
            int characterIndex = highlight.getStartOffset();
            PageLocation page = new PageLocation(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            animator.jumpTo(page);
        }
    }

    void navigateToNextHighlight() {
        BookHighlight highlight = repository.dbRepository.getNextHighlight(bookId, animator.currentPage.end);
        if (highlight != null) {
            saveCurrentPage();
            int chapterIndex = highlight.getChapterIndex();
            long wordId = highlight.getStartAtomId();
            int characterIndex = highlight.getStartOffset();
            PageLocation page = new PageLocation(wordId, wordId, chapterIndex, characterIndex, characterIndex);
            animator.jumpTo(page);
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
            Analytics.logError(e);
        }
    }

    private void openSearch() {
        AnalyticsTracker tracker = Analytics.tracker;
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
                epubController.bookKey, bookId, currentTheme, this.isRtl ? currentFontName : null, this.isRtl));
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
        layoutBinding.root.post(new ReloadTask(this, 3));
    }

    void onBookLoaded() {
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

    void onBookFailOpen() {
        // Files are deleted only when the book file and its path are known. The activity always
        // closes.
        if (bookFile != null && bookFile.getStoragePath() != null)
            deleteEpubFilesFromStorage(bookFile.getStoragePath());
        finish();
    }

    private void pageLoadCompleted() {
        // The file request runs once, on the first page load only. It runs only for subscribers
        // reading a non-sample book. Any exception is logged and swallowed so the progress bar and
        // selection below still update.
        if (firstTimePageLoad) {
            firstTimePageLoad = false;
            try {
                if (SubscriptionChecker.hasSubscription() && !bookFile.getBook().isSample()) {
                    repository.api.requestBookFile(bookFile.getBook().getId(), bookFile.getFilePath(), new FileRequestCallback(this, 6));
                }
            } catch (Exception e) {
                Analytics.logError(e);
            }
        }

        syncJumpIcons();
        EpubControllerImpl controller = (EpubControllerImpl) epubController;
        PageLocation currentPage = animator.currentPage;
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
            PageLocation page = animator.currentPage;
            PageView pageView = highlightController.pageView;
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
                    right = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, layout.getHeight() + 1, false);
                } else {
                    left = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, 1, true);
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
                            int offset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, pageView.getHeight() + 1, true);
                            int[] range = {offset, offset + 1};
                            HighlightController.adjustRange(page.content.text, offset, range);
                            left = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[0], true);
                            TextPosition c = highlightController.positionAt(left, left < highlightController.text.length());
                            if (highlightController.anchorStart.compareTo(c) >= 0) {
                                highlightController.selectionStart = c;
                                HighlightController.applyStartRange(highlightController.text, range);
                                right = -1;
                            } else {
                                int endOffset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, pageView.getHeight() + 1, false);
                                range = new int[]{endOffset - 1, endOffset};
                                HighlightController.adjustRange(page.content.text, endOffset, range);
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
                            int offset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, layout.getHeight() + 1, false);
                            highlightController.rangeEnd = highlightController.offsetInPage(highlightController.anchorEnd, page);
                            range[0] = offset - 1;
                            range[1] = offset;
                            HighlightController.adjustRange(page.content.text, offset - 1, range);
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
                        int offset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, 1, false);
                        // Math.max clamps the range for a touch at offset 0 to [0,1] rather than
                        // [-1,0].
                        int[] range = {Math.max(0, offset - 1), Math.max(1, offset)};
                        HighlightController.adjustRange(page.content.text, offset, range);
                        right = HighlightController.snapOffset(highlightController.layout, highlightController.text, range[1], false);
                        TextPosition c2 = highlightController.positionAt(right, right == 0);
                        if (highlightController.anchorEnd.compareTo(c2) < 0) {
                            highlightController.selectionEnd = c2;
                            HighlightController.applyEndRange(highlightController.text, range);
                            left = -1;
                        } else {
                            int startOffset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, 1, true);
                            range = new int[]{startOffset, startOffset + 1};
                            HighlightController.adjustRange(page.content.text, startOffset, range);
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
                        int offset = highlightController.offsetAt(layout, page.content.text, highlightController.touchX, 1, true);
                        highlightController.rangeStart = highlightController.offsetInPage(highlightController.anchorStart, page);
                        range[0] = offset;
                        range[1] = offset + 1;
                        HighlightController.adjustRange(page.content.text, offset, range);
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
                right = page.content.text.length();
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
  o.showHighlightOnboarding();
}

public static boolean isDelayOperationUntilRelayout(EpubReaderActivity o){
return o.delayOperationUntilRelayout;
}

public static void forceHideNoteView(EpubReaderActivity o){
  o.hideNoteView(true);
}

public static void onOpenContentFragmentClick(EpubReaderActivity o,  View view){
  o.openContentFragmentClick(view);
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
o.jumpButtonClicked(view);
}

public static EpubScrollReporter getEpubScrollReporter(EpubReaderActivity o){
  return o.epubScrollReporter;
}

public static void runLineBackward(EpubReaderActivity o){
  o.lineBackwardOperation();
}

    void safeHideCurrentSelection() {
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
            currentHighlight = new BookHighlight(animator.currentPage.chapterIndex, start.atomId, start.offset, end.atomId, end.offset, bookFile.getFilePath());
            currentHighlight.setColorIndex(idx);
            currentHighlight.setCreationDate(new Date());
            currentHighlight.setNote(note);
            repository.dbRepository.insertHighlight(currentHighlight, bookId);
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
                (currentHighlight.getNote() == null && !TextUtils.isEmpty(note)))) {
            currentHighlight.setNote(note);
            currentHighlight.setColorIndex(idx);
            highlightController.setColor(theme.getHighlightColors()[idx]);
            repository.dbRepository.updateHighlight(currentHighlight);
        }
        if (currentHighlight != null) {
            applyNote(animator.currentView.getEpubReaderView(), highlightController, currentHighlight);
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
        layoutBinding.brightnessCkBox.setOnCheckedChangeListener(brightnessCheckboxListener);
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

        spinnerAdapter = new ReaderSpinnerAdapter(this, theme);
        layoutBinding.fontSpinner.setAdapter(spinnerAdapter);
        // The spinner starts on the saved font without an animated selection.
        layoutBinding.fontSpinner.setSelection(ReaderSpinnerAdapter.indexOf(currentFontName), false);
    }

    private void setCurrentTheme(ReaderTheme theme) {
        if (theme instanceof DefaultTheme)
            currentMode = isRtl ? layoutBinding.whiteModeRtl : layoutBinding.whiteModeLtr;
        else if (theme instanceof SepiaReaderTheme)
            currentMode = isRtl ? layoutBinding.sepiaModeRtl : layoutBinding.sepiaModeLtr;
        else if (theme instanceof GrayEpubTheme)
            currentMode = isRtl ? layoutBinding.grayModeRtl : layoutBinding.grayModeLtr;
        else if (theme instanceof NightTheme)
            currentMode = isRtl ? layoutBinding.nightModeRtl : layoutBinding.nightModeLtr;
            else if(theme instanceof InkReaderTheme)
            currentMode = isRtl ? layoutBinding.whiteModeRtl : layoutBinding.whiteModeLtr;
    }

    private void setPageFooter(PageView frontView, PageLocation currentPage, boolean animate) {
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

    private void setPageHeader(PageView frontView, PageHeader chapter, boolean animate) {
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
        prefConfig.themeName = theme.getThemeName();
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
        ((RelativeLayout.LayoutParams) layoutBinding.toolbar.getLayoutParams())
                .setMargins(0, topOffset, 0, 0);
    }

    private void setupListNavTooltips() {
        TooltipCompat.setTooltipText(layoutBinding.showSearchResultsButton, getString(R.string.index));
        TooltipCompat.setTooltipText(layoutBinding.showSearchResultsButton2, getString(R.string.highlights));
        // The left and right buttons are mirrored: in right-to-left layout the left one goes
        // forward.
        TooltipCompat.setTooltipText(layoutBinding.listNavLeftButton, getString(isRtl ? R.string.forward : R.string.backward ));
        TooltipCompat.setTooltipText(layoutBinding.listNavRightButton, getString(!isRtl ? R.string.forward : R.string.backward ));
    }

    private void shareText() {
        // Without a highlight controller there is no selection to share, so nothing happens.
        if (highlightController == null) return;
        TextPosition start = highlightController.getStartPosition(), end = highlightController.getEndPosition();
        // Requires epubController to be an EpubControllerImpl and the returned text to be
        // Spannable, or these casts throw. Link spans are stripped before trimming.
        String copiedText = removeLinkSpans((Spannable) ((EpubControllerImpl) epubController).getText(start.atomId, end.atomId, animator.currentPage.chapterIndex, start.offset, end.offset)).trim();
        // Counts words by splitting on single spaces, so repeated spaces add empty tokens. For
        // example, "a  b" counts as 3. Fewer than 4 tokens is rejected.
        if (copiedText.split(" ").length < 4) {
            Toast.makeText(this, getString(2131953164), Toast.LENGTH_LONG).show();
        } else if (copiedText.length() > 1000) {
            Toast.makeText(this, getString(2131953312), Toast.LENGTH_LONG).show();
        } else {
            if (isLinesFit(copiedText)) {
                Toast.makeText(getApplicationContext(),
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
            removeNoteConfirmView.setOnClickListener(new ButtonClickListener(this, 17));
            cancel.setOnClickListener(new ButtonClickListener(this, 18));
            ok.setOnClickListener(new ButtonClickListener(this, 19));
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
        int menuWidth = Math.min(animator.currentView.getWidth(), animator.currentView.getHeight()) - (config.paddingLeft * 2);
        highlightMenu = new HighlightMenu(animator.currentView, theme, config, menuWidth, highlightMenuListener, (highlight == null), inkReaderStorage.isEnabled());

        if (!inkReaderStorage.isEnabled()) {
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
        final int center = start[1] == end[1] ? LayoutMath.center(end[0], start[0], 2, start[0]) : animator.currentView.getWidth() / 2;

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
        if (inkReaderStorage.isEnabled()) highlightMenu.applyInkMode();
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
        MyBookApplication.runOnUIThread(new ReloadTask(this, 4), 100L);
    }

    private void showNoteView(BookHighlight highlight, boolean noteOpen) {
        final boolean isInkMode = inkReaderStorage.isEnabled();
        // Set before any note animation starts.
        preventAnyNoteAnimation = true;
        int colorIndex;

        if (highlight == null)
            colorIndex = prefConfig.highlightColorIndex;
        else
            colorIndex = highlight.getColorIndex();

        layoutBinding.notePanel.pointerShade.setColor(applyFactor(theme.getHighlightColors()[colorIndex], 0.9f));
        layoutBinding.notePanel.pointer.setColor(theme.getHighlightColors()[colorIndex]);
        // Ink mode uses a fully opaque background, and other modes use alpha 245.
        if (isInkMode)
            layoutBinding.notePanel.noteBackground.setBackgroundColor(applyAlpha(theme.getHighlightColors()[colorIndex], 255));
        else
            layoutBinding.notePanel.noteBackground.setBackgroundColor(applyAlpha(theme.getHighlightColors()[colorIndex], 245));
        layoutBinding.notePanel.noteDivider.setBackgroundColor(applyFactor(theme.getHighlightColors()[colorIndex], 0.9f));

        layoutBinding.notePanel.noteText.setTextColor(theme.getMainTextColor(this));
        layoutBinding.notePanel.noteText.setTextSize(((config.fontSize * 8f) / 10f));
        layoutBinding.notePanel.noteText.setTypeface(AppUtils.isEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
        String note = "";

        int[] fullSelectionCoords = new int[3];
        highlightController.endHandle.getCoordinates(fullSelectionCoords);
        // Centers the note pointer horizontally on the end handle's x coordinate.
        notePointerLeft = fullSelectionCoords[0] - (layoutBinding.notePanel.pointerContainer.getWidth() / 2);
        ((FrameLayout.LayoutParams) layoutBinding.notePanel.pointerContainer.getLayoutParams()).setMargins(notePointerLeft, 0, 0, 0);
        if (noteOpen) {
            // A selection ending in the top third leaves room for the note below it, so the page
            // is not moved.
            if (fullSelectionCoords[2] < (ViewUtils.getDisplayMetrics(this).heightPixels / 3)) {
                noteViewTopMargin = fullSelectionCoords[2];
                animateFrame = false;
                pageTranslation = 0;
                ((FrameLayout.LayoutParams) layoutBinding.notePanel.noteFrame.getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                layoutBinding.notePanel.noteFrame.requestLayout();
                // The frame slides in from the screen bottom to its margin over 300 ms.
                // setFillAfter keeps it at the end position.
                Animation frameAnimation = new TranslateAnimation(0, 0, (ViewUtils.getDisplayMetrics(this).heightPixels - noteViewTopMargin), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setInterpolator(new LinearInterpolator());
                frameAnimation.setAnimationListener(new NoteSlideAnimationListener(this, highlight, 0));
                layoutBinding.notePanel.noteFrame.startAnimation(frameAnimation);
            } else {
                // A lower selection has its note top pinned at one third of the height.
                // pageTranslation is then negative and the page is moved up by its magnitude.
                noteViewTopMargin = ViewUtils.getDisplayMetrics(this).heightPixels / 3;
                animateFrame = true;
                int translationY = ViewUtils.getDisplayMetrics(this).heightPixels;
                pageTranslation = -(noteViewTopMargin - fullSelectionCoords[2]);
                // Worked example with a 2400 px screen and the selection bottom at 1600: the note
                // top is 800, pageTranslation is 800, and offset = (2400 - 1600) * 300 / 1600 =
                // 150 ms. The frame rises 1600 px in 300 ms and the page rises 800 px in the last
                // 150 ms, so both move at the same speed and the page starts only once the frame
                // reaches the selection.
                int offset = (int) (((translationY - fullSelectionCoords[2]) * 300f) / (ViewUtils.getDisplayMetrics(this).heightPixels * 2 / 3));
                Animation animation = new TranslateAnimation(0, 0, 0, -pageTranslation);
                animation.setDuration(300 - offset);
                animation.setStartOffset(offset);
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(true);
                layoutBinding.pageContainer.startAnimation(animation);
                ((FrameLayout.LayoutParams) layoutBinding.notePanel.noteFrame.getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                layoutBinding.notePanel.noteFrame.requestLayout();
                Animation frameAnimation = new TranslateAnimation(0, 0, (ViewUtils.getDisplayMetrics(this).heightPixels * 2 / 3), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setInterpolator(new LinearInterpolator());
                frameAnimation.setAnimationListener(new NoteSlideAnimationListener(this, highlight, 1));
                layoutBinding.notePanel.noteFrame.startAnimation(frameAnimation);
            }
        } else {
            // A missing highlight or a null note measures as an empty string.
            note = ((highlight != null) && (highlight.getNote() != null)) ? highlight.getNote() : "";
            // Measures the note's wrapped height at the screen width minus horizontal padding,
            // before it is shown. This height decides whether the page must move.
            StaticLayout if_so = new StaticLayout(note, layoutBinding.notePanel.noteText.getPaint(), ViewUtils.getDisplayMetrics(this).widthPixels - (config.horizontalPadding()), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            float hh = if_so.getHeight();
            float kk = getResources().getDimension(2131166644) + hh;
            int noteHeightWithPadding = (int) kk;
            int dd = noteHeightWithPadding + config.horizontalPadding();
            // The page is shifted only when the selection ends in the bottom third and the
            // measured note plus padding does not fit in the space below it. Otherwise the note
            // opens right under the selection.
            if (fullSelectionCoords[2] > (ViewUtils.getDisplayMetrics(this).heightPixels * 2 / 3) && dd > ViewUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2]) {

                animateFrame = true;
                int dif = ViewUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2];
                // The shift lifts the selection bottom to exactly one third of the screen height.
                // That puts the note top at two thirds, as the next line gives.
                pageTranslation = (ViewUtils.getDisplayMetrics(this).heightPixels / 3) - dif;
                noteViewTopMargin = ViewUtils.getDisplayMetrics(this).heightPixels - (dif + pageTranslation);
                ((FrameLayout.LayoutParams) layoutBinding.notePanel.noteFrame.getLayoutParams()).setMargins(0, noteViewTopMargin, 0, 0);
                layoutBinding.notePanel.noteFrame.requestLayout();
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
                frameAnimation.setAnimationListener(new AnimationListener(this, 4));
                layoutBinding.notePanel.noteFrame.startAnimation(frameAnimation);
            } else {
                // No page shift in this branch. The frame alone slides up from the screen bottom
                // to the selection.
                pageTranslation = 0;
                animateFrame = false;
                noteViewTopMargin = fullSelectionCoords[2];
                ((FrameLayout.LayoutParams) layoutBinding.notePanel.noteFrame.getLayoutParams()).setMargins(0, fullSelectionCoords[2], 0, 0);
                layoutBinding.notePanel.noteFrame.requestLayout();
                Animation frameAnimation = new TranslateAnimation(0, 0, (ViewUtils.getDisplayMetrics(this).heightPixels - fullSelectionCoords[2]), 0);
                frameAnimation.setDuration(300);
                frameAnimation.setFillAfter(true);
                frameAnimation.setAnimationListener(new AnimationListener(this, 5));
                layoutBinding.notePanel.noteFrame.startAnimation(frameAnimation);
            }
        }

        layoutBinding.notePanel.noteRoot.setVisibility(View.VISIBLE);

        layoutBinding.notePanel.noteText.setText((highlight != null) ? highlight.getNote() : note);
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
        currentTheme = theme.getThemeName();
        layoutBinding.rootLayout.setBackgroundColor(theme.getBackgroundColor(this));
        // Drawable swaps below reset the seek bars' bounds, so they are restored at the end
        Rect rSeekbar = layoutBinding.pageSeekBar.getProgressDrawable().getBounds();
        Rect lSeekbar = layoutBinding.readingProgress.getProgressDrawable().getBounds();
        Rect bSeekbar = layoutBinding.brightnessSeekBar.getProgressDrawable().getBounds();
        // Android 15 and later use the status bar helper with the panel colour. Versions from M up
        // set the theme's status bar colour directly, and older versions leave it alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            int statusBarColor = theme.getSettingBackgroundColor(this);
            ThemeProvider.setStatusBarColor(getWindow(), statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(theme.getSettingBackgroundColor(this));
        }
        getWindow().setNavigationBarColor(theme.getBackgroundColor(this));
        // Both page views get the theme and config, so front and behind pages stay identical.
        frontView.applyTheme(theme);
        behindView.applyTheme(theme);
        frontView.applyConfig(config);
        behindView.applyConfig(config);

        float pageShadowStrength = theme.getShadowWidth(this);
        ReaderAnimationState animatorState = animator.state;
        // A negative strength leaves the animator's current shadow strength unchanged.
        if (pageShadowStrength >= 0.0F) animatorState.shadowStrength = pageShadowStrength;
        layoutBinding.toolbar.setBackgroundColor(theme.getSettingBackgroundColor(this));
        layoutBinding.backBtn.setColorFilter(theme.getIconColor(this));
        layoutBinding.settingButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.openSearchButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.openContentButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.buyFullVersionButton.setBackground(theme.getBuyIcon(this));
        layoutBinding.buyFullVersionButton.setTextColor(theme.getReaderGreenColor(this));
        // Ink mode uses the ink panel colour for the settings and bottom panels.
        if (!inkReaderStorage.isEnabled())
            layoutBinding.settingsPanel.setBackgroundColor(theme.getSettingBackgroundColor(this));
        else
            layoutBinding.settingsPanel.setBackgroundColor(theme.getSecondaryBackgroundColor(this));
        if (!inkReaderStorage.isEnabled())
            layoutBinding.bottomMenu.setBackgroundColor(theme.getSettingBackgroundColor(this));
        else
            layoutBinding.bottomMenu.setBackgroundColor(theme.getSecondaryBackgroundColor(this));
        layoutBinding.increaseBrightnessButton.setColorFilter(theme.getSettingItemTitleColor(this));
        layoutBinding.bookNameText.setTextColor(theme.getIconColor(this));
        layoutBinding.decreaseBrightnessButton.setColorFilter(theme.getSettingItemTitleColor(this));
        layoutBinding.fontMeasureMin.setColorFilter(theme.getSettingItemTitleColor(this));
        layoutBinding.fontMeasurePlus.setColorFilter(theme.getSettingItemTitleColor(this));
        layoutBinding.fontMeasureValue.setTextColor(theme.getSettingItemTitleColor(this));
        // With auto brightness on, the seek bar gets its own progress and thumb drawables.
        if (!prefConfig.defaultBrightness) {
            layoutBinding.brightnessSeekBar.setProgressDrawable(theme.getSeekbarDrawable(this));
            layoutBinding.brightnessSeekBar.setThumb(theme.getSeekbarThumb(this));
        } else {
            layoutBinding.brightnessSeekBar.setProgressDrawable(theme.getBrightnessDisabledDrawable(this));
            layoutBinding.brightnessSeekBar.setThumb(theme.getBrightnessThumbDisabledDrawable(this));
        }
        layoutBinding.marginDecreaseButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.marginValueText.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.marginIncreaseButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.decreaseLineSpacingButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.fontPanelLineSpacingValue.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.increaseLineSpacingButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.justifyLabel.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.notJustifyButton.setColorFilter(theme.getIconColor(this));
        layoutBinding.justifyButton.setColorFilter(theme.getIconColor(this));
        syncJustifyBtnsBackground();
        layoutBinding.fontLabel.setTextColor(theme.getSettingItemTitleColor(this));
        // The font spinner is only styled in right-to-left layouts.
        if (isRtl) {
            layoutBinding.fontSpinner.setBackground(ContextCompat.getDrawable(this, theme.getFontSpinnerRes()));
            layoutBinding.fontSpinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(this, theme.getJustifyBackgroundRes()));
            spinnerAdapter.theme = theme;
            spinnerAdapter.notifyDataSetChanged();
        }
        layoutBinding.brightnessLabel.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.fontSizeLabel.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.themeLabel.setTextColor(theme.getSettingItemTitleColor(this));
        layoutBinding.fontSizeDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.fontDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.themeDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.brightnessDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.marginDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.spacingDivider.setBackgroundColor(theme.getDividerColor(this));
        layoutBinding.justifyDivider.setBackgroundColor(theme.getDividerColor(this));
        // Only the selector set that matches the current direction is refreshed.
        if (isRtl) {
            layoutBinding.rtlFontSelector.invalidate();
            layoutBinding.rtlMarginSelector.invalidate();
            layoutBinding.rtlSpacingSelector.invalidate();
            layoutBinding.rtlThemeSelector.invalidate();
        } else {
            layoutBinding.ltrFontSelector.invalidate();
            layoutBinding.ltrMarginSelector.invalidate();
            layoutBinding.ltrSpacingSelector.invalidate();
            layoutBinding.ltrThemeSelector.invalidate();
        }
        OverlayImageFrame tempFrame = currentMode;
        tempFrame.secondaryImage.setImageDrawable(theme.getSelectedThemeIcon(this));
        tempFrame.secondaryImage.setVisibility(View.VISIBLE);
        layoutBinding.pageSeekBar.setProgressDrawable(theme.getSeekbarDrawable(this));
        layoutBinding.pageSeekBar.setThumb(theme.getSeekbarThumb(this));
        layoutBinding.settingsCard.setBackgroundColor(theme.getSettingBackgroundColor(this));
        layoutBinding.settingsCard.setStrokeColor(theme.getBorderColor(this));
        layoutBinding.pageNumberText.setTextColor(theme.getIconColor(this));
        layoutBinding.chapterTitleText.setTextColor(theme.getIconColor(this));
        applyJumpFabTheme();
        layoutBinding.loadingPage.setBackgroundColor(theme.getPageBackgroundColor(this));
        layoutBinding.loadingText.setTextColor(theme.getMainTextColor(this));
        layoutBinding.loadingIndicator.setBarColor(theme.getMainTextColor(this));
        layoutBinding.readingProgress.setProgressDrawable(theme.getSeekbarDrawable(this));
        // The shadow ends up invisible after the background swap, whatever its earlier state.
        layoutBinding.popupShadow.setVisibility(View.GONE);
        layoutBinding.popupShadow.setBackgroundDrawable(theme.getShadowDrawable(this));
        layoutBinding.popupShadow.setVisibility(View.INVISIBLE);
        layoutBinding.listNavBar.setBackgroundColor(theme.getSettingBackgroundColor(this));
        layoutBinding.listNavLeftButton.setColorFilter(theme.getSearchTextColor(this));
        layoutBinding.listNavRightButton.setColorFilter(theme.getSearchTextColor(this));
        layoutBinding.stopSearchButton.setColorFilter(theme.getSearchTextColor(this));
        layoutBinding.showSearchResultsButton.setColorFilter(theme.getSearchTextColor(this));
        layoutBinding.counterText.setTextColor(theme.getSearchTextColor(this));
        layoutBinding.searchDividerTop.setBackgroundColor(theme.getSearchListDividerColor(this));
        layoutBinding.searchDividerBottom.setBackgroundColor(theme.getSearchListDividerColor(this));
        layoutBinding.counterText.setTypeface(AppUtils.isEmpty(currentFontName) ? Typeface.DEFAULT : FontLoader.load(this, currentFontName));
        applyReturnToPreSearchPillTheme();
        // Restores the bounds captured above, after the drawables were replaced.
        layoutBinding.pageSeekBar.getProgressDrawable().setBounds(rSeekbar);
        layoutBinding.readingProgress.getProgressDrawable().setBounds(lSeekbar);
        layoutBinding.brightnessSeekBar.getProgressDrawable().setBounds(bSeekbar);
    }

    // Sync current highlight index to the position of the highlight with the given id.
    private void syncCurrentHighlightIndexById(int id) {
        BookHighlight[] highlights = repository.dbRepository.getHighlights(bookId);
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
        boolean prevAvailable = repository.dbRepository.getPreviousHighlight(bookId, animator.currentPage.start) != null;
        boolean nextAvailable = repository.dbRepository.getNextHighlight(bookId, animator.currentPage.end) != null;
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
            layoutBinding.jumpFabContainer.setVisibility(View.GONE);
            return;
        }
        if (undoPage == null) {
            layoutBinding.jumpFabContainer.setVisibility(View.GONE);
            return;
        }
        PageLocation currentPage = animator.currentPage;
        if (undoPage.isSamePage(currentPage)) {
            layoutBinding.jumpFabContainer.setVisibility(View.GONE);
            return;
        }
        int index = ((EpubControllerImpl) epubController).getPageNumber(undoPage);
        String indexStr = isRtl ? PortionFormatter.format(String.valueOf(index)) : String.valueOf(index);
        layoutBinding.jumpFabText.setText(getString(2131952135, indexStr));
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) layoutBinding.jumpFabContainer.getLayoutParams();
        // The arrow goes on the left edge when the saved page lies ahead in right-to-left text, or
        // behind in left-to-right text; otherwise it goes on the right.
        boolean showOnEnd = undoPage.isAfter(currentPage) == isRtl;
        if (showOnEnd) {
            // The opposite rule is removed first so the view is never aligned to both parent
            // edges.
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutBinding.jumpFabIconStart.setVisibility(View.VISIBLE);
            layoutBinding.jumpFabIconEnd.setVisibility(View.GONE);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutBinding.jumpFabIconStart.setVisibility(View.GONE);
            layoutBinding.jumpFabIconEnd.setVisibility(View.VISIBLE);
        }
        layoutBinding.jumpFabContainer.setLayoutParams(params);
        layoutBinding.jumpFabContainer.setVisibility(View.VISIBLE);
    }

    //synhronise the justify buttons background
    private void syncJustifyBtnsBackground() {
        // Without a theme there is no background resource to apply, so both buttons keep their
        // current backgrounds.
        if (theme == null) {
            return;
        }
        if (prefConfig.justified) {
            layoutBinding.justifyButton.setBackground(ContextCompat.getDrawable(this, theme.getJustifyBackgroundRes()));
            layoutBinding.notJustifyButton.setBackground(null);
        } else {
            layoutBinding.notJustifyButton.setBackground(ContextCompat.getDrawable(this, theme.getJustifyBackgroundRes()));
            layoutBinding.justifyButton.setBackground(null);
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
            int highlightCount = repository.dbRepository.getHighlights(bookId).length;
            goForwardAvailable = currentHighlightIndex + 1 < highlightCount;
            goBackAvailable = currentHighlightIndex > 0;
        }
        // The left button moves forward through the list in right-to-left layout and backward in
        // left-to-right.
        boolean showPrevButton = (goForwardAvailable && isRtl) || (goBackAvailable && !isRtl);
        // INVISIBLE rather than GONE keeps the counter text from shifting when a button hides.
        layoutBinding.listNavLeftButton.setVisibility(showPrevButton ? View.VISIBLE :
                View.INVISIBLE);
        boolean showNextButton = (goForwardAvailable && !isRtl) || (goBackAvailable && isRtl);
        layoutBinding.listNavRightButton.setVisibility(showNextButton ? View.VISIBLE : View.INVISIBLE);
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
            if (prefConfig.defaultBrightness) {
                layoutBinding.brightnessCkBox.setChecked(true);
                getDefaultDeviceBrightness();
                syncBrightnessSeekBar(defaultBrightness);
            } else {
                layoutBinding.brightnessCkBox.setChecked(false);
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
            HighlightSelectionState selection = viewModel.highlightSelection;
            ((HashSet) selection.selectedNotes).clear();
            ((HashSet) selection.selectedHighlights).clear();
            selection.selectionMode = false;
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
        animator.currentPage = controller.computePage(animator.currentView.getEpubReaderView(), EpubControllerImpl.pageOf(item));
        if (animator.listener != null) {
            ((AnimatorListenerImpl) animator.listener).onPageChanged();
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
                            currentToolTip.dismiss();
                            return true;
                        }
                    }
                    // Volume keys are always consumed, both down and up, so the system volume
                    // never changes while reading.
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN && animator.canScrollDown()) {
                        if (currentToolTip != null && currentToolTip.isShown()) {
                            currentToolTip.dismiss();
                            return true;
                        }
                    }
                    return true;
                default:
                    return super.dispatchKeyEvent(event);
            }
        } catch (Exception e) {
            // After a logged error the event falls through to the default handling.
            Analytics.logError(e);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void noteDialogColorIndexChanged(int colorIndex) {
        boolean inkMode = inkReaderStorage.isEnabled();
        if (highlightController == null) {
            return;
        }
        // colorIndex must be a valid index into the theme's color array.
        highlightController.setColor(theme.getHighlightColors()[colorIndex]);
        layoutBinding.notePanel.pointerShade.setColor(applyFactor(theme.getHighlightColors()[colorIndex], .9f));
        layoutBinding.notePanel.pointer.setColor(theme.getHighlightColors()[colorIndex]);
        // Ink mode draws the note background fully opaque; other modes use alpha 245 out of 255.
        if (inkMode) {
            layoutBinding.notePanel.noteBackground.setBackgroundColor(applyAlpha(theme.getHighlightColors()[colorIndex], 255));
        } else {
            layoutBinding.notePanel.noteBackground.setBackgroundColor(applyAlpha(theme.getHighlightColors()[colorIndex], 245));
        }
        layoutBinding.notePanel.noteDivider.setBackgroundColor(applyFactor(theme.getHighlightColors()[colorIndex], .9f));
        // The highlight in the page is recolored only for an existing highlight with a non-blank
        // note.
        if (currentHighlight == null || StringsKt.isBlank(currentHighlight.getNote())) {
            return;
        }
        animator.currentView.applyHighlightColor(currentHighlight.getId(), highlightController, theme.getHighlightColors()[colorIndex], -1, config.highlightStyle);
    }

    @Override
    public void noteDialogDismissEnd() {
        layoutBinding.notePanel.noteRoot.setVisibility(View.VISIBLE);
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
            currentToolTip.dismiss();
        }
        // A swipe must cover a quarter of the screen width, for example 270 pixels on a screen
        // 1080 pixels wide.
        EpubReaderView.swipeThreshold = ViewUtils.getDisplayMetrics(this).widthPixels / 4f;

        int verticalPadding = (int) getResources().getDimension(2131166302);
        verticalPadding += (int) getResources().getDimension(2131166026);
        int viewportWidth = ViewUtils.getDisplayMetrics(this).widthPixels - config.horizontalPadding();
        int viewportHeight = ViewUtils.getDisplayMetrics(this).heightPixels - verticalPadding;
        viewportHeight -= config.paddingTop + config.paddingBottom;
        viewportHeight -= navBarInsetBottom;

        EpubControllerImpl controller = (EpubControllerImpl) epubController;
        controller.config.pageWidth = viewportWidth;
        controller.config.pageHeight = viewportHeight;
        // Only the first change since the top menu closed records the anchor page, so repeated
        // rotations keep resolving the same original page.
        if (lastPageBeforeUpdate == null) {
            lastPageBeforeUpdate = animator.currentPage;
        }
        // Set before the early return, so it applies even when there is no page to restore.
        delayOperationUntilRelayout = true;
        if (lastPageBeforeUpdate == null) return;
        try {
            PageLocation newPage = controller.computePage(animator.currentView.getEpubReaderView(), lastPageBeforeUpdate);
            animator.displayPage(newPage);
            if (layoutBinding.blurView.getVisibility() == View.VISIBLE) {
                layoutBinding.blurImage.setBitmap(currentBitmap);
                // Flipped each time the blurred view is redrawn after a configuration change.
                doScaleDownAnimation = !doScaleDownAnimation;
            }
            safeHideCurrentSelection();
            hideConfirmRemoveNote();
            pageLoadCompleted();
        } catch (Exception e) {
            Analytics.logError(e);
        }
    }

    /**
     * Builds the enlarge and shrink animations for a tapped image. The start rectangle is where
     * the image sits on the page, the end rectangle is the image fitted to the whole screen, and
     * both animations run for 250 ms between them.
     */
    private void buildImageScaleAnimations(int widthDiff, Bitmap bitmap) {
        // The vertical start is header height plus header margin plus widthDiff, then top padding,
        // then three quarters of a line height below that.
        int h = this.frontView.getHeaderHeight() + this.config.headerMargin + widthDiff;
        double defWidth = this.config.paddingTop;
        double movToY = this.config.getLineHeight() * 0.75 + defWidth + h;
        int defaultPageWidth = ViewUtils.getDisplayMetrics(this).widthPixels - this.config.horizontalPadding();
        // Centres the bitmap in the page width left after horizontal padding, then shifts it by
        // the left padding.
        int x = (defaultPageWidth - bitmap.getWidth()) / 2 + this.config.paddingLeft;
        Rect rect = new Rect();
        rect.left = x;
        rect.top = (int) movToY;
        rect.right = x + bitmap.getWidth();
        rect.bottom = rect.top + bitmap.getHeight();
        Rect rectFinal = getImageDestinationRect(bitmap);
        float zoomFactor = getZoomFactor(bitmap);
        // Type 1 is Animation.RELATIVE_TO_SELF, so the pivot is the fitted rectangle's left and
        // top as fractions of the screen size. The scale runs from zoomFactor, the on-page size,
        // up to 1, the fitted size.
        ScaleAnimation bigImageScaleUp = new ScaleAnimation(zoomFactor, 1.0F, zoomFactor, 1.0F, 1, (float) rectFinal.left / (float) ViewUtils.getDisplayMetrics(this).widthPixels, 1, (float) rectFinal.top / (float) ViewUtils.getDisplayMetrics(this).heightPixels);
        // Starts at the on-page offset from the fitted rectangle and ends at zero, so the image
        // slides into place while it grows.
        TranslateAnimation bigImageTranslateUp = new TranslateAnimation((float) (rect.left - rectFinal.left), 0.0F, (float) (rect.top - rectFinal.top), 0.0F);
        this.bigImageScaleUpAnimation = new AnimationSet(true);
        this.bigImageScaleUpAnimation.addAnimation(bigImageScaleUp);
        this.bigImageScaleUpAnimation.addAnimation(bigImageTranslateUp);
        this.bigImageScaleUpAnimation.setDuration(250L);
        // The number passed to each listener tells the end handler which of the three animations
        // finished: 1 for enlarge, 2 for shrink back, 3 for shrink to centre.
        this.bigImageScaleUpAnimation.setAnimationListener(new AnimationListener(this, 1));
        ScaleAnimation bigImageScaleDown = new ScaleAnimation(1.0F, zoomFactor, 1.0F, zoomFactor, 1, (float) rectFinal.left / (float) ViewUtils.getDisplayMetrics(this).widthPixels, 1, (float) rectFinal.top / (float) ViewUtils.getDisplayMetrics(this).heightPixels);
        // The exact reverse of the enlarge translation, ending at the image's place on the page.
        TranslateAnimation bigImageTranslateDown = new TranslateAnimation(0.0F, (float) (rect.left - rectFinal.left), 0.0F, (float) (rect.top - rectFinal.top));
        this.bigImageScaleDownAnimation = new AnimationSet(true);
        this.bigImageScaleDownAnimation.addAnimation(bigImageScaleDown);
        this.bigImageScaleDownAnimation.addAnimation(bigImageTranslateDown);
        this.bigImageScaleDownAnimation.setDuration(250L);
        this.bigImageScaleDownAnimation.setAnimationListener(new AnimationListener(this, 2));
        // These fades and the shrink to centre do not depend on the bitmap, so they are built only
        // on the first call and reused afterwards.
        if (this.bigImageScaleDownVisibilityAnimation == null) {
            this.bigImageScaleDownVisibilityAnimation = new AlphaAnimation(1.0F, 0.0F);
            this.bigImageScaleDownVisibilityAnimation.setDuration(250L);
            // setFillAfter keeps the final alpha after the animation ends, so the faded image
            // stays hidden.
            this.bigImageScaleDownVisibilityAnimation.setFillAfter(true);

            this.bigImageScaleUpVisibilityAnimation = new AlphaAnimation(0.0F, 1.0F);
            this.bigImageScaleUpVisibilityAnimation.setDuration(250L);
            this.bigImageScaleUpVisibilityAnimation.setFillAfter(true);

            ScaleAnimation bigImageScaleDownToCenter = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
            bigImageScaleDownToCenter.setDuration(250L);
            AlphaAnimation bigImageAlphaDownToCenter = new AlphaAnimation(1.0F, 0.0F);
            // The fade runs for half the 250 ms scale, so the image is gone before it has shrunk
            // to a point.
            bigImageAlphaDownToCenter.setDuration( 125L);

            this.bigImageScaleDownToCenterAnimation = new AnimationSet(true);
            this.bigImageScaleDownToCenterAnimation.addAnimation(bigImageScaleDownToCenter);
            this.bigImageScaleDownToCenterAnimation.addAnimation(bigImageAlphaDownToCenter);
            this.bigImageScaleDownToCenterAnimation.setAnimationListener(new AnimationListener(this, 3));
        }

        this.layoutBinding.bigImageView.setBitmap(bitmap);
    }

    /**
     * Fits the bitmap inside the screen, keeping its aspect ratio, and centres it. For a 1080x1920
     * screen and a 540x480 bitmap, the screen is relatively taller, so scale is 1080/540 = 2. That
     * gives 1080x960 with top = (1920-960)/2 = 480, so the result is (0, 480, 1080, 1440).
     */
    private Rect getImageDestinationRect(Bitmap bitmap) {
        int fullWidth = ViewUtils.getDisplayMetrics(this).widthPixels;
        int fullHeight = ViewUtils.getDisplayMetrics(this).heightPixels;
        float scale;
        if (((float) fullHeight / (float) fullWidth) > ((float) bitmap.getHeight() / (float) bitmap.getWidth())) {
            scale = (float) fullWidth / (float) bitmap.getWidth();
        } else {
            scale = (float) fullHeight / (float) bitmap.getHeight();
        }

        int width = (int) ((float) bitmap.getWidth() * scale);
        int height = (int) ((float) bitmap.getHeight() * scale);
        Rect rectFinal = new Rect(0, 0, fullWidth, fullHeight);
        // An axis whose fitted size would exceed the screen keeps the full-screen bound.
        if (width <= fullWidth) {
            rectFinal.left = (fullWidth - width) / 2;
            rectFinal.right = rectFinal.left + width;
        }

        if (height <= fullHeight) {
            rectFinal.top = (fullHeight - height) / 2;
            rectFinal.bottom = rectFinal.top + height;
        }

        return rectFinal;
    }

    /**
     * The inverse of the scale in getImageDestinationRect, using the same test. With the same
     * 540x480 bitmap on a 1080x1920 screen it is 540/1080 = 0.5, so the enlarge animation starts
     * at the size shown on the page.
     */
    private float getZoomFactor(Bitmap bitmap) {
        int fullWidth = ViewUtils.getDisplayMetrics(this).widthPixels;
        int fullHeight = ViewUtils.getDisplayMetrics(this).heightPixels;
        if (((float) fullHeight / (float) fullWidth) > ((float) bitmap.getHeight() / (float) bitmap.getWidth())) {
            return (float) bitmap.getWidth() / (float) fullWidth;
        } else {
            return (float) bitmap.getHeight() / (float) fullHeight;
        }
    }

    /**
     * preListNavPage must be set before this is called. The return button is hidden on the page
     * that list navigation started from. Elsewhere it points back toward that page, and the side
     * is mirrored for right-to-left books.
     */
    private void handleLayoutGravityForReturnFab() {
        boolean e = preListNavPage.isSamePage(animator.currentPage);

        layoutBinding.returnToPreSearchContainer.setVisibility(e ? View.GONE : View.VISIBLE);
        if (e)
            return;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.layoutBinding.returnToPreSearchButton.getLayoutParams();

        if(preListNavPage.isBefore(animator.currentPage) == this.isRtl) {
            param.gravity = Gravity.LEFT;
            this.layoutBinding.returnToPreSearchIconStart.setVisibility(View.VISIBLE);
            this.layoutBinding.returnToPreSearchIconEnd.setVisibility(View.GONE);
        }
        else {
            param.gravity = Gravity.RIGHT;
            this.layoutBinding.returnToPreSearchIconStart.setVisibility(View.GONE);
            this.layoutBinding.returnToPreSearchIconEnd.setVisibility(View.VISIBLE);
        }
        this.layoutBinding.returnToPreSearchButton.setLayoutParams(param);
    }

    /**
     * Search takes precedence over highlight browsing. Null means neither list is being navigated.
     */
    private ListNavMode currentListNavMode() {
        if (((EpubControllerImpl) epubController).hasSearchResults)
            return ListNavMode.SEARCH;
        if (isBrowsingHighlights)
            return ListNavMode.HIGHLIGHT;

        return null;
    }

    /**
     * Returns "" and resets the index to -1 when there are no results. An index out of range is
     * reset to the first result. Index 2 of 5 results gives "3   <part>   5". The button version
     * goes through PortionFormatter.
     */
    private String getSearchResultCounterString(boolean forFab) {
        String template;
        List<?> list = ((EpubControllerImpl) epubController).hasSearchResults
                ? ((EpubControllerImpl) epubController).searchResults
                : null;

        if (list == null || list.isEmpty()) {
            currentSearchResultIndex = -1;
            return "";
        }
        if (this.currentSearchResultIndex < 0 || currentSearchResultIndex >= list.size())
            currentSearchResultIndex = 0;

        int p = currentSearchResultIndex + 1;

        if (forFab)
            template = PortionFormatter.format(MessageFormat.format("{0}   {1}   {2}", p, getString(R.string.page_number_divider), list.size()));
        else
            template = MessageFormat.format("{0}   {1}   {2}", p, getString(R.string.page_number_part), list.size());
        return template;
    }

    private String getPageNumberString(PageLocation page, boolean forFab) {
        String template;

        if (forFab) {
            // Uses the default locale so the digits match the device language.
            template = String.format(Locale.getDefault(), "%d   %s   %d", ((EpubControllerImpl) epubController).getPageNumber(page), getString(R.string.page_number_divider), ((EpubControllerImpl) epubController).pageCount);
            template = PortionFormatter.format(template);
        } else {
            template = String.format(Locale.getDefault(), "%d   %s   %d", ((EpubControllerImpl) epubController).getPageNumber(page), getString(R.string.page_number_part), ((EpubControllerImpl) epubController).pageCount);
        }
        return template;
    }

    /**
     * Highlights are offered only for a full book, not a sample, and only with an active
     * subscription. A missing book file or book also disables them.
     */
    boolean canUseEpubHighlights() {
        return bookFile != null && bookFile.getBook()!= null && SubscriptionChecker.hasSubscription() && !(bookFile.getBook().isSample());
    }

    /**
     * Reads the highlights from the database on every call. The empty case and the index clamping
     * follow the same rules as the search counter.
     */
    private String getHighlightCounterString(boolean forFab) {
        String template;
        BookHighlight[] highlights = this.repository.dbRepository.getHighlights(bookId);
        if (highlights.length == 0) {
            currentHighlightIndex = -1;
            return "";
        }
        if (this.currentHighlightIndex < 0 || currentHighlightIndex >= highlights.length) {
            currentHighlightIndex = 0;
        }

        int p = currentHighlightIndex + 1;

        if (forFab) {
            template = MessageFormat.format("{0}   {1}   {2}", p, getString(R.string.page_number_divider), highlights.length);
            template = PortionFormatter.format(template);
        } else {
            template = MessageFormat.format("{0}   {1}   {2}", p, getString(R.string.page_number_part), highlights.length);
        }
        return template;
    }

    /**
     * Order matters here. The controller gets the new font before both page views take the config,
     * and only then are the pages reloaded. An empty font name falls back to Typeface.DEFAULT for
     * the header and footer.
     */
    private void changeFont(String fontName) {
        prefConfig.fontName = fontName;
        loadFontInHeaderAndFooter = true;
        ((EpubControllerImpl) epubController).setFont(this, fontName);
        frontView.applyConfig(config);
        behindView.applyConfig(config);
        animator.reloadPages();

        Typeface font = AppUtils.isEmpty(fontName)
                ? Typeface.DEFAULT
                : FontLoader.load(this, fontName);

        layoutBinding.headerText.setTypeface(font);
        layoutBinding.footerLeftText.setTypeface(font);
        layoutBinding.footerRightText.setTypeface(font);
    }

    /**
     * Dims every highlight except the one with highlightId. Each other span is replaced by a copy
     * with alpha 75 over the same range, keeping its highlightId. The span being edited supplies
     * the colour for the highlight controller.
     */
    private void clearUpOtherHighlights(int highlightId) {
        Spannable sText = (Spannable) animator.currentView.getEpubReaderView().getText();
        int len = sText.length();
        HighlightSpan editingHSpan = null;
        HighlightSpan[] spanGroup = sText.getSpans(0, len, HighlightSpan.class);
        for (int i = 0; i < spanGroup.length; i++) {
            HighlightSpan span = spanGroup[i];
            if (span.highlightId == highlightId) {
                editingHSpan = span;
            } else {
                int start = sText.getSpanStart(span);
                int end = sText.getSpanEnd(spanGroup[i]);
                HighlightSpan highlightSpan = new HighlightSpan(applyAlpha(spanGroup[i].color, 75));
                highlightSpan.highlightId = spanGroup[i].highlightId;
                sText.removeSpan(spanGroup[i]);
                sText.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        EpubReaderView view = animator.currentView;
        applyAlpha(Color.GRAY, 50);
        // fade the drawn shapes of all other highlights
        for (int j = 0; j < view.highlightShapes.size(); j++) {
            int hId = view.highlightShapes.keyAt(j);
            if (hId != highlightId) {
                PageHighlightEntry entry = view.highlightShapes.get(hId);
                int strokeColor = EpubReaderView.strokeColorOf(entry.color);
                // Keeps each colour's red, green and blue but sets alpha to 75 of 255 for both the
                // stroke and the fill of the drawn shape.
                entry.shape.setStrokeColor(Color.argb(75, Math.min(Color.red(strokeColor), 255), Math.min(Color.green(strokeColor), 255), Math.min(Color.blue(strokeColor), 255)));
                int fillColor = entry.color;
                entry.shape.setColor(Color.argb(75, Math.min(Color.red(fillColor), 255), Math.min(Color.green(fillColor), 255), Math.min(Color.blue(fillColor), 255)));
            }
        }
        if (editingHSpan != null) {
            highlightController.setColor(editingHSpan.color);
        }
    }

    /**
     * Ink reader mode hides the page-edge shadows and handle and makes the menu panels switch with
     * no animation. Outside that mode the panels take 300 ms.
     */
    private void checkInkReaderMode() {
        if (isRtl)
            layoutBinding.rtlEdgeShadow.setVisibility(inkReaderStorage.isEnabled() ? View.GONE : View.VISIBLE);
        if (!isRtl)
            layoutBinding.ltrEdgeShadow.setVisibility(inkReaderStorage.isEnabled() ? View.GONE : View.VISIBLE);
        if (!isRtl)
            layoutBinding.ltrEdgeHandle.setVisibility(inkReaderStorage.isEnabled() ? View.GONE : View.VISIBLE);
        layoutBinding.topMenu.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.bottomMenu.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.settingsPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.fontPanelPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
    }

    private void fbReaderPositionConverted(StringUIntPair pos) {
        String partPath = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pos.cPtr, pos);
        long elementIndex = native_libsJNI.Fcac36d3c88f8930f04aa3a00f913b336(pos.cPtr, pos);
        int partIndex = Epub.instance.partIndexOf(partPath);
        // The position starts and ends at the same element, with both offsets 0, inside the part
        // whose index matches the returned path.
        PageLocation position = new PageLocation(elementIndex, elementIndex, partIndex, 0, 0);
        animator.jumpTo(position);
        hideLoadingPage();
    }

    private void clearWindowBrightnessOverride() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so the window follows the
        // system brightness again.
        layoutParams.screenBrightness = -1;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Converts the system brightness from 0-255 to 0-100, so 128 becomes round(50.2) = 50. If the
     * setting is missing, an earlier value in range is kept, otherwise 50 is used.
     */
    private void getDefaultDeviceBrightness() {
        if(this.prefConfig != null && this.prefConfig.defaultBrightness) {
            clearWindowBrightnessOverride();
        }

        try{
            float brightnessF = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);  //0-255
            this.defaultBrightness = Math.max(0, Math.min(100, Math.round(100.0f * brightnessF/255.0f)));
        }
        catch (Settings.SettingNotFoundException e) {
            Analytics.logError(e);
            if(this.defaultBrightness < 0 || this.defaultBrightness > 100)
                this.defaultBrightness = 50;
        }
    }

    @SuppressLint("NewApi")
    private void enableIcon(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, unlike GONE.
     */
    @SuppressLint("NewApi")
    private void disableIcon(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Always dismisses the highlight controller and menu and clears the controller, even when no
     * highlight is selected.
     */
    private void deleteCurrentHighlight() {
        if(highlightController != null)
            highlightController.dismiss();

        if(highlightMenu != null)
            highlightMenu.dismiss();

        if(currentHighlight != null) {
            int id = currentHighlight.getId();
            DbRepository dbRepository = this.repository.dbRepository;
            // Database access goes through the shared repository lock. Any failure cancels an open
            // transaction, and the Realm is always closed.
            synchronized (dbRepository) {
                Realm realm = dbRepository.realmDb.getRealm();
                try {
                    BookHighlight highlight = realm.where(BookHighlight.class).equalTo("id", id).findFirst();
                    if (highlight != null) {
                        realm.beginTransaction();
                        // highlights already known to the server are only marked as deleted
                        if (highlight.hasServerId()) {
                            highlight.setChangesCommitted(false);
                            highlight.setState(1);
                        } else {
                            highlight.deleteFromRealm();
                        }
                        realm.commitTransaction();
                    }
                } catch (Exception e) {
                    Analytics.logError(e);
                    if (realm != null && realm.isInTransaction())
                        realm.cancelTransaction();
                } finally {
                    realm.close();
                }
            }
            // The page and the list counter are updated even when the row was not found or the
            // transaction failed.
            animator.currentView.removeHighlight(currentHighlight.getId());
            currentHighlight = null;
            refreshHighlightListNavCounter();
        }

        highlightController = null;
    }

    /**
     * Matching ignores case. Any other name gets DefaultTheme, and a null profile throws.
     */
    public static ReaderTheme getThemeFromProfile(String profile) {
        if (profile.equalsIgnoreCase("Night"))
            return new NightTheme();
        if (profile.equalsIgnoreCase("Gray"))
            return new GrayEpubTheme();
        if (profile.equalsIgnoreCase("Sepia"))
            return new SepiaReaderTheme();
        if (profile.equalsIgnoreCase("InkReader"))
            return new InkReaderTheme();

        return new DefaultTheme();
    }

    /**
     * Removes the book file and its ".cached" sibling, then flags the book as corrupted in
     * preferences. The flag is written even if neither file existed, but it is skipped if an
     * exception is thrown first. A null path does nothing.
     */
    private void deleteEpubFilesFromStorage(String epubPath) {
        if (epubPath != null) {
            try {
                File epub = new File(epubPath);
                if (epub.exists()) {
                    epub.delete();
                }

                File cached = new File(epubPath + CACHED);
                if (cached.exists()) {
                    cached.delete();
                }

                commonServiceProxy.sharedPreferences.edit().putBoolean("CORRUPTED" + bookId, true).apply();
            } catch (Exception exception) {
                Analytics.logError(exception);
            }
        }
    }

    /**
     * Maps the internal font name to its display string. Unknown names give "".
     */
    private String getCurrentPersianFontName() {
        String ret = "";
        String custom = currentFontName;
        if (custom.equalsIgnoreCase("NazanintarEpub"))
            ret = getResources().getString(R.string.nazanin_ttf_name);
        else if (custom.equalsIgnoreCase("IranSans"))
            ret = getResources().getString(R.string.iran_sans_name);
        else if (custom.equalsIgnoreCase("Zar"))
            ret = getResources().getString(R.string.zar_ttf_name);
        else if (custom.equalsIgnoreCase("AdobeArabic"))
            ret = getResources().getString(R.string.adobe_arabic_ttf_name);
        else if (custom.equalsIgnoreCase("Mitra"))
            ret = getResources().getString(R.string.mitra_ttf_name);
        else if (custom.equalsIgnoreCase("Roya"))
            ret = getResources().getString(R.string.roya_ttf_name);
        else if (custom.equalsIgnoreCase("Traffic"))
            ret = getResources().getString(R.string.traffic_ttf_name);
        else if (custom.equalsIgnoreCase("Badr"))
            ret = getResources().getString(R.string.badr_ttf_name);
        else if (custom.equalsIgnoreCase("Yaqout"))
            ret = getResources().getString(R.string.yaqout_ttf_name);
        return ret;
    }

    /**
     * These static helpers give other classes access to this activity's private fields and
     * methods.
     */
    public static boolean isBlockPageClick(EpubReaderActivity activity) {return activity.blockPageClick;}

    public static AlphaAnimation getBigImageScaleUpVisibilityAnimation(EpubReaderActivity activity) {return activity.bigImageScaleUpVisibilityAnimation;}

    public static AnimationSet getBigImageScaleUpAnimation(EpubReaderActivity activity) {return activity.bigImageScaleUpAnimation;    }

    public static void buildImageScaleAnimationsFor(EpubReaderActivity activity, int widthDiff, Bitmap bitmap) {activity.buildImageScaleAnimations(widthDiff, bitmap);}

    public static BookFile getBookFile(EpubReaderActivity activity) {return activity.bookFile;}

    public static ReaderAnimator getAnimator(EpubReaderActivity activity) {return activity.animator;}

    public static EpubReaderView getBehindView(EpubReaderActivity activity) {return activity.behindView;}

    public static void applyNoteForActivity(EpubReaderActivity activity, PageView readerPage, HighlightController controller, BookHighlight highlight) {activity.applyNote(readerPage,controller,highlight);}

    public static void applyHighlightsForActivity(EpubReaderActivity activity, PageView readerPage, PageLocation page){activity.applyHighlights(readerPage,page);}

    public static void applyHighlightsFlagged(EpubReaderActivity activity, PageView readerPage, PageLocation page){activity.applyHighlights(readerPage,page,true);}

    public static void updateSystemUiInsets(WindowInsetsControllerCompat windowInsetsController, Boolean isDark) { initSystemUiInsetsUpdate(windowInsetsController,isDark);}

    public static void setSendQuoteFragment(EpubReaderActivity activity, SendQuoteFragment quoteFragment) {activity.sendQuoteFragment = quoteFragment;}

    public static PrivazoAppRepository getRepository(EpubReaderActivity activity) {return activity.repository;}

    public static void setRightEdgeScrollHandler(EpubReaderActivity activity, EdgeScrollHandler listener){activity.rightEdgeScrollHandler = listener;}

    private void applyHighlights(PageView v, PageLocation sel, boolean post) {
        long rangeStart = sel.start.atomId;
        long rangeEnd = sel.end.atomId;
        DbRepository dbRepository = repository.dbRepository;
        BookHighlight[] highlights;
        // Realm reads here are serialized with any other code that locks the same dbRepository.
        synchronized (dbRepository) {
            if (SessionUtils.isLoggedIn()) {
                int accountId = dbRepository.accountProvider.getUserId();
                try (Realm realm = dbRepository.realmDb.getRealm()) {
                    RealmQuery<BookHighlight> query = realm.where(BookHighlight.class)
                            .equalTo("bookId", bookId)
                            .equalTo("accountId", accountId)
                            .equalTo("chapterIndex", sel.chapterIndex)
                            .equalTo("state", 0).beginGroup();
                    // Highlights starting or ending inside the range, or covering it entirely
                    List<BookHighlight> list = realm.copyFromRealm(query.between("startAtomId", rangeStart, rangeEnd).or()
                            .between("endAtomId", rangeStart, rangeEnd).or().beginGroup().beginGroup().not()
                            .greaterThan("startAtomId", rangeStart).endGroup().greaterThan("endAtomId", rangeEnd)
                            .endGroup().endGroup().findAll());
                    // copyFromRealm detached the results, so they stay readable after the try
                    // block closes the Realm.
                    highlights = new BookHighlight[list.size()];
                    list.toArray(highlights);
                }
            } else {
                // Without an account, nothing is drawn.
                highlights = new BookHighlight[0];
            }
        }
        for (BookHighlight highlight : highlights) {
            // The query matches by atom id only, so this drops highlights that merely touch the
            // boundary: ending at or before the start offset in the first atom, or starting at or
            // after the end offset in the last atom.
            if ((highlight.getEndAtomId() == sel.start.atomId && highlight.getEndOffset() <= sel.start.offset)
                    || (highlight.getStartAtomId() == sel.end.atomId && highlight.getStartOffset() >= sel.end.offset)) {
                continue;
            }
            HighlightController highlight_view = new HighlightController(v, null);
            // theme must be set before this runs, and colorIndex must lie within its highlight
            // color array.
            HighlightSpan shape = new HighlightSpan(theme.getHighlightColors()[highlight.getColorIndex()]);
            shape.highlightId = highlight.getId();


            highlight_view.place(
                    sel,
                    highlight.getStartAtomId(), highlight.getStartOffset(),
                    highlight.getEndAtomId(), highlight.getEndOffset(),
                    shape);

            // When post is true, notes are attached later on the page view's message queue instead
            // of right away.
            if (post) {
                v.post(() -> applyNote(v, highlight_view, highlight));
            } else {
                applyNote(v, highlight_view, highlight);
            }
        }
    }

    @Override
    public void contentDialogItemSelected(BookHighlight highlight) {
        // The current page is saved before the jump.
        saveCurrentPage();
        if (((EpubControllerImpl) epubController).hasSearchResults) ((EpubControllerImpl) epubController).clearSearch();
        setBrowsingHighlights(true);
        syncCurrentHighlightIndexById(highlight.getId());
        // The range is collapsed to the highlight's start, so the animator lands where the
        // highlight begins.
        PageLocation range = new PageLocation(
                highlight.getStartAtomId(), highlight.getStartAtomId(),
                highlight.getChapterIndex(),
                highlight.getStartOffset(), highlight.getStartOffset());
        animator.jumpTo(range);
        itemIsSelected = true;
    }

    /**
     * Back closes what is open over the page, one layer per press: the note and its remove
     * confirmation, the enlarged image, the settings panel, the menus, list navigation and a text
     * selection. With nothing open the callback steps aside and the reader closes.
     */
    private Unit onBackPressedCallback(BackPressCallback callback) {
        if (removeNoteDialogIsVisible) {
            hideConfirmRemoveNote();
        } else if (layoutBinding.notePanel.noteRoot.getVisibility() == View.VISIBLE && !preventAnyNoteAnimation) {
            hideNoteView(false);
        } else if (layoutBinding.bigImageView.getVisibility() == View.VISIBLE && !isBigImageScalingDown) {
            hideBigImage();
        } else if (layoutBinding.settingsPanel.getVisibility() == View.VISIBLE) {
            toggleSetting();
        } else if (layoutBinding.topMenu.isOpen()) {
            toggleMenu(true);
        } else if (currentListNavMode() != null) {
            stopListNav();
        } else if (highlightController != null) {
            safeHideCurrentSelection();
        } else {
            callback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
        }
        return Unit.INSTANCE;
    }

    /**
     * Follows the menu: the status bar shows while the reader's menu is open and hides with it.
     */
    private static void initSystemUiInsetsUpdate(WindowInsetsControllerCompat windowInsetsController, Boolean isDark) {
        toggleStatusBars(windowInsetsController, isDark);
    }

    /**
     * Runs once the contents dialog has closed after a chapter or highlight was picked: the menu
     * that opened the dialog closes and the newly shown page refreshes its footer and list bar.
     */
    private void onContentDialogClosedAfterSelection() {
        itemIsSelected = false;
        if (layoutBinding.topMenu.isOpen()) {
            contentDialogDismissed();
        }
        pageLoadCompleted();
    }
}
