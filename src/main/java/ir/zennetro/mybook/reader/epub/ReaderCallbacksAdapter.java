/*
 * Implements both listener interfaces and forwards each callback to the reader activity, mostly
 * through its static access methods. The book-loading callbacks pass straight through. The
 * highlight menu callbacks first look at the activity's current highlight, which is null while the
 * selection is not yet saved.
 */
package ir.zennetro.mybook.reader.epub;

import ir.privazo.dataprovider.data.BookHighlight;
import ir.zennetro.mybook.reader.epub.ui.SendQuoteFragment;
import unnamed.EpubListener;
import unnamed.HighlightMenuListener;

/**
 * Passes the controller's book-loading results and the highlight menu's actions on to the reader.
 */
public class ReaderCallbacksAdapter implements EpubListener, HighlightMenuListener {
    private final EpubReaderActivity activity;

    public ReaderCallbacksAdapter(EpubReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookLoaded() {
        activity.onBookLoaded();
    }

    @Override
    public void onBookFailOpen() {
        activity.onBookFailOpen();
    }

    /** Picking a colour saves the selection as a highlight in that colour, keeping its note. */
    @Override
    public void onHighlightColorSelected(int colorIndex) {
        BookHighlight highlight = EpubReaderActivity.getCurrentHighlight(activity);
        // A missing highlight and a null note both give an empty string, so saving never receives
        // a null note.
        String note = highlight == null || highlight.getNote() == null ? "" : highlight.getNote();
        activity.noteDialogSaveNoteClicked(colorIndex, note);
    }

    @Override
    public void onHighlightNoteClicked() {
        EpubReaderActivity.accessShowNoteView(activity, EpubReaderActivity.getCurrentHighlight(activity), true);
    }

    @Override
    public void onHighlightShareClicked() {
        EpubReaderActivity.accessShareText(activity);
    }

    /** A saved highlight is sent as a quote of the book; an unsaved selection is shared as text. */
    @Override
    public void onHighlightQuoteClicked() {
        BookHighlight highlight = EpubReaderActivity.getCurrentHighlight(activity);
        if (highlight == null) {
            // An unsaved selection has no stored highlight to quote, so it falls back to sharing
            // the text.
            EpubReaderActivity.accessShareText(activity);
            return;
        }
        SendQuoteFragment fragment = SendQuoteFragment.newInstance(EpubReaderActivity.getBookId(activity),
                EpubReaderActivity.accessHighlightToContentText(activity, highlight));
        // The fragment is stored on the activity before it is shown.
        EpubReaderActivity.setSendQuoteFragment(activity, fragment);
        fragment.show(activity.getSupportFragmentManager(), "SendQuoteFragment");
        // The selection is hidden only after the quote dialog is shown.
        activity.safeHideCurrentSelection();
    }

    /** A highlight with a note asks first; one without goes at once. */
    @Override
    public void onHighlightDeleteClicked() {
        BookHighlight highlight = EpubReaderActivity.getCurrentHighlight(activity);
        // A note of only spaces counts as empty: "  " trims to "", so the highlight is deleted
        // without asking.
        if (highlight != null && highlight.getNote() != null && !highlight.getNote().trim().isEmpty()) {
            EpubReaderActivity.accessShowConfirmNoteRemoveView(activity);
        } else {
            EpubReaderActivity.accessDeleteCurrentHighlight(activity);
        }
    }

    @Override
    public void onPreviousHighlightClicked() {
        // The selection is hidden first, so it does not stay on the page being left.
        activity.safeHideCurrentSelection();
        activity.navigateToPreviousHighlight();
    }

    @Override
    public void onNextHighlightClicked() {
        activity.safeHideCurrentSelection();
        activity.navigateToNextHighlight();
    }
}
