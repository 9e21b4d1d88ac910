/*
 * A login callback that, once sign-in succeeds, repeats the read-state change on the library book
 * sheet. It passes the same read flag and follow-up runnable it was given. kind is stored, but
 * onLoggedIn does not branch on it.
 */
package unnamed;

import ir.zennetro.mybook.dialogfragments.LibraryBookBottomSheetDialogFragment;

/** Sets a book's read state again, with its follow-up, once the user signed in (kind 0 is the book sheet's). */
public final class ReadStateRetryAction implements LoginCallback {
    public final int kind;
    private final LibraryBookBottomSheetDialogFragment sheet;
    private final boolean read;
    private final Runnable deferredAction;

    public ReadStateRetryAction(int kind, LibraryBookBottomSheetDialogFragment sheet, boolean read, Runnable deferredAction) {
        this.kind = kind;
        this.sheet = sheet;
        this.read = read;
        this.deferredAction = deferredAction;
    }

    @Override
    public void onLoggedIn() {
        sheet.setReadState(read, deferredAction);
    }
}
