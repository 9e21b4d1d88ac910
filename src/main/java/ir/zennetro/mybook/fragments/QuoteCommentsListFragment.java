/*
 * Inflates the quote-comments layout, gives its list a QuoteCommentsAdapter that holds this
 * fragment, and sends a typed comment through the repository API. The quote comes from
 * setBundleArguments, either through the field or, after the fragment is rebuilt, through the
 * arguments bundle. While a send is in flight, the sending flag and the disabled views block
 * another one. QuoteCommentsCallback receives this fragment and reaches its state through the
 * static getters and onSendFinished.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import ir.privazo.generics.base.BaseFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.quadebex.android.R;
import unnamed.QuoteItem;
import unnamed.SessionUtils;

/**
 * The comments on a quote, paged by the adapter as its loading row is reached, with a field to
 * send a comment of one's own (signed in): while it is sent the field and button wait.
 */
public class QuoteCommentsListFragment extends BaseFragment {
    public PrivazoAppRepository repository;
    public CommonServiceProxy commonServiceProxy;
    private QuoteItem quote;
    private QuoteCommentsAdapter adapter;
    private Binding binding;
    /**
     * True from the moment a send starts until onSendFinished; send returns early while it is set.
     */
    private boolean sending;

    /** The views the send callbacks touch. */
    public static final class Binding {
        public final ListView list;
        public final View sendButton;
        public final EditText commentInput;
        public final View sendProgress;

        Binding(View root) {
            list = root.findViewById(R.id.v10_list);
            sendButton = root.findViewById(R.id.v10_send);
            commentInput = root.findViewById(R.id.v10_input);
            sendProgress = root.findViewById(R.id.v10_progress);
        }
    }

    /**
     * Keeps the quote in two places: the field for this instance, and the Serializable argument
     * for a fragment the system rebuilds, where the field starts out null.
     */
    public void setBundleArguments(QuoteItem quote) {
        this.quote = quote;
        Bundle bundle = new Bundle();
        bundle.putSerializable("quote", quote);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        repository = mActivity.repository;
        commonServiceProxy = repository.proxy;
        if (quote == null) {
            quote = (QuoteItem) requireArguments().getSerializable("quote");
        }
        View root = inflater.inflate(R.layout.v10_quote_comments, container, false);
        binding = new Binding(root);
        adapter = new QuoteCommentsAdapter(this, requireContext());
        binding.list.setAdapter(adapter);
        binding.sendButton.setOnClickListener(v -> send());
        return root;
    }

    private void send() {
        String text = binding.commentInput.getText().toString().trim();
        // A second tap while sending, or text that is empty after trimming, such as three spaces,
        // sends nothing.
        if (sending || TextUtils.isEmpty(text)) {
            return;
        }
        // Signed out: the register sheet opens and the typed text stays in the field.
        if (!SessionUtils.isLoggedIn()) {
            ((unnamed.LibraryHostActivity) mActivity).startRegisterBottomSheetActivity(null);
            return;
        }
        // Set before the request so a quick second tap is stopped; the view changes lock the field
        // and swap the button for the progress view.
        sending = true;
        binding.sendButton.setEnabled(false);
        binding.sendButton.setVisibility(View.GONE);
        binding.commentInput.setEnabled(false);
        binding.sendProgress.setVisibility(View.VISIBLE);
        repository.api.sendQuoteComment(quote.id, text, new QuoteCommentsCallback(this));
    }

    public static QuoteItem getQuote(QuoteCommentsListFragment fragment) {
        return fragment.quote;
    }

    public static Binding getBinding(QuoteCommentsListFragment fragment) {
        return fragment.binding;
    }

    public static QuoteCommentsAdapter getAdapter(QuoteCommentsListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Only clears the flag; this method leaves the views as they are.
     */
    public static void onSendFinished(QuoteCommentsListFragment fragment) {
        fragment.sending = false;
    }

    public static void scrollToEnd(QuoteCommentsListFragment fragment) {
        // Does nothing before the view exists or when the list is empty; with 5 rows it selects
        // position 4, the last one.
        if (fragment.binding != null && fragment.adapter.getCount() > 0) {
            fragment.binding.list.setSelection(fragment.adapter.getCount() - 1);
        }
    }
}
