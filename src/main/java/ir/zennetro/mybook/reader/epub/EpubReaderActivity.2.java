package ir.zennetro.mybook.reader.epub;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import androidx.core.view.WindowInsetsControllerCompat;

import dagger.hilt.android.AndroidEntryPoint;

import io.realm.Realm;
import ir.zennetro.mybook.R;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.native_libs.StringUIntPair;
import ir.privazo.native_libs.epub_engine.Epub;
import ir.privazo.native_libs.native_libsJNI;
import ir.privazo.repository.model.InkReaderStorage;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.privazo_epub.view.EpubReaderView;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import unnamed.AnimationEndListener;
import unnamed.AnalyticsHolder;
import unnamed.DefaultTheme;
import unnamed.DensityUtils;
import unnamed.EpubController;
import unnamed.EpubControllerImpl;
import unnamed.EpubReaderLayoutBinding;
import unnamed.FontLoader;
import unnamed.GrayTheme;
import unnamed.HighlightController;
import unnamed.HighlightMenu;
import unnamed.HighlightSpan;
import unnamed.InkReaderTheme;
import unnamed.ListNavMode;
import unnamed.NightTheme;
import unnamed.NoteDialogListener;
import unnamed.PageAnimator;
import unnamed.PagePosition;
import unnamed.PageHighlightEntry;
import unnamed.PortionFormatter;
import unnamed.ReaderConfig;
import unnamed.ReaderMenuListener;
import unnamed.ReaderPage;
import unnamed.ReaderPrefConfig;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTheme;
import unnamed.RightEdgeScroller;
import unnamed.RightEdgeScrollListener;
import unnamed.SepiaTheme;
import unnamed.StringHelper;
import unnamed.SubscriptionChecker;

@AndroidEntryPoint
@SuppressLint("NonConstantResourceId")
public class EpubReaderActivity extends Hilt_EpubReaderActivity implements ReaderScreenCallbacks, ReaderMenuListener, NoteDialogListener {



    //Views
    private EpubReaderLayoutBinding layoutBinding;
    private SendQuoteFragment sendQuoteFragment;

    private int defaultBrightness;

    // logic objects
    private PageAnimator animator;
    private HighlightMenu highlightMenu;
    private HighlightController highlightController;
    private BookHighlight currentHighlight;
    private int currentSearchResultIndex = -1;
    private int currentHighlightIndex = -1;
    private boolean isBrowsingHighlights = false;
    private EpubController epubController;
    private RightEdgeScroller rightEdgeScrollHandler;

    private EpubReaderView frontView, behindView;
    private int bookId;



    @Inject InkReaderStorage inkReaderStorage;
    @Inject CommonServiceProxy commonServiceProxy;
    @Inject PrivazoAppRepository repository;

    private PagePosition preListNavPage = null;
    private static final String CACHED = ".cached";

    // === STATE ===
    private ReaderConfig config;
    private ReaderPrefConfig prefConfig;

    private BookFile bookFile;

    private String currentFontName = "";


    private boolean loadFontInHeaderAndFooter = false;

    private boolean blockPageClick = false;

    private AnimationSet bigImageScaleUpAnimation, bigImageScaleDownAnimation,bigImageScaleDownToCenterAnimation;

    private AlphaAnimation bigImageScaleUpVisibilityAnimation,bigImageScaleDownVisibilityAnimation;

    private boolean isRtl=true;


