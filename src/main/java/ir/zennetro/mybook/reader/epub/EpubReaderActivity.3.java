package ir.zennetro.mybook.reader.epub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dagger.hilt.android.AndroidEntryPoint;
import ir.zennetro.mybook.R;
import ir.zennetro.mybook.reader.epub.ui.EpubContentDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.EpubNoteDialogFragment;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.zennetro.mybook.reader.epub.ui.shareText.SharedTextFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;
import ir.privazo.privazo_epub.view.EpubReaderView;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.PortionFormatter;
import unnamed.SubscriberMethod;
import unnamed.SubscriberMethodFinder;
import unnamed.NoteDialogListener;
import unnamed.EventBus;
import unnamed.BookType;
import unnamed.AnimatorListener;
import unnamed.InsetsListener;
import unnamed.ViewInsetsListener;
import unnamed.TouchListener;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPrefConfig;
import unnamed.AnimationListener;
import unnamed.DelayRange;
import unnamed.UndoPage;
import unnamed.DisplayCutoutHelper;
import unnamed.HighlightController;
import unnamed.HighlightMenu;
import unnamed.AnimatorListenerImpl;
import unnamed.EpubReaderLayoutBinding;
import unnamed.FileUtils;
import unnamed.ReaderAnimator;
import unnamed.ToolTip;
import unnamed.ReaderScreenCallbacks;
import unnamed.BrightnessSeekBarListener;
import unnamed.BookOpenEvent;
import unnamed.FindState;
import unnamed.ToolTipView;
import unnamed.Subscribe;
import unnamed.ReaderAnimationState;
import unnamed.AppThemes;
import unnamed.ReaderTheme;
import unnamed.EdgeScrollHandler;
import unnamed.EpubController;
import unnamed.EpubControllerImpl;
import unnamed.EpubListener;
import unnamed.DensityUtils;
import unnamed.AnalyticsHolder;
import unnamed.ReaderConfig;

/**
 * Reader screen for EPUB books. It owns two page views, front and behind, plus the animator,
 * settings panels and note UI.
 */
