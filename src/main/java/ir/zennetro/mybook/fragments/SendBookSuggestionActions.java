/*
 * Handles the send button of the book suggestion form. It calls prepareForSubmit, then rejects a
 * book name that is empty after trimming by showing an error. Otherwise it starts the progress
 * view and sends the name, author and publisher trimmed and the description as typed, with
 * BookSuggestionCallback taking the result.
 */
package ir.zennetro.mybook.fragments;

import ir.quadebex.android.R;

import unnamed.BookSuggestionCallback;

public final class SendBookSuggestionActions
{
	public final SendBookSuggestionFragment fragment;
	
	public SendBookSuggestionActions(final SendBookSuggestionFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onSendClicked() {
		SendBookSuggestionFragment.prepareForSubmit(this.fragment);
		// A name of only spaces trims to "" and is rejected like an empty one.
		if (SendBookSuggestionFragment.getBinding(this.fragment).bookNameInput.getText().toString().trim().equals((Object)"")) {
			SendBookSuggestionFragment.showError(this.fragment, this.fragment.getMActivity().getResources().getString(R.string.book_name_is_empty));
			return;
		}
		this.fragment.mActivity.startProgress();
		// The description is the only field sent without trimming.
		this.fragment.repository.api.sendBookSuggestion(SendBookSuggestionFragment.getBinding(this.fragment).bookNameInput.getText().toString().trim(), SendBookSuggestionFragment.getBinding(this.fragment).authorInput.getText().toString().trim(), SendBookSuggestionFragment.getBinding(this.fragment).publisherInput.getText().toString().trim(), SendBookSuggestionFragment.getBinding(this.fragment).descriptionInput.getText().toString(), new BookSuggestionCallback(this));
	}
}