    /**
     * Builds the enlarge and shrink animations for a tapped image. The start rectangle is where
     * the image sits on the page, the end rectangle is the image fitted to the whole screen, and
     * both animations run for 250 ms between them.
     */
    private void buildImageScaleAnimations(int widthDiff, Bitmap bitmap) {
        // The vertical start is header height plus header margin plus widthDiff, then top padding,
        // then three quarters of a line height below that.
        int h = this.frontView.getHeaderHeight() + this.config.headerMargin + widthDiff;
        double defWidth = this.config.topPadding;
        double movToY = this.config.lineHeight * 0.75 + defWidth + h;
        int defaultPageWidth = DensityUtils.getDisplayMetrics(this).widthPixels - this.config.horizontalPadding();
        // Centres the bitmap in the page width left after horizontal padding, then shifts it by
        // the left padding.
        int x = (defaultPageWidth - bitmap.getWidth()) / 2 + this.config.leftPadding;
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
        ScaleAnimation bigImageScaleUp = new ScaleAnimation(zoomFactor, 1.0F, zoomFactor, 1.0F, 1, (float) rectFinal.left / (float) DensityUtils.getDisplayMetrics(this).widthPixels, 1, (float) rectFinal.top / (float) DensityUtils.getDisplayMetrics(this).heightPixels);
        // Starts at the on-page offset from the fitted rectangle and ends at zero, so the image
        // slides into place while it grows.
        TranslateAnimation bigImageTranslateUp = new TranslateAnimation((float) (rect.left - rectFinal.left), 0.0F, (float) (rect.top - rectFinal.top), 0.0F);
        this.bigImageScaleUpAnimation = new AnimationSet(true);
        this.bigImageScaleUpAnimation.addAnimation(bigImageScaleUp);
        this.bigImageScaleUpAnimation.addAnimation(bigImageTranslateUp);
        this.bigImageScaleUpAnimation.setDuration(250L);
        // The number passed to each listener tells the end handler which of the three animations
        // finished: 1 for enlarge, 2 for shrink back, 3 for shrink to centre.
        this.bigImageScaleUpAnimation.setAnimationListener(new AnimationEndListener(this, 1));
        ScaleAnimation bigImageScaleDown = new ScaleAnimation(1.0F, zoomFactor, 1.0F, zoomFactor, 1, (float) rectFinal.left / (float) DensityUtils.getDisplayMetrics(this).widthPixels, 1, (float) rectFinal.top / (float) DensityUtils.getDisplayMetrics(this).heightPixels);
        // The exact reverse of the enlarge translation, ending at the image's place on the page.
        TranslateAnimation bigImageTranslateDown = new TranslateAnimation(0.0F, (float) (rect.left - rectFinal.left), 0.0F, (float) (rect.top - rectFinal.top));
        this.bigImageScaleDownAnimation = new AnimationSet(true);
        this.bigImageScaleDownAnimation.addAnimation(bigImageScaleDown);
        this.bigImageScaleDownAnimation.addAnimation(bigImageTranslateDown);
        this.bigImageScaleDownAnimation.setDuration(250L);
        this.bigImageScaleDownAnimation.setAnimationListener(new AnimationEndListener(this, 2));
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
            this.bigImageScaleDownToCenterAnimation.setAnimationListener(new AnimationEndListener(this, 3));
        }

