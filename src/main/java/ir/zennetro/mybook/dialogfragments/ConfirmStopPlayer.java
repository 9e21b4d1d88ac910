/*
 * Reuses the shared text dialog layout, titled with the book title from its arguments, and sends
 * the user's choice to one callback. The callback comes from the constructor or from
 * setOnChooseOption, and when it is null the dialog just closes.
 */
package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks whether the playing audio book ("bookTitle" argument) should stop before a reader opens:
 * the choice (true: stop it, false: keep it playing) goes to onChooseOption; closing the dialog
 * any other way chooses nothing.
 */
public class ConfirmStopPlayer extends DialogFragment {
    private Function1<Object, Unit> onChooseOption;

    /**
     * The empty constructor lets the framework recreate the dialog, and the callback must then be
     * set again through setOnChooseOption.
     */
    public ConfirmStopPlayer() {
    }

    public ConfirmStopPlayer(Function1<Object, Unit> onChooseOption) {
        this.onChooseOption = onChooseOption;
    }

    public void setOnChooseOption(Function1<Object, Unit> onChooseOption) {
        this.onChooseOption = onChooseOption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        // A missing argument or title becomes an empty string in the formatted title.
        String title = getArguments() != null ? getArguments().getString("bookTitle") : null;
        ((TextView) view.findViewById(R.id.v10_title)).setText(getString(R.string.v10_stop_player, title == null ? "" : title));
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> choose(true));
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> choose(false));
        return view;
    }

    /**
     * The dialog is dismissed before the callback runs, and the choice is boxed as a Boolean to
     * match the Object parameter.
     */
    private void choose(boolean stop) {
        dismiss();
        if (onChooseOption != null) {
            onChooseOption.invoke(stop);
        }
    }
}
