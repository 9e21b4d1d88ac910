/*
 * Holds typed references to the reader screen's views, filled in two ways. The constructor first
 * stores the views passed to it, then fills the remaining fields with findViewById searches under
 * the root. Every lookup searches the whole tree under rootView, so each id must exist in that
 * tree as a view of the field's type. A missing id leaves its field null, and a view of another
 * class makes the assignment throw ClassCastException. NotePanel repeats the same kind of lookup
 * for the note's views, and getRoot returns the root FrameLayout that ViewBinding requires.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ir.quadebex.android.R;

/**
 * The views of activity_epub_reader that the reader uses. The reader looks the bound views up itself and passes them in;
 * the rest (menus, settings, list navigation, note panel, loading page) are found here under their ids.
 */
public final class EpubReaderLayoutBinding implements ViewBinding {
    /**
     * The outermost view of the layout, returned by getRoot. Every lookup below searches beneath
     * it.
     */
    public final FrameLayout root;
    /**
     * Declared as ImageView although the constructor accepts any View; the cast in the constructor
     * fixes the type.
     */
    public final android.widget.ImageView backBtn;
    public final ir.zennetro.presentation.TextView bookNameText;
    public final com.google.android.material.checkbox.MaterialCheckBox brightnessCkBox;
    /**
     * Seven views passed in separately, each kept as a plain View.
     */
    public final android.view.View col1;
    public final android.view.View col2;
    public final android.view.View col3;
    public final android.view.View col4;
    public final android.view.View col5;
    public final android.view.View col6;
    public final android.view.View col7;
    /**
     * Filled from the constructor's devicebrightnessBar parameter. It is one of only two fields,
     * with root, whose name differs from its parameter.
     */
    public final android.widget.SeekBar brightnessSeekBar;
    /**
     * Two ImageButtons passed in as a pair, kept apart so each can have its own listener.
     */
    public final android.widget.ImageButton epubPanelPageDown;
    public final android.widget.ImageButton epubPanelPageUp;
    /**
     * An AlphaAnimatingLayout, the same type as fontPanelMarginLayout and listNavBar.
     */
    public final ir.zennetro.presentation.views.AlphaAnimatingLayout fontMeasureLayout;
    /**
     * The minus and plus buttons and value text of fontMeasureLayout, passed in as three separate
     * arguments.
     */
    public final android.widget.ImageButton fontMeasureMin;
    public final android.widget.ImageButton fontMeasurePlus;
    public final ir.zennetro.presentation.TextView fontMeasureValue;
    /**
     * The fontPanel fields run from here to fontPanelPanel in the same order as the constructor's
     * parameters, which keeps the two lists easy to check against each other.
     */
    public final android.widget.ImageView fontPanelBackgroundColorImage;
    public final android.widget.ImageView fontPanelLineSpacingImage;
    public final android.widget.ImageButton fontPanelLineSpacingMeasure;
    public final android.widget.TextView fontPanelLineSpacingValue;
    public final ir.zennetro.presentation.views.AlphaAnimatingLayout fontPanelMarginLayout;
    public final android.widget.ImageButton fontPanelMarginMeasure;
    public final android.widget.SeekBar fontPanelMarginseekBar;
    public final ir.zennetro.presentation.TextView fontPanelMarginValue;
    public final android.widget.ImageButton fontPanelMarginreset;
    public final android.widget.SeekBar fontPanelSizeBar;
    public final android.widget.ImageButton fontPanelSizeImage;
    public final android.widget.ImageButton fontPanelSizeMeasureDown;
    public final android.widget.ImageButton fontPanelSizeMeasureUp;
    public final ir.zennetro.presentation.TextView fontPanelSizeValue;
    public final ir.zennetro.presentation.TextView fontPanelSizeValueText;
    public final android.widget.ImageButton fontPanelBackcolorbtn;
    public final android.widget.ImageButton fontPanelBackcolorreset;
    public final ir.zennetro.presentation.TextView fontPanelBackcolorvalue;
    public final android.widget.ImageButton fontPanelBackdarkbtn;
    public final android.widget.ImageButton fontPanelBacklightbtn;
    /**
     * A TransactionAnimatingLayout, the same type as topMenu, sidePanel and settingsPanel, which
     * are found later by id.
     */
    public final ir.zennetro.presentation.views.TransactionAnimatingLayout fontPanelPanel;
    /**
     * leftPanel and rightPanel are both LinearLayouts, passed in one after the other.
     */
    public final android.widget.LinearLayout leftPanel;
    public final android.widget.LinearLayout rightPanel;
    public final android.widget.ImageView scaleImageView;
    public final android.widget.Spinner scaleSpinner;
    public final ir.zennetro.presentation.TextView scaleValueText;
    public final android.widget.ImageView scrollImageView;
    public final ir.zennetro.presentation.TextView scrollTextView;
    /**
     * A BottomTranslateAnimatingLayout, the same type as bottomMenu, which is found later by id.
     */
    public final ir.zennetro.presentation.views.BottomTranslateAnimatingLayout selectionPanel;
    public final ir.zennetro.presentation.TextView selectionPanelTitleValue;
    public final android.widget.ImageView soundImageView;
    public final ir.zennetro.presentation.TextView soundTextView;
    public final android.widget.ImageView textDecorationImage;
    /**
     * textDecorationLayout is a LinearLayout, and its Border, Edit and Note fields are separate
     * views, each passed in on its own.
     */
    public final android.widget.LinearLayout textDecorationLayout;
    public final android.widget.FrameLayout textDecorationLayoutBorder;
    public final ir.zennetro.presentation.views.Button textDecorationLayoutBrush;
    public final android.widget.FrameLayout textDecorationLayoutEdit;
    public final android.widget.ImageView textDecorationLayoutEditImage;
    public final android.widget.RelativeLayout textDecorationLayoutNote;
    /**
     * viewPager, viewPagerContainer and viewPagerTouches are all typed as FrameLayout.
     */
    public final android.widget.FrameLayout viewPager;
    public final android.widget.FrameLayout viewPagerContainer;
    public final android.widget.FrameLayout viewPagerTouches;
    /**
     * A ZoomImageView, the same type as bigImageView and blurImage, which are found later by id.
     */
    public final ir.zennetro.presentation.views.ZoomImageView webImageViewer;
    public final android.widget.ImageView webImageViewerTap;
    /**
     * Typed as ReaderOverlayBinding rather than as a view, so its views are reached through that
     * object.
     */
    public final unnamed.ReaderOverlayBinding webImageViewerTooltip;
    public final android.widget.FrameLayout zoomProgressbar;
    /**
     * Comes from the carbon widget library rather than the platform's LinearLayout.
     */
    public final carbon.widget.LinearLayout zoomLayout2;
    public final android.widget.LinearLayout zoomPageNumberLayout;
    public final android.widget.LinearLayout zoomPageRightLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout zoomPageRightTitle;
    public final android.widget.LinearLayout zoomPageRightValue;
    /**
     * A BookCoverImageView, the same type as loadingCover.
     */
    public final ir.zennetro.presentation.BookCoverImageView zoomPageView;
    public final android.view.View zoomViewLayer;
    /**
     * An LProgressWheel, the same type as loadingIndicator.
     */
    public final ir.zennetro.presentation.LProgressWheel zoompb;
    public final ir.zennetro.presentation.TextView zoomtext;
    public final android.widget.ImageView zoomupicon;
    public final android.widget.ImageView zoomupicon2;
    public final android.view.View zoomviewlayertouch;
    public final android.view.View zoomviewlayertouch2;
    /**
     * Eight OverlayImageFrame views, numbered 0 to 7, each passed in on its own.
     */
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect0;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect1;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect2;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect3;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect4;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect5;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect6;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect7;
    public final ir.zennetro.presentation.TextView zvtext;
    public final ir.zennetro.presentation.TextView zvtextpage;
    /**
     * From here on, every field is found by id under the root in the constructor instead of being
     * passed in.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout toolbar;
    public final android.widget.FrameLayout contentLayout;
    /**
     * pageContainer and loadingPage are FrameLayouts found by id, like contentLayout.
     */
    public final android.widget.FrameLayout pageContainer;
    public final android.widget.FrameLayout loadingPage;
    public final ir.zennetro.presentation.views.TransactionAnimatingLayout topMenu;
    public final ir.zennetro.presentation.views.TransactionAnimatingLayout sidePanel;
    public final ir.zennetro.presentation.views.TransactionAnimatingLayout settingsPanel;
    public final ir.zennetro.presentation.views.BottomTranslateAnimatingLayout bottomMenu;
    public final ir.zennetro.presentation.views.AlphaAnimatingLayout listNavBar;
    public final com.google.android.material.card.MaterialCardView settingsCard;
    /**
     * bigImageView and blurImage share ZoomImageView with webImageViewer but are found by id
     * rather than passed in.
     */
    public final ir.zennetro.presentation.views.ZoomImageView bigImageView;
    public final ir.zennetro.presentation.views.ZoomImageView blurImage;
    public final android.view.View bigImageBackground;
    public final android.view.View blurView;
    public final android.view.View popupShadow;
    public final android.view.View overlay;
    public final android.view.View sampleBanner;
    public final android.view.View brightnessDivider;
    /**
     * Each divider is kept as a plain View and found under its own id.
     */
    public final android.view.View fontDivider;
    public final android.view.View fontSizeDivider;
    public final android.view.View justifyDivider;
    public final android.view.View marginDivider;
    public final android.view.View spacingDivider;
    public final android.view.View themeDivider;
    public final android.view.View searchDividerTop;
    public final android.view.View searchDividerBottom;
    /**
     * The rtl and ltr views are separate fields, each with its own id, so code that changes one
     * direction must also change the other.
     */
    public final android.view.View ltrEdgeHandle;
    public final android.view.View ltrEdgeShadow;
    public final android.view.View rtlEdgeShadow;
    public final android.view.View rtlFontButton;
    public final android.view.View ltrFontButton;
    public final android.view.View rtlFontOptions;
    public final android.view.View rtlFontSelector;
    public final android.view.View rtlMarginSelector;
    public final android.view.View rtlSpacingSelector;
    public final android.view.View rtlThemeSelector;
    public final android.view.View ltrFontSelector;
    public final android.view.View ltrMarginSelector;
    public final android.view.View ltrSpacingSelector;
    public final android.view.View ltrThemeSelector;
    /**
     * snapshotView and largeImageView are ImageViews found by id.
     */
    public final android.widget.ImageView snapshotView;
    public final android.widget.ImageView largeImageView;
    /**
     * The many ImageView controls from here on are found by id, and each id must name an ImageView
     * in the layout or the assignment fails.
     */
    public final android.widget.ImageView settingButton;
    public final android.widget.ImageView openSearchButton;
    public final android.widget.ImageView openContentButton;
    public final android.widget.ImageView decreaseBrightnessButton;
    public final android.widget.ImageView increaseBrightnessButton;
    public final android.widget.ImageView decreaseLineSpacingButton;
    public final android.widget.ImageView increaseLineSpacingButton;
    public final android.widget.ImageView marginDecreaseButton;
    public final android.widget.ImageView marginIncreaseButton;
    public final android.widget.ImageView justifyButton;
    public final android.widget.ImageView notJustifyButton;
    public final android.widget.ImageView listNavLeftButton;
    public final android.widget.ImageView listNavRightButton;
    public final android.widget.ImageView stopSearchButton;
    public final android.widget.ImageView showSearchResultsButton;
    public final android.widget.ImageView showSearchResultsButton2;
    public final android.widget.ImageView jumpFabIconStart;
    public final android.widget.ImageView jumpFabIconEnd;
    public final android.widget.ImageView returnToPreSearchIconStart;
    public final android.widget.ImageView returnToPreSearchIconEnd;
    public final android.widget.ImageView fontIcon;
    public final android.widget.ImageView closeSettingButton;
    public final android.widget.ImageView resetConfigButton;
    /**
     * Typed as TextView, like the labels and texts that follow it.
     */
    public final android.widget.TextView buyFullVersionButton;
    public final android.widget.TextView counterText;
    public final android.widget.TextView listNavLabel;
    public final android.widget.TextView jumpFabText;
    public final android.widget.TextView returnToPreSearchText;
    public final android.widget.TextView headerText;
    public final android.widget.TextView footerLeftText;
    public final android.widget.TextView footerRightText;
    public final android.widget.TextView fontLabel;
    public final android.widget.TextView fontNameText;
    public final android.widget.TextView fontSizeLabel;
    public final android.widget.TextView brightnessLabel;
    public final android.widget.TextView themeLabel;
    public final android.widget.TextView justifyLabel;
    public final android.widget.TextView marginValueText;
    public final android.widget.TextView pageNumberText;
    public final android.widget.TextView chapterTitleText;
    public final android.widget.TextView loadingText;
    /**
     * jumpFabContainer, returnToPreSearchContainer and returnToPreSearchButton are LinearLayouts
     * found by id.
     */
    public final android.widget.LinearLayout jumpFabContainer;
    public final android.widget.LinearLayout returnToPreSearchContainer;
    public final android.widget.LinearLayout returnToPreSearchButton;
    /**
     * A Spinner found by id, while scaleSpinner is passed in.
     */
    public final android.widget.Spinner fontSpinner;
    /**
     * pageSeekBar is found by id, while brightnessSeekBar and the font panel's bars are passed in.
     */
    public final android.widget.SeekBar pageSeekBar;
    public final android.widget.ProgressBar readingProgress;
    /**
     * loadingCover and loadingIndicator share their types with zoomPageView and zoompb.
     */
    public final ir.zennetro.presentation.BookCoverImageView loadingCover;
    public final ir.zennetro.presentation.LProgressWheel loadingIndicator;
    /**
     * The white, sepia, gray and night frames each come in an Rtl and an Ltr version, and each is
     * found under its own id.
     */
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame whiteModeRtl;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame whiteModeLtr;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame sepiaModeRtl;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame sepiaModeLtr;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame grayModeRtl;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame grayModeLtr;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame nightModeRtl;
    public final ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame nightModeLtr;
    /**
     * Built last in the constructor from the same root, so the note's ids are looked up in the
     * same tree as every other lookup.
     */
    public final NotePanel notePanel;

