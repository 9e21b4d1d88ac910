/*
 * Builds its whole view tree in code: a rounded card holding the colour row and the action row,
 * above a small pointer row, inside a vertical root. The root is measured once at the given width
 * to fix popupHeight, and the popup window is created non-focusable at that width. Taps go
 * straight to the HighlightMenuListener. popupX, popupY and pointerMargin compute placement from
 * anchorX and anchorY, so those fields must be set first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ir.privazo.privazo_epub.view.Circle;
import ir.privazo.privazo_epub.view.Triangle;

/**
 * The popup over a selection: a colour circle per highlight colour, note, share, quote and delete buttons, and
 * arrows to the previous and next highlight. It sits above the selection (anchorX, anchorY in window
 * coordinates) with its pointer under the selection's middle. In ink mode it has no colour circles.
 */
public class HighlightMenu {
    public final View anchorView;
    public final PopupWindow popupWindow;
    public final Binding binding;
    /**
     * One circle per theme highlight colour, or none in ink mode.
     */
    public final Circle[] circles;
    public final int popupWidth;
    /**
     * Index of the last tapped circle; stays 0, with no circle marked, until one is tapped.
     */
    public int selectedColorIndex;
    /**
     * Window coordinates of the point the popup sits above and points at.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Decide which arrows refresh shows.
     */
    public boolean hasPrevious;
    public boolean hasNext;
    /**
     * Measured once in the constructor; later changes to the content do not update it.
     */
    private final int popupHeight;
    /**
     * Pointer height in pixels; the pointer is twice as wide.
     */
    private final int pointerSize;

    /** The menu's views. */
    public static final class Binding {
        public final LinearLayout root;
        public final Triangle pointer;
        public final LinearLayout colorRow;
        public final TextView noteButton;
        public final TextView shareButton;
        public final TextView quoteButton;
        public final TextView deleteButton;
        public final ImageButton previousButton;
        public final ImageButton nextButton;

        Binding(LinearLayout root, Triangle pointer, LinearLayout colorRow, TextView noteButton, TextView shareButton,
                TextView quoteButton, TextView deleteButton, ImageButton previousButton, ImageButton nextButton) {
            this.root = root;
            this.pointer = pointer;
            this.colorRow = colorRow;
            this.noteButton = noteButton;
            this.shareButton = shareButton;
            this.quoteButton = quoteButton;
            this.deleteButton = deleteButton;
            this.previousButton = previousButton;
            this.nextButton = nextButton;
        }
    }