        this.layoutBinding.bigImageView.setBitmap(bitmap);
    }

    /**
     * Fits the bitmap inside the screen, keeping its aspect ratio, and centres it. For a 1080x1920
     * screen and a 540x480 bitmap, the screen is relatively taller, so scale is 1080/540 = 2. That
     * gives 1080x960 with top = (1920-960)/2 = 480, so the result is (0, 480, 1080, 1440).
     */
    private Rect getImageDestinationRect(Bitmap bitmap) {
        int fullWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
        int fullHeight = DensityUtils.getDisplayMetrics(this).heightPixels;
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
        int fullWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
        int fullHeight = DensityUtils.getDisplayMetrics(this).heightPixels;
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
        boolean e = preListNavPage.isSamePage(animator.currentPosition);

        layoutBinding.returnFabContainer.setVisibility(e ? View.GONE : View.VISIBLE);
        if (e)
            return;

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.layoutBinding.returnFab.getLayoutParams();

        if(preListNavPage.isBefore(animator.currentPosition) == this.isRtl) {
            param.gravity = Gravity.LEFT;
            this.layoutBinding.returnArrowLeft.setVisibility(View.VISIBLE);
            this.layoutBinding.returnArrowRight.setVisibility(View.GONE);
        }
        else {
            param.gravity = Gravity.RIGHT;
            this.layoutBinding.returnArrowLeft.setVisibility(View.GONE);
            this.layoutBinding.returnArrowRight.setVisibility(View.VISIBLE);
        }
        this.layoutBinding.returnFab.setLayoutParams(param);
    }


    /**
     * Search takes precedence over highlight browsing. Null means neither list is being navigated.
     */
    private ListNavMode currentListNavMode() {
        if (((EpubControllerImpl) epubController).searchMode)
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
        List<?> list = ((EpubControllerImpl) epubController).searchMode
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

    private String getPageNumberString(PagePosition page, boolean forFab) {
        String template;

        if (forFab) {
            // Uses the default locale so the digits match the device language.
            template = String.format(Locale.getDefault(), "%d   %s   %d", ((EpubControllerImpl) epubController).pageNumberOf(page), getString(R.string.page_number_divider), ((EpubControllerImpl) epubController).pageCount);
            template = PortionFormatter.format(template);
        } else {
            template = String.format(Locale.getDefault(), "%d   %s   %d", ((EpubControllerImpl) epubController).pageNumberOf(page), getString(R.string.page_number_part), ((EpubControllerImpl) epubController).pageCount);
        }
        return template;
    }


    /**
     * Highlights are offered only for a full book, not a sample, and only with an active
     * subscription. A missing book file or book also disables them.
     */
    private boolean canUseEpubHighlights() {
        return bookFile != null && bookFile.getBook()!= null && SubscriptionChecker.isActive() && !(bookFile.getBook().isSample());
    }

    /**
     * Reads the highlights from the database on every call. The empty case and the index clamping
     * follow the same rules as the search counter.
     */
    private String getHighlightCounterString(boolean forFab) {
        String template;
        BookHighlight[] highlights = ((DbRepository) this.repository.db).getBookHighlights(bookId);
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

        Typeface font = StringHelper.isEmpty(fontName)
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
                PageHighlightEntry entry = (PageHighlightEntry) view.highlightShapes.get(hId);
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
        layoutBinding.topMenuPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.bottomMenuPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.settingsPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
        layoutBinding.fontPanel.setDuration(inkReaderStorage.isEnabled() ? 0 : 300);
    }

    private void fbReaderPositionConverted(StringUIntPair pos) {
        String partPath = native_libsJNI.F2d81f8062312b186fb665ee6d467ff38(pos.cPtr, pos);
        long elementIndex = native_libsJNI.Fcac36d3c88f8930f04aa3a00f913b336(pos.cPtr, pos);
        int partIndex = Epub.instance.partIndexOf(partPath);
        // The position starts and ends at the same element, with both offsets 0, inside the part
        // whose index matches the returned path.
        PagePosition position = new PagePosition(elementIndex, elementIndex, partIndex, 0, 0);
        animator.goTo(position);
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
        if(this.prefConfig != null && this.prefConfig.customBrightness) {
            clearWindowBrightnessOverride();
        }

        try{
            float brightnessF = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);  //0-255
            this.defaultBrightness = Math.max(0, Math.min(100, Math.round(100.0f * brightnessF/255.0f)));
        }
        catch (Settings.SettingNotFoundException e) {
            AnalyticsHolder.logException(e);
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
            highlightMenu.hide();

        if(currentHighlight != null) {
            int id = currentHighlight.getId();
            DbRepository dbRepository = (DbRepository) this.repository.db;
            // Database access goes through the shared repository lock. Any failure cancels an open
            // transaction, and the Realm is always closed.
            synchronized (dbRepository) {
                Realm realm = ((DefaultRealmDB) dbRepository.realmDb).getRealm();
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
                    AnalyticsHolder.logException(e);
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
            return new GrayTheme();
        if (profile.equalsIgnoreCase("Sepia"))
            return new SepiaTheme();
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

                commonServiceProxy.preferences.edit().putBoolean("CORRUPTED" + bookId, true).apply();
            } catch (Exception exception) {
                AnalyticsHolder.logException(exception);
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

    public static PageAnimator getAnimator(EpubReaderActivity activity) {return activity.animator;}

    public static EpubReaderView getBehindView(EpubReaderActivity activity) {return activity.behindView;}
    public static void applyNoteForActivity(EpubReaderActivity activity, ReaderPage readerPage, HighlightController controller, BookHighlight highlight) {activity.applyNote(readerPage,controller,highlight);}

    public static void applyHighlightsForActivity(EpubReaderActivity activity, ReaderPage readerPage, PagePosition page){activity.applyHighlights(readerPage,page);}
    public static void applyHighlightsFlagged(EpubReaderActivity activity, ReaderPage readerPage, PagePosition page){activity.applyHighlights(readerPage,page,true);}

    public static void updateSystemUiInsets(WindowInsetsControllerCompat windowInsetsController, Boolean isDark) { initSystemUiInsetsUpdate(windowInsetsController,isDark);}

    public static void setSendQuoteFragment(EpubReaderActivity activity, SendQuoteFragment quoteFragment) {activity.sendQuoteFragment = quoteFragment;}

    public static void setRightEdgeScrollHandler(EpubReaderActivity activity, RightEdgeScrollListener listener){activity.rightEdgeScrollHandler = listener;}

}
