/*
 * Both outcomes go to the fragment held by actions. The server's success message goes to onSent,
 * and the failure message goes to onSendFailed; nothing else happens here.
 */
package unnamed;

import ir.zennetro.mybook.fragments.SendBookSuggestionActions;

/** The answer to a book suggestion: the form closes when it was taken, or shows why not. */
public final class BookSuggestionCallback implements FieldsCallback {
    public final SendBookSuggestionActions actions;

    public BookSuggestionCallback(SendBookSuggestionActions actions) {
        this.actions = actions;
    }

    @Override
    public void onSuccessMessage(String message) {
        actions.fragment.onSent(message);
    }

    @Override
    public void onFailure(String message) {
        actions.fragment.onSendFailed(message);
    }
}
