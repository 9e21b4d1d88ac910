/*
 * Callbacks from a note dialog: color change, dismissal end, and save.
 */
package unnamed;

public interface NoteDialogListener {

    void noteDialogColorIndexChanged(int i);

    void noteDialogDismissEnd();

    void noteDialogSaveNoteClicked(int i, String str);
}
