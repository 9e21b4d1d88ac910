/*
 * Builds the EPUB reader's settings panel from an inflated layout and lays its setting rows out in
 * a chosen order. onFinishInflate inflates the content into this view and fills the public widget
 * fields. arrangeRows takes an id order, checks it through setRowOrder and detaches the visible
 * rows. It then clears every child after the first and re-adds the rows, each row or pair of rows
 * preceded by a divider from addDivider. Rows share one line in pairs in landscape and are stacked
 * one per line otherwise. placeAfter moves the whole panel within its parent so that it follows a
 * given sibling.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ir.zennetro.presentation.SwitchButton;
import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.views.AlphaAnimatingLayout;
import ir.quadebex.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSettingLayout;
import kotlin.jvm.internal.Intrinsics;
import unnamed.DimenUtils;

public class EpubSettingView extends BaseSettingLayout {
    /**
     * Default top-to-bottom order of the seven setting rows, copied into rowOrder by resetRowOrder
     * from both constructors.
     */
    public static final int[] settingRowIds = new int[]{
            R.id.epubSettingBrightnessRow,
            R.id.epubSettingDeviceBrightnessRow,
            R.id.epubSettingFontRow,
            R.id.epubSettingFontSizeRow,
            R.id.epubSettingLineSpacingRow,
            R.id.epubSettingParagraphRow,
            R.id.epubSettingChangeThemeRow
    };

    /**
     * Row ids in display order, read by getVisibleRows. This initializer runs before the
     * constructor body, and resetRowOrder then replaces the list, so a new instance starts with
     * all seven default ids.
     */
    public ArrayList<Integer> rowOrder = new ArrayList<>();

    // Header
    public FrameLayout header;

    // Reorderable rows and their dividers
    public LinearLayout themeRow;
    /**
     * Both theme rows are kept as fields; they are assigned in onFinishInflate and stay null
     * before it.
     */
    public LinearLayout themeRowInEnglish;
    /**
     * Divider views found in the inflated layout; arrangeRows does not reuse these and inserts its
     * own dividers through addDivider.
     */
    public View dividerAfterHeader;
    public View dividerAfterBrightness;
    public View dividerAfterDeviceBrightness;
    public View dividerAfterFont;
    public View dividerAfterFontSize;
    public View dividerAfterLineSpacing;
    public View dividerAfterParagraph;
    public View dividerAfterTheme;

    /**
     * Only the row order is prepared here; child views exist only once onFinishInflate has
     * inflated the content layout.
     */
    public EpubSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        resetRowOrder();
    }

    public EpubSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        resetRowOrder();
    }

    /**
     * Each id is checked with findViewById against this view's hierarchy, so the rows must already
     * be inflated. The new list is assigned before the loop, so an unknown id throws
     * IllegalArgumentException and leaves rowOrder holding only the ids before it: for (A, X, B)
     * with X unknown, rowOrder becomes [A]. Duplicate ids are not rejected.
     */
    public void setRowOrder(@IdRes @NonNull int... newRowIds) {

        rowOrder = new ArrayList<Integer>(newRowIds.length);

        for (int rowId : newRowIds) {

            if (null == findViewById(rowId)) {

                throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown EPUB setting row: ", rowId));
            }

            rowOrder.add(Integer.valueOf(rowId));
        }
    }

    /**
     * Height of a row without the divider above it.
     */
    private int getRowContentHeight() {

        // The 59dp row slot includes the divider above the row, so subtracting one divider height
        // lets divider plus row fill exactly one slot. For example, if dpToPx gives 118px and the
        // divider is 2px, each row gets 116px.
        return DimenUtils.dpToPx(59.0F, getContext())
                - getResources().getDimensionPixelSize(R.dimen.height_divider);
    }

    /**
     * Only the list is changed here; no view is moved until arrangeRows runs.
     */
    public final void resetRowOrder() {
        rowOrder = new ArrayList<Integer>(settingRowIds.length);
        for (int rowId : settingRowIds) {
            rowOrder.add(rowId);
        }
    }

    @NonNull
    private List<View> getVisibleRows() {
        // Keeps the order of rowOrder but drops ids that are not found and rows that are INVISIBLE
        // or GONE, so hidden rows get neither a slot nor a divider in arrangeRows.
        ArrayList<View> visibleRows = new ArrayList<View>();
        for (Integer rowId : rowOrder) {
            View rowView = findViewById(rowId);
            if (rowView != null && rowView.getVisibility() == VISIBLE) {
                visibleRows.add(rowView);
            }
        }
        return visibleRows;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The content layout is inflated after super.onFinishInflate, so its views come after any
        // children declared in XML. Every lookup below depends on this inflation.
        View.inflate(getContext(), R.layout.epub_setting_view_content, this);

        header = findViewById(R.id.flEpubSettingHeader);

        // Rows
        LinearLayout brightnessRow = findViewById(R.id.epubSettingBrightnessRow);
        LinearLayout deviceBrightnessRow = findViewById(R.id.epubSettingDeviceBrightnessRow);
        LinearLayout fontRow = findViewById(R.id.epubSettingFontRow);
        LinearLayout fontSizeRow = findViewById(R.id.epubSettingFontSizeRow);
        LinearLayout lineSpacingRow = findViewById(R.id.epubSettingLineSpacingRow);
        LinearLayout paragraphRow = findViewById(R.id.epubSettingParagraphRow);
        themeRow = findViewById(R.id.epubSettingChangeThemeRow);
        themeRowInEnglish = findViewById(R.id.epubSettingChangeThemeRowInEnglish);

        resetButton = findViewById(R.id.epubSettingResetConfiguration);
        title = findViewById(R.id.epubReaderSettingTitle);
        closeButton = findViewById(R.id.epubSettingCloseBtn);

        deviceBrightnessSwitch = findViewById(R.id.defaultDeviceBrightnessSwitch);
        brightnessCheckboxTitle = findViewById(R.id.brightnessCheckboxTitle);

        // Dividers
        dividerAfterHeader = findViewById(R.id.dividerAfterHeader);
        dividerAfterBrightness = findViewById(R.id.dividerAfterBrightness);
        dividerAfterLineSpacing = findViewById(R.id.dividerAfterLineSpacing);
        dividerAfterParagraph = findViewById(R.id.dividerAfterParagraph);
        dividerAfterTheme = findViewById(R.id.dividerAfterTheme);
        dividerAfterDeviceBrightness = findViewById(R.id.dividerAfterDeviceBrightness);
        dividerAfterFont = findViewById(R.id.dividerAfterFont);
        dividerAfterFontSize = findViewById(R.id.dividerAfterFontSize);

        // Brightness seekbar
        decreaseBrightnessButton = findViewById(R.id.epubReaderDecreaseBrightness);
        brightnessSeekBar = findViewById(R.id.epubReaderSettingBrightnessSeekBar);
        increaseBrightnessButton = findViewById(R.id.epubReaderIncreaseBrightness);

        // Font selection
        fontSpinnerContainer = findViewById(R.id.epubSettingFontSpinnerContainer);
        fontSpinnerArrow = findViewById(R.id.epubSettingFontSpinnerArrow);
        fontSpinner = findViewById(R.id.epubSettingFontSpinner);

        // Font size
        decreaseFontSizeButton = findViewById(R.id.epubReaderSettingDecreaseFontSize);
        fontSizeValue = findViewById(R.id.epubReaderSettingFontSize);
        increaseFontSizeButton = findViewById(R.id.epubReaderSettingIncreaseFontSize);
        fontSizeTitle = findViewById(R.id.epubSettingFontSizeTitle);

        // Line spacing
        decreaseLineSpacingButton = findViewById(R.id.epubReaderSettingDecreaseLineSpacing);
        lineSpacingValue = findViewById(R.id.epubReaderSettingFontLineSpace);
        increaseLineSpacingButton = findViewById(R.id.epubReaderSettingIncreaseLineSpacing);
        lineSpacingTitle = findViewById(R.id.epubSettingLineSpacingTitle);

        justifyIcon = findViewById(R.id.epubSettingjustify);
        notJustifyIcon = findViewById(R.id.epubSettingNotJustify);
        paragraphTitle = findViewById(R.id.epubSettingParagraphTitle);

        fontTitle = findViewById(R.id.epubSettingFontTitle);
        themeTitle = findViewById(R.id.epubSettingThemeTitle);

        pageNumber = findViewById(R.id.epubSettingPageNumber);

        //Theme image switcher (Persian)
        grayModeSwitch = findViewById(R.id.switchToGrayMode);
        nightModeSwitch = findViewById(R.id.switchToNightMode);
        sepiaModeSwitch = findViewById(R.id.switchToSepiaMode);
        whiteModeSwitch = findViewById(R.id.switchToWhiteMode);

        //Theme image switcher (English)
        grayModeSwitchEnglish = findViewById(R.id.switchToGrayModeInEnglish);
        nightModeSwitchEnglish = findViewById(R.id.switchToNightModeInEnglish);
        sepiaModeSwitchEnglish = findViewById(R.id.switchToSepiaModeInEnglish);
        whiteModeSwitchEnglish = findViewById(R.id.switchToWhiteModeInEnglish);
    }

    /**
     * Appends a full-width divider of height_divider height at the end of this view. It always
     * uses the sepia divider colour, whatever the current theme, and carries the divider_tag
     * string as its tag.
     */
    public final void addDivider() {
        View divider = new View(getContext());
        divider.setTag(getResources().getString(R.string.divider_tag));
        int dividerColor = ContextCompat.getColor(getContext(), R.color.epub_setting_divider_sepia);
        divider.setBackgroundColor(dividerColor);
        divider.setLayoutParams(new carbon.widget.LinearLayout.LayoutParams(
                carbon.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.height_divider)));
        this.addView(divider);
    }

    public final void arrangeRows(int... newRowOrder) {
        // The order is validated first, so an unknown id throws before any view is detached or
        // removed.
        setRowOrder(newRowOrder);

        final List<View> visibleRows = getVisibleRows();

        // Rows are detached from whatever parent holds them, which after an earlier call may be a
        // pair container rather than this view. addView would refuse a child that still has a
        // parent.
        for (View rowView : visibleRows) {
            if (rowView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rowView.getParent()).removeView(rowView);
            }
        }
        // Everything after the first child is dropped, including the previous dividers and pair
        // containers, while the first child is kept. The guard leaves a view with zero or one
        // child untouched.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        // Orientation is read once per call, so switching between paired and single rows after a
        // rotation needs another call.
        boolean isInLandscapeMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isInLandscapeMode) {
            // In landscape two rows share one line
            for (int i = 0; i < visibleRows.size(); i += 2) {
                // The step is two: five visible rows give pairs (0,1) and (2,3) plus row 4 alone.
                // Each group gets one divider, so three dividers in all.
                addDivider();

                View row = visibleRows.get(i);
                if (i + 1 < visibleRows.size()) {
                    View nextRow = visibleRows.get(i + 1);
                    LinearLayout horizontalLayout = new LinearLayout(getContext());
                    horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // The direction is fixed to left-to-right so the placement of the two rows
                    // does not flip with the locale's layout direction.
                    horizontalLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);

                    horizontalLayout.setLayoutParams(new carbon.widget.LinearLayout.LayoutParams(
                            carbon.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            getRowContentHeight()
                    ));

                    // Zero width with weight 1 on both rows makes them split the container's width
                    // equally.
                    row.setLayoutParams(new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    nextRow.setLayoutParams(new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    // nextRow is added first, so in this left-to-right container the later row in
                    // the order sits on the left and the earlier row on the right.
                    horizontalLayout.addView(nextRow);
                    horizontalLayout.addView(row);
                    addView(horizontalLayout);
                } else {
                    // An odd last row in landscape takes the full width alone.
                    row.setLayoutParams(new carbon.widget.LinearLayout.LayoutParams(
                            carbon.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            getRowContentHeight()
                    ));
                    addView(row);
                }
            }
        } else {
            for (View row : visibleRows) {
                addDivider();
                // In portrait every row gets its own divider and a full-width slot of
                // getRowContentHeight.
                row.setLayoutParams(new carbon.widget.LinearLayout.LayoutParams(
                        carbon.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        getRowContentHeight()
                ));
                addView(row);
            }
        }
        requestLayout();
    }

    /**
     * Nothing happens if this view's parent is not a ViewGroup or if layout has a different
     * parent, including no parent at all. The current layout params are reused so the view keeps
     * its size after the move.
     */
    public final void placeAfter(final AlphaAnimatingLayout layout) {

        final ViewParent parent = getParent();

        if (parent instanceof ViewGroup) {

            final ViewGroup parentGroup = (ViewGroup) parent;

            if (getParent() == layout.getParent()) {

                // Any position after layout counts as done, even when not adjacent: with layout at
                // index 2 and this view at 5, nothing moves.
                if (parentGroup.indexOfChild(this) > parentGroup.indexOfChild(layout)) {

                    return;
                }

                final ViewGroup.LayoutParams params = getLayoutParams();

                // Removal shifts later children down, so layout's index is read after it. If this
                // view is at 0 and layout at 2, layout moves to 1 and this view is inserted at 2,
                // right after it.
                parentGroup.removeView(this);
                parentGroup.addView(this, parentGroup.indexOfChild(layout) + 1, params);
            }
        }
    }

    // Header
    public TextView title;
    /**
     * The widget fields from here on are assigned in onFinishInflate and are null before it.
     */
    public ImageView closeButton, resetButton;

    // deviceBrightness
    public SwitchButton deviceBrightnessSwitch;
    public TextView brightnessCheckboxTitle;

    // brightness
    public ImageButton decreaseBrightnessButton;
    public SeekBar brightnessSeekBar;
    public ImageButton increaseBrightnessButton;

    // Font selection
    public FrameLayout fontSpinnerContainer;
    public ImageView fontSpinnerArrow;
    public Spinner fontSpinner;

    // Font size
    public ImageButton decreaseFontSizeButton;
    public TextView fontSizeValue;
    public ImageButton increaseFontSizeButton;
    public TextView fontSizeTitle;

    // Line spacing
    public ImageButton decreaseLineSpacingButton;
    public TextView lineSpacingValue;
    public ImageButton increaseLineSpacingButton;
    public TextView lineSpacingTitle;

    //Justify
    public ImageView justifyIcon;
    public ImageView notJustifyIcon;
    public TextView paragraphTitle;

    // Titles and page number
    public TextView fontTitle;
    public TextView themeTitle;
    public TextView pageNumber;

    //Theme switcher (Persian)
    public OverlayImageFrame grayModeSwitch;
    /**
     * Theme switcher frames; each is an OverlayImageFrame whose second image starts invisible.
     */
    public OverlayImageFrame nightModeSwitch;
    public OverlayImageFrame sepiaModeSwitch;
    public OverlayImageFrame whiteModeSwitch;

    //Theme switcher (English)
    public OverlayImageFrame grayModeSwitchEnglish;
    public OverlayImageFrame nightModeSwitchEnglish;
    public OverlayImageFrame sepiaModeSwitchEnglish;
    public OverlayImageFrame whiteModeSwitchEnglish;
}