@SuppressLint("NonConstantResourceId")
@AndroidEntryPoint
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {

    @Inject
    InkReaderStorage inkReaderStorage;
    @Inject
    EventFlowBus eventFlowBus;
    @Inject
    PrivazoAppRepository repository;
    @Inject
    RestrictedUtiles restrictedUtiles;
    @Inject
    BookCoverRepository bookCoverRepository;
    private BookFile bookFile;
    private int bookId;
    private ReaderConfig config;
    private ReaderPrefConfig prefConfig;
    private EpubReaderView frontView, behindView;
    private EpubController epubController;
    private HighlightController highlightController;
    private ReaderAnimator animator;
    private ReaderTheme theme = null;
    private EpubReaderLayoutBinding layoutBinding;
    private EdgeScrollHandler leftEdgeScrollHandler;
    private EdgeScrollHandler rightEdgeScrollHandler;
    private EpubContentDialogFragment toc;
    private HighlightMenu highlightMenu;
    private String currentFontName = "";
    private UndoPage undoPage = null;
    private ToolTip currentToolTip = null;
    private Bitmap currentBitmap;
    private boolean doScaleDownAnimation = true;
    private boolean isBigImageScalingDown = false;
    private AnimationSet bigImageScaleDownAnimation;
    private AlphaAnimation bigImageScaleDownVisibilityAnimation;
    private AnimationSet bigImageScaleDownToCenterAnimation;
    private int navBarInsetBottom = 0;

    private EpubListener epubListener = new EpubListenerImpl(this);
    private final AnimatorListener animatorListener = new AnimatorListenerImpl(this);

    private boolean isRtl = true;
    private EpubNoteDialogFragment noteDialog;
    private View removeNoteConfirmView;
    private boolean removeNoteDialogIsVisible = false;
    private boolean preventAnyNoteAnimation = false;
    private boolean animateFrame = false;
    private int pageTranslation;
    private SharedTextFragment sharedTextFragment;
    private final SeekBar.OnSeekBarChangeListener brightnessSeekbarListener = new BrightnessSeekBarListener(this, 3);
    private SendQuoteFragment sendQuoteFragment;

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
            layoutBinding.noteContainer.removeView(removeNoteConfirmView);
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
        layoutBinding.readerPages.setVisibility(View.VISIBLE);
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
                layoutBinding.pageFrame.startAnimation(translateAnimation1);
                ((FrameLayout) layoutBinding.noteLayout.noteFrame).clearAnimation();
                ((FrameLayout) layoutBinding.noteLayout.noteFrame).setVisibility(View.GONE);
                // Only the immediate path clears the flag here. On the page-turn path it stays set
                // until the slide ends.
                preventAnyNoteAnimation = false;
            } else {
                ((FrameLayout) layoutBinding.noteLayout.noteFrame).setVisibility(View.VISIBLE);
                //to make page translating and note showing simotanious
                if (animateFrame) {
                    // Scales the 300 ms note slide by the share of the note height the page has
                    // moved. With pageTranslation 150 and a height of 600, that gives 150 * 300 /
                    // 600 = 75 ms. The note content height must be non-zero or the integer
                    // division throws.
                    int duration = ((pageTranslation * 300) / ((FrameLayout) layoutBinding.noteLayout.noteContent).getHeight());
                    TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, -pageTranslation, 0);
                    translateAnimation1.setDuration(duration);
                    translateAnimation1.setInterpolator(new LinearInterpolator());
                    translateAnimation1.setFillAfter(true);
                    layoutBinding.pageFrame.startAnimation(translateAnimation1);
                }
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, ((FrameLayout) layoutBinding.noteLayout.noteContent).getHeight());
                translateAnimation.setDuration(300);
                translateAnimation.setFillAfter(true);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setAnimationListener(new AnimationListener(this, 6));
                ((FrameLayout) layoutBinding.noteLayout.noteContent).startAnimation(translateAnimation);
                // Reset so a later hide does not shift the page frame again by a stale offset.
                pageTranslation = 0;
            }

        }
    }

    public static void onIncreaseLineSpacingClick(EpubReaderActivity epubReaderActivity, View v) {
        epubReaderActivity.handleIncreaseLineSpacingClick(v);
    }

    public static int getBookId(EpubReaderActivity epubReaderActivity) {
        return epubReaderActivity.bookId;
    }

    public static void changeFontFromName(EpubReaderActivity epubReaderActivity, String currentFontName) {
        epubReaderActivity.changeFont(currentFontName);
    }

    private void initLoadingPage() {
        layoutBinding.loadingCover.setForeground(ContextCompat.getDrawable(layoutBinding.loadingCover.context, R.color.reader_transparent_foreground));

        layoutBinding.loadingCover.setCover(bookCoverRepository.getCover(bookFile.getBook().getId(),
                bookFile.getBook().getCoverUri(), bookFile.getBook().isAudioBook()), bookFile.getBook().isShowOverlay(), bookFile.getBook().isRtl());

        // Filter 2 gets the wide shape at 150 dp. Filter 1 and every other case keep the default
        // shape.
        if (bookFile.getBook().matchWithFilter(1)) {
            layoutBinding.loadingCover.useDefaultShape();
        } else if (bookFile.getBook().matchWithFilter(2)) {
            layoutBinding.loadingCover.useWideShape();
            layoutBinding.loadingCover.coverWidth = DensityUtils.dpToPx(150, this);
        } else {
            layoutBinding.loadingCover.useDefaultShape();
        }

        layoutBinding.loadingPage.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -DensityUtils.getDisplayMetrics(this).widthPixels, 0, 0);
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
            DisplayCutoutHelper.applyShortEdges(getWindow().getAttributes());
        }

        // Content is laid out under the system bars, and the insets listeners below supply the
        // offsets.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this, windowInsetsController, 0));

        ViewCompat.setOnApplyWindowInsetsListener(layoutBinding.rootView, new ViewInsetsListener(this));

    }


    private void initialize(Intent intent, boolean isOrientationChanged) {
        // The intent must carry extras with an int "id".
        int id = intent.getExtras().getInt("id");

        DbRepository dbRepository = (DbRepository) repository.dbRepository;
        this.bookFile = dbRepository.getBookFile(id);
        bookId = bookFile.getBook().getId();
        isRtl = bookFile.getBook().isRtl();
        setupListNavTooltips();

        DensityUtils.log("EpubReaderActivity2:initialize:" + bookFile.getBook().getTitle());
        applyReaderScreenshotPolicy(bookFile);

        eventFlowBus.post(new BookOpenEvent(bookId, BookType.TYPE_EPUB, bookFile.getBook().isSample(), bookFile.getBook().isBorrowed()));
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
        int bgColor = theme.getBackgroundColor();
        AppThemes.setStatusBarColor(getWindow(), bgColor);

        if (isRtl) {
            setCurrentFont();
            frontView.setFontName(currentFontName);
            behindView.setFontName(currentFontName);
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
        layoutBinding.settingsPanel.getLayoutParams().width = Math.min(DensityUtils.getDisplayMetrics(this).widthPixels, DensityUtils.getDisplayMetrics(this).heightPixels);

        syncJustifyBtnsBackground();

        ReaderConfig savedConfig = null;
        try {
            savedConfig = DensityUtils.loadConfig(this, isRtl);
        } catch (Exception e) {
            AnalyticsHolder.logException(e);
        }

        // Built-in defaults apply when no saved config could be loaded. A failed load is logged
        // and leaves savedConfig null.
        config = new ReaderConfig(0);
        config.rtl = true;
        config.fontName = "NazanintarEpub";
        config.minTextSize = 4;
        config.maxTextSize = 40;
        config.savedConfig = savedConfig;
        if (savedConfig != null) {
            config.fontName = savedConfig.fontName;
            config.textSize = savedConfig.textSize;
            config.lineSpacing = savedConfig.lineSpacing;
            config.minTextSize = savedConfig.minTextSize;
            config.maxTextSize = savedConfig.maxTextSize;
            config.paddingLeft = savedConfig.paddingLeft;
            config.paddingRight = savedConfig.paddingRight;
            config.paddingTop = savedConfig.paddingTop;
            config.paddingBottom = savedConfig.paddingBottom;
            config.paragraphSpacing = savedConfig.paragraphSpacing;
            config.textIndent = savedConfig.textIndent;
            config.wordSpacing = savedConfig.wordSpacing;
            config.letterSpacing = savedConfig.letterSpacing;
            // The shared current text size changes only when a saved config exists.
            DensityUtils.currentTextSize = config.textSize;
        }

        // Preferences override the saved config. A negative line spacing means none is stored, so
        // the saved or default value is kept.
        config.setTextAlign(prefConfig.textAlign);
        if (prefConfig.lineSpacing >= 0)
            config.lineSpacing = prefConfig.lineSpacing;
        // rtl was set to true as a default above and is replaced here by the book's real
        // direction.
        config.rtl = isRtl;

        layoutBinding.textSizeText.setText(PortionFormatter.format(config.textSize));
        layoutBinding.lineSpacingText.setText(PortionFormatter.format(config.lineSpacing));

        String bookText = "";
        try {
            // If the raw text cannot be read, the controller starts with an empty string.
            InputStream bookStream = getResources().openRawResource(R.raw.the_prince_and_beggar);
            bookText = FileUtils.readText(bookStream);
        } catch (IOException e) {
            AnalyticsHolder.logException(e);
        }

        int topBarHeight = (int) getResources().getDimension(R.dimen.reader_top_bar_height);
        int bottomBarHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);

        int pageWidth = DensityUtils.getDisplayMetrics(this).widthPixels - config.getHorizontalPadding();
        // The page height is the screen height minus both bars, the vertical padding and the
        // bottom navigation inset. For example, 2340 - (150 + 150) - (40 + 40) - 0 = 1960.
        int pageHeight = (DensityUtils.getDisplayMetrics(this).heightPixels - (topBarHeight + bottomBarHeight)) - (config.paddingBottom + config.paddingTop) - navBarInsetBottom;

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

        // Registers the controller's @Subscribe methods on the event bus, looking them up by reflection once
        EventBus eventBus = EventBus.getDefault();
        // The lookup is cached per class in the shared finder cache, so the reflection scan below
        // runs only the first time an EpubControllerImpl is registered in the process.
        ConcurrentHashMap methodCache = SubscriberMethodFinder.METHOD_CACHE;
        List subscriberMethods = (List) methodCache.get(EpubControllerImpl.class);
        if (subscriberMethods == null) {
            FindState findState = SubscriberMethodFinder.prepareFindState();
            findState.clazz = EpubControllerImpl.class;
            findState.skipSuperClasses = false;
            while (findState.clazz != null) {
                Method[] methods;
                try {
                    // getDeclaredMethods can throw when a method signature names a class missing
                    // at runtime. The fallback getMethods already includes inherited public
                    // methods, so the superclass walk is switched off.
                    methods = ((Class) findState.clazz).getDeclaredMethods();
                } catch (Throwable th) {
                    methods = ((Class) findState.clazz).getMethods();
                    findState.skipSuperClasses = true;
                }
                for (Method method : methods) {
                    int modifiers = method.getModifiers();
                    // public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers & 1) != 0 && (modifiers & 0x1448) == 0) {
                        Class[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes.length == 1) {
                            Subscribe annotation = method.getAnnotation(Subscribe.class);
                            if (annotation != null) {
                                Class eventType = parameterTypes[0];
                                HashMap anyMethodByEventType = (HashMap) findState.anyMethodByEventType;
                                // The first method for an event type is stored as-is. A second one
                                // for the same type swaps the entry for the findState marker, so
                                // from then on every method for that type is checked by full
                                // signature.
                                Object existing = anyMethodByEventType.put(eventType, method);
                                boolean add;
                                if (existing == null) {
                                    add = true;
                                } else {
                                    if (existing instanceof Method) {
                                        // Before the marker replaces it, the earlier method must
                                        // pass the signature check, otherwise registration aborts
                                        // with IllegalStateException.
                                        if (!findState.checkAddWithMethodSignature((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        anyMethodByEventType.put(eventType, findState);
                                    }
                                    // A duplicate passes only when its signature differs from one
                                    // already recorded. Same-signature overrides met later in the
                                    // superclass walk are dropped, so the subclass version wins.
                                    add = findState.checkAddWithMethodSignature(method, eventType);
                                }
                                if (add) {
                                    ThreadMode threadMode = annotation.threadMode();
                                    ArrayList foundMethods = (ArrayList) findState.subscriberMethods;
                                    foundMethods.add(new SubscriberMethod(method, eventType, threadMode, annotation.priority(), annotation.sticky()));
                                }
                            }
                        }
                    }
                }
                if (findState.skipSuperClasses) {
                    findState.clazz = null;
                } else {
                    // The walk climbs one superclass per pass and stops at platform classes. Their
                    // methods are never scanned, and the chain never reaches a null superclass.
                    Class superclass = ((Class) findState.clazz).getSuperclass();
                    findState.clazz = superclass;
                    String name = superclass.getName();
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                        findState.clazz = null;
                    }
                }
            }
            ArrayList found = SubscriberMethodFinder.getMethodsAndRelease(findState);
            subscriberMethods = found;
            // A controller with no public @Subscribe methods fails here. Nothing is cached, so the
            // scan would repeat on the next attempt.
            if (found.isEmpty()) {
                throw new EventBusException("Subscriber " + String.valueOf(EpubControllerImpl.class)
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            methodCache.put(EpubControllerImpl.class, subscriberMethods);
        }
        // Holding the bus lock makes all of the controller's subscriptions visible to other
        // threads together, never partly registered.
        synchronized (eventBus) {
            for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                eventBus.subscribe(controller, subscriberMethod);
            }
        }

        epubController = controller;
        controller.applyTheme(this, theme);
        if (isRtl) {
            ((EpubControllerImpl) epubController).applyFont(this, prefConfig.fontName);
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
            if (layoutBinding.readerMenu.isOpen()) toggleMenu(true);
            if (highlightMenu != null) highlightMenu.hide();
            if (highlightController != null) highlightController.clearSelection();
            if (noteDialog != null && noteDialog.isVisible()) noteDialog.dismiss();
            setBrowsingHighlights(false);
            if (layoutBinding.sidePanel.isOpen()) layoutBinding.sidePanel.close();
            if (currentToolTip != null && currentToolTip.isShown())
                ((ToolTipView) currentToolTip).dismiss();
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

        initSeekBars();

        // A remembered undo page belongs to the previous layout and is dropped.
        undoPage = null;

        syncJumpIcons();

        initLoadingPage();

        // A current price of zero offers reading the whole book instead of buying it.
        if (bookFile.getBook().getCurrentPrice(restrictedUtiles.getPricingContext()) == 0) {
            layoutBinding.buyButton.setText(this.getResources().getString(R.string.read_all));
        } else {
            layoutBinding.buyButton.setText(this.getResources().getString(R.string.buy_book));
        }

        // Posting to the view queue defers the page load until the current layout work has
        // finished.
        layoutBinding.readerMenu.post(new PageLoadRunnable(this, isOrientationChanged));

        checkInkReaderMode();
    }

    private boolean isJustifyLastLine() {
        // Full-justify the last line except at the very start (index 0) or the very end of the
        // current page's content text.
        boolean isJustifyLastLine = true;
        if (animator != null && animator.currentPage != null && animator.currentPage.position != null
                && (animator.currentPage.position.index == 0 || animator.currentPage.position.index == animator.currentPage.getContent().text.length())) {
            isJustifyLastLine = false;
        }
        return isJustifyLastLine;
    }
}
