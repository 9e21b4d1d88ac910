/*
 * Reads a CopiedModel from the arguments, picks the reader theme it names and builds the card in
 * code: the passage, a line with the book and author, and copy and share buttons. Both buttons use
 * the model's shareText, so copied and shared text match, and both close the dialog.
 */
package ir.zennetro.mybook.reader.epub.ui.shareText;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.ReaderTheme;

/**
 * Shows a passage copied from the book as a card in the reader's theme (the passage, the book and its author) and
 * shares it as text or copies it. Its arguments hold the passage under "data" (a CopiedModel).
 */
public class SharedTextFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // The arguments must hold a CopiedModel under "data"; the code below reads its fields
        // directly.
        CopiedModel model = requireArguments().getParcelable("data");
        // A null theme name falls back to "Default".
        ReaderTheme theme = EpubReaderActivity.getThemeFromProfile(model.theme == null ? "Default" : model.theme);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(theme.getSettingBackgroundColor(context));
        TextView passage = new TextView(context);
        passage.setText(model.text);
        passage.setTextColor(theme.getMainTextColor(context));
        // TextView takes this size in sp.
        passage.setTextSize(18);
        root.addView(passage);
        TextView book = new TextView(context);
        // The author is joined with " - " only when non-empty, as in shareText: "B" and "C" give
        // "B - C", "B" and "" give "B".
        book.setText(model.author == null || model.author.isEmpty() ? model.bookTitle : model.bookTitle + " - " + model.author);
        book.setTextColor(theme.getSecondaryTextColor(context));
        book.setPadding(0, pad, 0, pad);
        root.addView(book);
        LinearLayout buttons = new LinearLayout(context);
        // Buttons sit at the end of the row, copy before share.
        buttons.setGravity(Gravity.END);
        TextView copy = button(context, getString(R.string.share_text_copy), theme);
        copy.setOnClickListener(v -> {
            // The clip is labelled with the book title and holds the same text the share button
            // sends; a short toast confirms it.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(model.bookTitle, model.shareText()));
            Toast.makeText(context, R.string.share_text_copied, Toast.LENGTH_SHORT).show();
            dismissAllowingStateLoss();
        });
        TextView share = button(context, getString(R.string.share_text_send), theme);
        share.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, model.shareText());
            // The chooser is titled with the book title.
            startActivity(Intent.createChooser(intent, model.bookTitle));
            dismissAllowingStateLoss();
        });
        buttons.addView(copy);
        buttons.addView(share);
        root.addView(buttons);
        return root;
    }

    /**
     * Builds each action as plain text in the theme's selected colour with 12 dp padding on every
     * side.
     */
    private static TextView button(Context context, String label, ReaderTheme theme) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(theme.getSelectedColor(context));
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
