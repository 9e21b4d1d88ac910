/*
 * newInstance stores the book id and passage as arguments; onCreateView builds the passage field,
 * send button and progress bar and keeps them in binding. A tap on send trims the passage into
 * quote, swaps the button for the progress bar and posts it through the host activity's repository
 * with a TaggedHandler on this fragment. finishProgress brings the button back, shareQuote shares
 * quote and closes, and bindingOf and quoteOf let outside code reach the views and the quote.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.Quote;
import unnamed.TaggedHandler;

/**
 * Sends a highlighted passage of a book as a quote: the passage can be trimmed, is posted to the server, and once
 * the server kept it (TaggedHandler type 19) goes out through the system's share sheet, tagged with the book's id
 * and the quote's id.
 */
public class SendQuoteFragment extends DialogFragment {
    private static final String BOOK_ID = "BOOK_ID";
    private static final String QUOTE = "QUOTE";

    /** The quote's views: the passage, the send button and the progress shown while it is sent. */
    public static final class Binding {
        public final FrameLayout root;
        public final EditText quoteText;
        public final TextView sendButton;
        public final ProgressBar progress;

        Binding(FrameLayout root, EditText quoteText, TextView sendButton, ProgressBar progress) {
            this.root = root;
            this.quoteText = quoteText;
            this.sendButton = sendButton;
            this.progress = progress;
        }
    }

    /**
     * Lives with the fragment object, not in the arguments; text is set on send, and id is added
     * to the share only when non-null.
     */
    private final Quote quote = new Quote();
    /**
     * Null until onCreateView runs, so bindingOf may return null.
     */
    private Binding binding;

    public static SendQuoteFragment newInstance(int bookId, String quote) {
        SendQuoteFragment fragment = new SendQuoteFragment();
        Bundle args = new Bundle();
        args.putInt(BOOK_ID, bookId);
        args.putString(QUOTE, quote);
        fragment.setArguments(args);
        return fragment;
    }

    public static Binding bindingOf(SendQuoteFragment fragment) {
        return fragment.binding;
    }

    public static Quote quoteOf(SendQuoteFragment fragment) {
        return fragment.quote;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        EditText quoteText = new EditText(context);
        quoteText.setText(requireArguments().getString(QUOTE, ""));
        root.addView(quoteText);
        TextView send = new TextView(context);
        send.setText(R.string.send_quote);
        send.setGravity(Gravity.END);
        send.setPadding(pad, pad, pad, pad);
        root.addView(send);
        ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress);
        frame.addView(root);
        binding = new Binding(frame, quoteText, send, progress);
        send.setOnClickListener(v -> {
            String text = quoteText.getText().toString().trim();
            // An empty or whitespace passage sends nothing and leaves the button in place.
            if (text.isEmpty()) return;
            quote.text = text;
            // Hiding the button keeps a second tap from posting the quote again until
            // finishProgress shows it.
            send.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            // The host must be an EpubReaderActivity, or the cast throws; the book id comes from
            // the arguments and the text is the trimmed passage.
            EpubReaderActivity.getRepository((EpubReaderActivity) requireActivity()).api
                    .sendQuote(requireArguments().getInt(BOOK_ID), text, new TaggedHandler(this, 19));
        });
        return frame;
    }

    /** Ends the progress of a send: the send button is back. */
    public void finishProgress() {
        // Returns early when no view has been built.
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        binding.sendButton.setVisibility(View.VISIBLE);
    }

    /** Shares the quote through the system's share sheet and closes. */
    public static void shareQuote(SendQuoteFragment fragment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, fragment.quote.text);
        intent.putExtra("book_id", fragment.requireArguments().getInt(BOOK_ID));
        // The book id is always attached; the quote id only when it is set.
        if (fragment.quote.id != null) {
            intent.putExtra("quote_id", fragment.quote.id);
        }
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.send_quote)));
        // Allows state loss so closing works even after the host has saved its state.
        fragment.dismissAllowingStateLoss();
    }
}