    public HighlightMenu(View anchorView, ReaderTheme theme, ReaderConfig config, int menuWidth,
                         HighlightMenuListener listener, boolean isNewSelection, boolean inkMode) {
        this.anchorView = anchorView;
        this.popupWidth = menuWidth;
        Context context = anchorView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by screen density: at density 2 the circles are 64 pixels and
        // pointerSize is 20.
        int circleSize = Math.round(32 * density);
        pointerSize = Math.round(10 * density);
        int panelColor = theme.getSettingBackgroundColor(context);
        int textColor = theme.getMainTextColor(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(panelColor);
        background.setCornerRadius(8 * density);
        card.setBackground(background);
        int pad = Math.round(8 * density);
        card.setPadding(pad, pad, pad, pad);

        LinearLayout colorRow = new LinearLayout(context);
        colorRow.setGravity(Gravity.CENTER);
        int[] colors = theme.getHighlightColors();
        // A zero-length array makes the loop add nothing, so ink mode has an empty colour row.
        circles = new Circle[inkMode ? 0 : colors.length];
        for (int i = 0; i < circles.length; i++) {
            Circle circle = new Circle(context);
            circles[i] = circle;
            circle.setColor(colors[i]);
            final int index = i;
            circle.setOnClickListener(v -> {
                // Deselecting every circle before selecting one keeps a single circle marked; the
                // listener hears the index after the menu has recorded it.
                for (Circle c : circles) c.deselect();
                circles[index].select();
                selectedColorIndex = index;
                listener.onHighlightColorSelected(index);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(circleSize, circleSize);
            lp.setMargins(pad / 2, 0, pad / 2, 0);
            colorRow.addView(circle, lp);
        }
        card.addView(colorRow);

        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.CENTER);
        ImageButton previous = arrow(context, android.R.drawable.ic_media_previous, textColor);
        previous.setOnClickListener(v -> listener.onPreviousHighlightClicked());
        TextView note = action(context, context.getString(ir.quadebex.android.R.string.highlight_menu_note), textColor);
        note.setOnClickListener(v -> listener.onHighlightNoteClicked());
        TextView share = action(context, context.getString(ir.quadebex.android.R.string.highlight_menu_share), textColor);
        share.setOnClickListener(v -> listener.onHighlightShareClicked());
        TextView quote = action(context, context.getString(ir.quadebex.android.R.string.highlight_menu_quote), textColor);
        quote.setOnClickListener(v -> listener.onHighlightQuoteClicked());
        TextView delete = action(context, context.getString(ir.quadebex.android.R.string.highlight_menu_delete), textColor);
        delete.setOnClickListener(v -> listener.onHighlightDeleteClicked());
        // Delete is gone for a new selection, which has no saved highlight to remove; GONE also
        // drops its space.
        delete.setVisibility(isNewSelection ? View.GONE : View.VISIBLE);
        ImageButton next = arrow(context, android.R.drawable.ic_media_next, textColor);
        next.setOnClickListener(v -> listener.onNextHighlightClicked());
        actions.addView(previous);
        actions.addView(note);
        actions.addView(share);
        actions.addView(quote);
        actions.addView(delete);
        actions.addView(next);
        card.addView(actions);

        Triangle pointer = new Triangle(context);
        pointer.setColor(panelColor);
        pointer.setRotation(180);
        // The card is the root's first child, which applyInkMode relies on.
        root.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout pointerRow = new FrameLayout(context);
        pointerRow.addView(pointer, new FrameLayout.LayoutParams(pointerSize * 2, pointerSize));
        root.addView(pointerRow);
        binding = new Binding(root, pointer, colorRow, note, share, quote, delete, previous, next);

        // Measuring at exactly menuWidth with unbounded height gives the full content height, card
        // plus pointer row, which popupY subtracts.
        root.measure(View.MeasureSpec.makeMeasureSpec(menuWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        popupHeight = root.getMeasuredHeight();
        // Not focusable, so touches outside the popup still reach the page.
        popupWindow = new PopupWindow(root, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setClippingEnabled(true);
        // Both flags start false, so the arrows start hidden.
        refresh();
    }

    private static ImageButton arrow(Context context, int icon, int color) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setColorFilter(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private static TextView action(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(color);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Shows or hides the arrows as hasPrevious and hasNext say. */
    public void refresh() {
        // INVISIBLE rather than GONE keeps the arrows' space, so the action row does not shift
        // when they appear.
        binding.previousButton.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        binding.nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
    }

    /** The popup's left edge: centred on the anchor, kept inside the anchor view. */
    public int popupX() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // Centred on anchorX, then clamped to the anchor view. With the view at x 0, width 1080
        // and popupWidth 600, anchorX 500 gives 200; anchorX 100 gives -200, raised to 0; anchorX
        // 1000 gives 700, lowered to 480.
        int x = anchorX - popupWidth / 2;
        return Math.max(location[0], Math.min(x, location[0] + anchorView.getWidth() - popupWidth));
    }

    /** The popup's top: above the anchor line, or at the anchor view's top when there is no room. */
    public int popupY() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // With the anchor view's top at 100 and popupHeight 300, anchorY 500 gives 200, while
        // anchorY 250 gives -50, raised to 100, so the popup may then cover the selection.
        return Math.max(location[1], anchorY - popupHeight);
    }

    /** The pointer's left margin inside the popup, so it points at anchorX. */
    public int pointerMargin() {
        // Clamped so the pointer stays inside the popup. With pointerSize 20, popupX 0 and anchorX
        // 100 the margin is 80; anchorX 10 gives -10, raised to 0.
        return Math.max(0, Math.min(anchorX - popupX() - pointerSize, popupWidth - 2 * pointerSize));
    }

    /** Ink screens get plain black on white. */
    public void applyInkMode() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(2, Color.BLACK);
        // Child 0 of the root is the card.
        binding.root.getChildAt(0).setBackground(background);
        binding.pointer.setColor(Color.BLACK);
    }

    public void dismiss() {
        // Dismissing only while showing makes repeated calls harmless.
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }
}
