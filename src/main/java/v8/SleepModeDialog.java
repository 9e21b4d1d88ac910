/*
 * Lists every SleepMode as a single-choice item, labelled through labelOf, with the current mode
 * checked. A row's position is its mode's ordinal, so the tapped index maps straight back into the
 * values array. Any tap closes the dialog, and only a different mode reaches the listener.
 */
package v8;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ir.quadebex.android.R;
import ir.quadebex.android.model.enumeration.SleepMode;

/**
 * Lets the user pick the sleep timer: off, 15 minutes, 30 minutes or the end of the chapter. The
 * mode set now is checked when the dialog opens; a tap on another mode reports it and closes the
 * dialog.
 */
public class SleepModeDialog {

    public interface Listener {
        void onSleepModeSelected(SleepMode mode);
    }

    private final AlertDialog dialog;

    public SleepModeDialog(Context context, Listener listener, SleepMode currentMode) {
        SleepMode[] modes = SleepMode.values();
        CharSequence[] labels = new CharSequence[modes.length];
        // Labels follow the enum's declaration order, so reordering SleepMode reorders the rows
        // and the index of each choice.
        for (int i = 0; i < modes.length; i++) {
            labels[i] = context.getString(labelOf(modes[i]));
        }
        // A null current mode is shown as OFF, so tapping OFF then counts as no change.
        int checked = currentMode == null ? SleepMode.OFF.ordinal() : currentMode.ordinal();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.main_sleep_title)
                .setSingleChoiceItems(labels, checked, (d, which) -> {
                    d.dismiss();
                    // Tapping the checked row again only closes the dialog; the listener never
                    // hears of a choice that leaves the mode as it is.
                    if (which != checked && listener != null) {
                        listener.onSleepModeSelected(modes[which]);
                    }
                })
                .setNegativeButton(R.string.main_dialog_cancel, (d, which) -> d.dismiss())
                .create();
    }

    /**
     * The label of a mode, as the dialog lists it.
     */
    public static int labelOf(SleepMode mode) {
        switch (mode) {
            case FIFTEEN_MINUTES:
                return R.string.main_sleep_fifteen_minutes;
            case THIRTY_MINUTES:
                return R.string.main_sleep_thirty_minutes;
            case END_OF_CHAPTER:
                return R.string.main_sleep_end_of_chapter;
            case OFF:
            // A mode without its own case falls through to the off label.
            default:
                return R.string.main_sleep_off;
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
