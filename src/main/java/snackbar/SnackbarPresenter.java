/*
 * Builds a material Snackbar on the parent view, blanks its own look and adds a NewSnackMessage
 * into it as the visible content.
 */
package snackbar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ir.quadebex.android.ui.views.message.NewSnackMessage;
import ir.quadebex.android.util.KeyClass;

/**
 * Shows a message in a snackbar anchored on the given view, drawn as a NewSnackMessage in the
 * style of its MessageType.
 */
public class SnackbarPresenter {

    public void show(String text, MessageType messageType, View parent) {
        Snackbar snackbar = Snackbar.make(parent, text, Snackbar.LENGTH_LONG);
        // Replaces the LENGTH_LONG given to make with the app's KeyClass.TOAST_LENGTH_LONG.
        snackbar.setDuration(KeyClass.TOAST_LENGTH_LONG);
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // The transparent background and zero padding leave the NewSnackMessage's drawable as the
        // only visible box, reaching the edges.
        snackbarView.setBackgroundColor(Color.TRANSPARENT);
        snackbarView.setPadding(0, 0, 0, 0);
        // The snackbar's own text stays for accessibility but is not drawn.
        TextView snackbarText = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (snackbarText != null) {
            snackbarText.setVisibility(View.INVISIBLE);
        }
        NewSnackMessage message = new NewSnackMessage(parent.getContext());
        // The snackbar hides itself, so the message needs no timer of its own.
        message.show(text, messageType, 0);
        // Converts 48 dp to pixels and truncates: a density of 2.75 gives 132.
        message.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        // Added after the snackbar's own content, as wide as the snackbar and as tall as the
        // message needs.
        snackbarView.addView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        snackbar.show();
    }
}
