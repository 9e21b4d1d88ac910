/*
 * Implemented by the reader so the contents dialog can report the picked entry, either a chapter
 * item or a saved highlight, and the end of its closing.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookHighlight;

/** What the contents dialog (table of contents and highlights) tells the reader. */
public interface ReaderMenuListener {
    void contentDialogItemSelected(ContentItem item);

    void contentDialogItemSelected(BookHighlight highlight);

    void contentDialogDismissEnded();
}