    /** The note shown under a highlight: a frame with a pointer toward the highlight and the note's text. */
    public static final class NotePanel {
        /**
         * Each field is assigned once in the constructor below and never changes.
         */
        public final android.widget.FrameLayout noteRoot;
        public final android.widget.FrameLayout noteFrame;
        public final android.widget.FrameLayout pointerContainer;
        /**
         * pointerShade and pointer are both Triangle views from the epub view package, each found
         * under its own id.
         */
        public final ir.privazo.privazo_epub.view.Triangle pointerShade;
        public final ir.privazo.privazo_epub.view.Triangle pointer;
        public final android.widget.FrameLayout noteContent;
        public final android.widget.FrameLayout noteBackground;
        public final ir.zennetro.presentation.TextView noteText;
        public final android.view.View noteDivider;

        /**
         * Searches beneath whatever view it is given. The outer constructor passes the reader's
         * root, so the note's ids share that tree with all other lookups.
         */
        NotePanel(View root) {
            // As in the outer lookups, a missing id leaves its field null instead of failing here.
            noteRoot = root.findViewById(R.id.noteRoot);
            noteFrame = root.findViewById(R.id.noteFrame);
            pointerContainer = root.findViewById(R.id.pointerContainer);
            pointerShade = root.findViewById(R.id.pointerShade);
            pointer = root.findViewById(R.id.pointer);
            noteContent = root.findViewById(R.id.noteContent);
            noteBackground = root.findViewById(R.id.noteBackground);
            noteText = root.findViewById(R.id.noteText);
            noteDivider = root.findViewById(R.id.noteDivider);
        }
    }

