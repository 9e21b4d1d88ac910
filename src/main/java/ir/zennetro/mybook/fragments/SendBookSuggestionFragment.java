/*
 * Holds the book-suggestion form's binding and passes the send button to
 * SendBookSuggestionActions, which is built with this fragment. The static getBinding,
 * prepareForSubmit and showError give that object access to the form. onSent and onSendFailed are
 * the two ways a send ends: both stop the activity's progress, then either close the form or show
 * the error under it.
 */
package ir.zennetro.mybook.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ir.privazo.generics.base.BaseFragment;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import unnamed.FragmentSendBookSuggestionBinding;
import unnamed.Toaster;

/** The form that suggests a book to the store: its name (required), author, publisher, why. */
public class SendBookSuggestionFragment extends BaseFragment {
    public PrivazoAppRepository repository;
    private FragmentSendBookSuggestionBinding binding;
    /**
     * Built with the fragment before any view exists; it reaches the form later through
     * getBinding, which returns null until onCreateView.
     */
    private final SendBookSuggestionActions actions = new SendBookSuggestionActions(this);

    public static FragmentSendBookSuggestionBinding getBinding(SendBookSuggestionFragment fragment) {
        return fragment.binding;
    }

    /** Clears the last error before the form is checked again. */
    public static void prepareForSubmit(SendBookSuggestionFragment fragment) {
        fragment.binding.errorText.setVisibility(View.GONE);
    }

    public static void showError(SendBookSuggestionFragment fragment, String message) {
        fragment.binding.errorText.setText(message);
        fragment.binding.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, so it is in place before the view is built and before any send.
        repository = mActivity.repository;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSendBookSuggestionBinding.inflate(inflater, container);
        binding.sendButton.setOnClickListener(v -> actions.onSendClicked());
        return binding.root;
    }

    /** The suggestion was taken: the form closes. */
    public void onSent(String message) {
        // Progress stops first, so the spinner stops even when the fragment has already left.
        mActivity.stopProgress();
        if (message != null && !message.isEmpty()) Toaster.INSTANCE.showSuccess(mActivity, message);
        // Dispatches a back press to leave the form, but only while the fragment is still added.
        if (isAdded()) mActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    public void onSendFailed(String message) {
        mActivity.stopProgress();
        if (isAdded()) showError(this, message);
    }
}
