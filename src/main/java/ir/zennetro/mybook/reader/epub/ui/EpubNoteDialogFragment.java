/*
 * Builds a note editor in code from its arguments: a row of colour circles from the theme's
 * highlight palette, a text field in the reader's font and size, and a save button.
 * setBundleArguments must run before the dialog is shown, since onCreateView requires the
 * arguments. The chosen index lives in colorIndex, which circle taps update and save passes on
 * with the text. Every way out reaches onDismiss, which reports the end to the delegate.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.privazo.privazo_epub.view.Circle;
import ir.quadebex.android.R;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.FontLoader;
import unnamed.NoteDialogListener;
import unnamed.ReaderTheme;

/**
 * Writes the note of a highlight: the note's text and the highlight's colour. Saving hands both to the reader,
 * which stores the highlight; picking a colour shows it on the page at once.
 */
public class EpubNoteDialogFragment extends DialogFragment {
    private static final String THEME = "THEME";
    private static final String FONT = "FONT";
    private static final String COLOR_INDEX = "COLOR_INDEX";
    private static final String TOP = "TOP";
    private static final String POINTER_LEFT = "POINTER_LEFT";
    private static final String TEXT_SIZE = "TEXT_SIZE";
    private static final String NOTE = "NOTE";

    /**
     * Not kept in the arguments, so a fragment recreated by the system has a null delegate until
     * setDelegate runs again; every callback is skipped while it is null.
     */
    private NoteDialogListener delegate;
    /**
     * Index into the theme's highlight palette; an index outside it selects no circle but is still
     * passed on by save.
     */
    private int colorIndex;
    private EditText noteText;
    private Circle[] circles;

    public void setDelegate(NoteDialogListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Stored as fragment arguments so they survive recreation; in onCreateView a null theme falls
     * back to "Default" and a null or empty font to the default typeface.
     */
    public void setBundleArguments(String theme, String font, int colorIndex, int top, int pointerLeft, float textSize, String note) {
        Bundle args = new Bundle();
        args.putString(THEME, theme);
        args.putString(FONT, font);
        args.putInt(COLOR_INDEX, colorIndex);
        args.putInt(TOP, top);
        args.putInt(POINTER_LEFT, pointerLeft);
        args.putFloat(TEXT_SIZE, textSize);
        args.putString(NOTE, note);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        ReaderTheme theme = EpubReaderActivity.getThemeFromProfile(args.getString(THEME, "Default"));
        // Read again on every view creation, so the selection restarts from the argument value
        // rather than from a colour picked in an earlier view.
        colorIndex = args.getInt(COLOR_INDEX);
        // 12 dp in pixels: at density 2.0 this is 24 px, used for padding and, halved, for the
        // side margins of the circles.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(theme.getSettingBackgroundColor(context));

        LinearLayout colors = new LinearLayout(context);
        colors.setGravity(Gravity.CENTER);
        int[] palette = theme.getHighlightColors();
        circles = new Circle[palette.length];
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < palette.length; i++) {
            Circle circle = new Circle(context);
            circle.setColor(palette[i]);
            if (i == colorIndex) circle.select();
            // Copied into a final local so each listener keeps its own position; a lambda cannot
            // capture the changing loop variable.
            final int index = i;
            circle.setOnClickListener(v -> selectColor(index));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(pad / 2, 0, pad / 2, pad);
            colors.addView(circle, lp);
            circles[i] = circle;
        }
        root.addView(colors);

        noteText = new EditText(context);
        noteText.setText(args.getString(NOTE, ""));
        noteText.setTextColor(theme.getMainTextColor(context));
        // Sizes are in sp and never below 12: an argument of 10 gives 12, a missing one gives 16.
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(12f, args.getFloat(TEXT_SIZE, 16f)));
        String font = args.getString(FONT);
        noteText.setTypeface(font == null || font.isEmpty() ? Typeface.DEFAULT : FontLoader.load(context, font));
        noteText.setMinLines(3);
        noteText.setHint(R.string.note_hint);
        root.addView(noteText);

        TextView save = new TextView(context);
        save.setText(R.string.note_save);
        save.setTextColor(theme.getSelectedColor(context));
        save.setPadding(pad, pad, pad, pad);
        save.setGravity(Gravity.END);
        save.setOnClickListener(v -> {
            // The delegate hears the save before the dismissal, so noteDialogSaveNoteClicked comes
            // before noteDialogDismissEnd; allowing state loss lets the dialog close even after
            // the host saved its state.
            if (delegate != null) delegate.noteDialogSaveNoteClicked(colorIndex, noteText.getText().toString());
            dismissAllowingStateLoss();
        });
        root.addView(save);
        return root;
    }

    /**
     * Keeps exactly one circle selected and reports the new index at once, before any save, so the
     * page can show the colour.
     */
    private void selectColor(int index) {
        colorIndex = index;
        for (int i = 0; i < circles.length; i++) {
            if (i == index) circles[i].select();
            else circles[i].deselect();
        }
        if (delegate != null) delegate.noteDialogColorIndexChanged(index);
    }

    /** Closes the dialog without saving. */
    public void close() {
        // Only acts while the fragment is added, so calling it on a dialog that is not shown does
        // nothing.
        if (isAdded()) dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for save, close and any other way the dialog goes away, so the delegate hears the
        // end in every case.
        super.onDismiss(dialog);
        if (delegate != null) delegate.noteDialogDismissEnd();
    }
}