    /**
     * The parameters arrive in a fixed order matching the first group of fields; backBtn is
     * accepted as a plain View. Many neighbouring parameters share a type, so swapping two of them
     * still compiles, and callers must keep the order by hand.
     */
    public EpubReaderLayoutBinding(android.widget.FrameLayout rootView,
            android.view.View backBtn,
            ir.zennetro.presentation.TextView bookNameText,
            com.google.android.material.checkbox.MaterialCheckBox brightnessCkBox,
            android.view.View col1,
            android.view.View col2,
            android.view.View col3,
            android.view.View col4,
            android.view.View col5,
            android.view.View col6,
            android.view.View col7,
            android.widget.SeekBar devicebrightnessBar,
            android.widget.ImageButton epubPanelPageDown,
            android.widget.ImageButton epubPanelPageUp,
            ir.zennetro.presentation.views.AlphaAnimatingLayout fontMeasureLayout,
            android.widget.ImageButton fontMeasureMin,
            android.widget.ImageButton fontMeasurePlus,
            ir.zennetro.presentation.TextView fontMeasureValue,
            android.widget.ImageView fontPanelBackgroundColorImage,
            android.widget.ImageView fontPanelLineSpacingImage,
            android.widget.ImageButton fontPanelLineSpacingMeasure,
            android.widget.TextView fontPanelLineSpacingValue,
            ir.zennetro.presentation.views.AlphaAnimatingLayout fontPanelMarginLayout,
            android.widget.ImageButton fontPanelMarginMeasure,
            android.widget.SeekBar fontPanelMarginseekBar,
            ir.zennetro.presentation.TextView fontPanelMarginValue,
            android.widget.ImageButton fontPanelMarginreset,
            android.widget.SeekBar fontPanelSizeBar,
            android.widget.ImageButton fontPanelSizeImage,
            android.widget.ImageButton fontPanelSizeMeasureDown,
            android.widget.ImageButton fontPanelSizeMeasureUp,
            ir.zennetro.presentation.TextView fontPanelSizeValue,
            ir.zennetro.presentation.TextView fontPanelSizeValueText,
            android.widget.ImageButton fontPanelBackcolorbtn,
            android.widget.ImageButton fontPanelBackcolorreset,
            ir.zennetro.presentation.TextView fontPanelBackcolorvalue,
            android.widget.ImageButton fontPanelBackdarkbtn,
            android.widget.ImageButton fontPanelBacklightbtn,
            ir.zennetro.presentation.views.TransactionAnimatingLayout fontPanelPanel,
            android.widget.LinearLayout leftPanel,
            android.widget.LinearLayout rightPanel,
            android.widget.ImageView scaleImageView,
            android.widget.Spinner scaleSpinner,
            ir.zennetro.presentation.TextView scaleValueText,
            android.widget.ImageView scrollImageView,
            ir.zennetro.presentation.TextView scrollTextView,
            ir.zennetro.presentation.views.BottomTranslateAnimatingLayout selectionPanel,
            ir.zennetro.presentation.TextView selectionPanelTitleValue,
            android.widget.ImageView soundImageView,
            ir.zennetro.presentation.TextView soundTextView,
            android.widget.ImageView textDecorationImage,
            android.widget.LinearLayout textDecorationLayout,
            android.widget.FrameLayout textDecorationLayoutBorder,
            ir.zennetro.presentation.views.Button textDecorationLayoutBrush,
            android.widget.FrameLayout textDecorationLayoutEdit,
            android.widget.ImageView textDecorationLayoutEditImage,
            android.widget.RelativeLayout textDecorationLayoutNote,
            android.widget.FrameLayout viewPager,
            android.widget.FrameLayout viewPagerContainer,
            android.widget.FrameLayout viewPagerTouches,
            ir.zennetro.presentation.views.ZoomImageView webImageViewer,
            android.widget.ImageView webImageViewerTap,
            unnamed.ReaderOverlayBinding webImageViewerTooltip,
            android.widget.FrameLayout zoomProgressbar,
            carbon.widget.LinearLayout zoomLayout2,
            android.widget.LinearLayout zoomPageNumberLayout,
            android.widget.LinearLayout zoomPageRightLayout,
            androidx.constraintlayout.widget.ConstraintLayout zoomPageRightTitle,
            android.widget.LinearLayout zoomPageRightValue,
            ir.zennetro.presentation.BookCoverImageView zoomPageView,
            android.view.View zoomViewLayer,
            ir.zennetro.presentation.LProgressWheel zoompb,
            ir.zennetro.presentation.TextView zoomtext,
            android.widget.ImageView zoomupicon,
            android.widget.ImageView zoomupicon2,
            android.view.View zoomviewlayertouch,
            android.view.View zoomviewlayertouch2,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect0,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect1,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect2,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect3,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect4,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect5,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect6,
            ir.zennetro.mybook.reader.epub.ui.OverlayImageFrame zoomviewrect7,
            ir.zennetro.presentation.TextView zvtext,
            ir.zennetro.presentation.TextView zvtextpage) {
        // Stores the root first. The lookups later in this constructor use rootView directly.
        this.root = rootView;
        // The cast throws ClassCastException when the view passed in is not an ImageView.
        this.backBtn = (android.widget.ImageView) backBtn;
        this.bookNameText = bookNameText;
        this.brightnessCkBox = brightnessCkBox;
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.col4 = col4;
        this.col5 = col5;
        this.col6 = col6;
        this.col7 = col7;
        // brightnessSeekBar is filled from devicebrightnessBar.
        this.brightnessSeekBar = devicebrightnessBar;
        this.epubPanelPageDown = epubPanelPageDown;
        this.epubPanelPageUp = epubPanelPageUp;
        this.fontMeasureLayout = fontMeasureLayout;
        this.fontMeasureMin = fontMeasureMin;
        this.fontMeasurePlus = fontMeasurePlus;
        this.fontMeasureValue = fontMeasureValue;
        this.fontPanelBackgroundColorImage = fontPanelBackgroundColorImage;
        this.fontPanelLineSpacingImage = fontPanelLineSpacingImage;
        this.fontPanelLineSpacingMeasure = fontPanelLineSpacingMeasure;
        this.fontPanelLineSpacingValue = fontPanelLineSpacingValue;
        this.fontPanelMarginLayout = fontPanelMarginLayout;
        this.fontPanelMarginMeasure = fontPanelMarginMeasure;
        this.fontPanelMarginseekBar = fontPanelMarginseekBar;
        this.fontPanelMarginValue = fontPanelMarginValue;
        this.fontPanelMarginreset = fontPanelMarginreset;
        this.fontPanelSizeBar = fontPanelSizeBar;
        this.fontPanelSizeImage = fontPanelSizeImage;
        this.fontPanelSizeMeasureDown = fontPanelSizeMeasureDown;
        this.fontPanelSizeMeasureUp = fontPanelSizeMeasureUp;
        this.fontPanelSizeValue = fontPanelSizeValue;
        this.fontPanelSizeValueText = fontPanelSizeValueText;
        this.fontPanelBackcolorbtn = fontPanelBackcolorbtn;
        this.fontPanelBackcolorreset = fontPanelBackcolorreset;
        this.fontPanelBackcolorvalue = fontPanelBackcolorvalue;
        this.fontPanelBackdarkbtn = fontPanelBackdarkbtn;
        this.fontPanelBacklightbtn = fontPanelBacklightbtn;
        this.fontPanelPanel = fontPanelPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.scaleImageView = scaleImageView;
        this.scaleSpinner = scaleSpinner;
        this.scaleValueText = scaleValueText;
        this.scrollImageView = scrollImageView;
        this.scrollTextView = scrollTextView;
        this.selectionPanel = selectionPanel;
        this.selectionPanelTitleValue = selectionPanelTitleValue;
        this.soundImageView = soundImageView;
        this.soundTextView = soundTextView;
        this.textDecorationImage = textDecorationImage;
        this.textDecorationLayout = textDecorationLayout;
        this.textDecorationLayoutBorder = textDecorationLayoutBorder;
        this.textDecorationLayoutBrush = textDecorationLayoutBrush;
        this.textDecorationLayoutEdit = textDecorationLayoutEdit;
        this.textDecorationLayoutEditImage = textDecorationLayoutEditImage;
        this.textDecorationLayoutNote = textDecorationLayoutNote;
        this.viewPager = viewPager;
        this.viewPagerContainer = viewPagerContainer;
        this.viewPagerTouches = viewPagerTouches;
        this.webImageViewer = webImageViewer;
        this.webImageViewerTap = webImageViewerTap;
        this.webImageViewerTooltip = webImageViewerTooltip;
        this.zoomProgressbar = zoomProgressbar;
        this.zoomLayout2 = zoomLayout2;
        this.zoomPageNumberLayout = zoomPageNumberLayout;
        this.zoomPageRightLayout = zoomPageRightLayout;
        this.zoomPageRightTitle = zoomPageRightTitle;
        this.zoomPageRightValue = zoomPageRightValue;
        this.zoomPageView = zoomPageView;
        this.zoomViewLayer = zoomViewLayer;
        this.zoompb = zoompb;
        this.zoomtext = zoomtext;
        this.zoomupicon = zoomupicon;
        this.zoomupicon2 = zoomupicon2;
        this.zoomviewlayertouch = zoomviewlayertouch;
        this.zoomviewlayertouch2 = zoomviewlayertouch2;
        this.zoomviewrect0 = zoomviewrect0;
        this.zoomviewrect1 = zoomviewrect1;
        this.zoomviewrect2 = zoomviewrect2;
        this.zoomviewrect3 = zoomviewrect3;
        this.zoomviewrect4 = zoomviewrect4;
        this.zoomviewrect5 = zoomviewrect5;
        this.zoomviewrect6 = zoomviewrect6;
        this.zoomviewrect7 = zoomviewrect7;
        this.zvtext = zvtext;
        this.zvtextpage = zvtextpage;
        // Second phase: fields the caller does not pass are found under rootView by id. The
        // generic findViewById takes each field's type, so a view of another class fails here with
        // ClassCastException.
        this.rootLayout = rootView.findViewById(R.id.rootLayout);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.pageContainer = rootView.findViewById(R.id.pageContainer);
        this.loadingPage = rootView.findViewById(R.id.loadingPage);
        this.topMenu = rootView.findViewById(R.id.topMenu);
        this.sidePanel = rootView.findViewById(R.id.sidePanel);
        this.settingsPanel = rootView.findViewById(R.id.settingsPanel);
        this.bottomMenu = rootView.findViewById(R.id.bottomMenu);
        this.listNavBar = rootView.findViewById(R.id.listNavBar);
        this.settingsCard = rootView.findViewById(R.id.settingsCard);
        this.bigImageView = rootView.findViewById(R.id.bigImageView);
        this.blurImage = rootView.findViewById(R.id.blurImage);
        this.bigImageBackground = rootView.findViewById(R.id.bigImageBackground);
        this.blurView = rootView.findViewById(R.id.blurView);
        this.popupShadow = rootView.findViewById(R.id.popupShadow);
        this.overlay = rootView.findViewById(R.id.overlay);
        this.sampleBanner = rootView.findViewById(R.id.sampleBanner);
        this.brightnessDivider = rootView.findViewById(R.id.brightnessDivider);
        this.fontDivider = rootView.findViewById(R.id.fontDivider);
        this.fontSizeDivider = rootView.findViewById(R.id.fontSizeDivider);
        this.justifyDivider = rootView.findViewById(R.id.justifyDivider);
        this.marginDivider = rootView.findViewById(R.id.marginDivider);
        this.spacingDivider = rootView.findViewById(R.id.spacingDivider);
        this.themeDivider = rootView.findViewById(R.id.themeDivider);
        this.searchDividerTop = rootView.findViewById(R.id.searchDividerTop);
        this.searchDividerBottom = rootView.findViewById(R.id.searchDividerBottom);
        this.ltrEdgeHandle = rootView.findViewById(R.id.ltrEdgeHandle);
        this.ltrEdgeShadow = rootView.findViewById(R.id.ltrEdgeShadow);
        this.rtlEdgeShadow = rootView.findViewById(R.id.rtlEdgeShadow);
        this.rtlFontButton = rootView.findViewById(R.id.rtlFontButton);
        this.ltrFontButton = rootView.findViewById(R.id.ltrFontButton);
        this.rtlFontOptions = rootView.findViewById(R.id.rtlFontOptions);
        this.rtlFontSelector = rootView.findViewById(R.id.rtlFontSelector);
        this.rtlMarginSelector = rootView.findViewById(R.id.rtlMarginSelector);
        this.rtlSpacingSelector = rootView.findViewById(R.id.rtlSpacingSelector);
        this.rtlThemeSelector = rootView.findViewById(R.id.rtlThemeSelector);
        this.ltrFontSelector = rootView.findViewById(R.id.ltrFontSelector);
        this.ltrMarginSelector = rootView.findViewById(R.id.ltrMarginSelector);
        this.ltrSpacingSelector = rootView.findViewById(R.id.ltrSpacingSelector);
        this.ltrThemeSelector = rootView.findViewById(R.id.ltrThemeSelector);
        this.snapshotView = rootView.findViewById(R.id.snapshotView);
        this.largeImageView = rootView.findViewById(R.id.largeImageView);
        this.settingButton = rootView.findViewById(R.id.settingButton);
        this.openSearchButton = rootView.findViewById(R.id.openSearchButton);
        this.openContentButton = rootView.findViewById(R.id.openContentButton);
        this.decreaseBrightnessButton = rootView.findViewById(R.id.decreaseBrightnessButton);
        this.increaseBrightnessButton = rootView.findViewById(R.id.increaseBrightnessButton);
        this.decreaseLineSpacingButton = rootView.findViewById(R.id.decreaseLineSpacingButton);
        this.increaseLineSpacingButton = rootView.findViewById(R.id.increaseLineSpacingButton);
        this.marginDecreaseButton = rootView.findViewById(R.id.marginDecreaseButton);
        this.marginIncreaseButton = rootView.findViewById(R.id.marginIncreaseButton);
        this.justifyButton = rootView.findViewById(R.id.justifyButton);
        this.notJustifyButton = rootView.findViewById(R.id.notJustifyButton);
        this.listNavLeftButton = rootView.findViewById(R.id.listNavLeftButton);
        this.listNavRightButton = rootView.findViewById(R.id.listNavRightButton);
        this.stopSearchButton = rootView.findViewById(R.id.stopSearchButton);
        this.showSearchResultsButton = rootView.findViewById(R.id.showSearchResultsButton);
        this.showSearchResultsButton2 = rootView.findViewById(R.id.showSearchResultsButton2);
        this.jumpFabIconStart = rootView.findViewById(R.id.jumpFabIconStart);
        this.jumpFabIconEnd = rootView.findViewById(R.id.jumpFabIconEnd);
        this.returnToPreSearchIconStart = rootView.findViewById(R.id.returnToPreSearchIconStart);
        this.returnToPreSearchIconEnd = rootView.findViewById(R.id.returnToPreSearchIconEnd);
        this.fontIcon = rootView.findViewById(R.id.fontIcon);
        this.closeSettingButton = rootView.findViewById(R.id.closeSettingButton);
        this.resetConfigButton = rootView.findViewById(R.id.resetConfigButton);
        this.buyFullVersionButton = rootView.findViewById(R.id.buyFullVersionButton);
        this.counterText = rootView.findViewById(R.id.counterText);
        this.listNavLabel = rootView.findViewById(R.id.listNavLabel);
        this.jumpFabText = rootView.findViewById(R.id.jumpFabText);
        this.returnToPreSearchText = rootView.findViewById(R.id.returnToPreSearchText);
        this.headerText = rootView.findViewById(R.id.headerText);
        this.footerLeftText = rootView.findViewById(R.id.footerLeftText);
        this.footerRightText = rootView.findViewById(R.id.footerRightText);
        this.fontLabel = rootView.findViewById(R.id.fontLabel);
        this.fontNameText = rootView.findViewById(R.id.fontNameText);
        this.fontSizeLabel = rootView.findViewById(R.id.fontSizeLabel);
        this.brightnessLabel = rootView.findViewById(R.id.brightnessLabel);
        this.themeLabel = rootView.findViewById(R.id.themeLabel);
        this.justifyLabel = rootView.findViewById(R.id.justifyLabel);
        this.marginValueText = rootView.findViewById(R.id.marginValueText);
        this.pageNumberText = rootView.findViewById(R.id.pageNumberText);
        this.chapterTitleText = rootView.findViewById(R.id.chapterTitleText);
        this.loadingText = rootView.findViewById(R.id.loadingText);
        this.jumpFabContainer = rootView.findViewById(R.id.jumpFabContainer);
        this.returnToPreSearchContainer = rootView.findViewById(R.id.returnToPreSearchContainer);
        this.returnToPreSearchButton = rootView.findViewById(R.id.returnToPreSearchButton);
        this.fontSpinner = rootView.findViewById(R.id.fontSpinner);
        this.pageSeekBar = rootView.findViewById(R.id.pageSeekBar);
        this.readingProgress = rootView.findViewById(R.id.readingProgress);
        this.loadingCover = rootView.findViewById(R.id.loadingCover);
        this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        this.whiteModeRtl = rootView.findViewById(R.id.whiteModeRtl);
        this.whiteModeLtr = rootView.findViewById(R.id.whiteModeLtr);
        this.sepiaModeRtl = rootView.findViewById(R.id.sepiaModeRtl);
        this.sepiaModeLtr = rootView.findViewById(R.id.sepiaModeLtr);
        this.grayModeRtl = rootView.findViewById(R.id.grayModeRtl);
        this.grayModeLtr = rootView.findViewById(R.id.grayModeLtr);
        this.nightModeRtl = rootView.findViewById(R.id.nightModeRtl);
        this.nightModeLtr = rootView.findViewById(R.id.nightModeLtr);
        // Depends only on rootView, not on any field set above.
        this.notePanel = new NotePanel(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the root passed to the constructor, not rootLayout, which is a view found under
        // it by id.
        return root;
    }
}
