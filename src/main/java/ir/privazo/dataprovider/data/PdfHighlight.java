/*
 * Realm record of one PDF highlight: which book, account and page it belongs to, and its sync
 * state. setPulled takes on a server copy by setting id, book and account in one call.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;

/**
 * A highlight in a PDF book of one account. state 1 marks a deleted highlight that waits for the
 * server to learn of it; isChangesCommitted is false while the server lacks the last change.
 */
public class PdfHighlight extends RealmObject {
    private int id;
    private int bookId;
    private int accountId;
    private int page;
    private int state;
    private boolean isChangesCommitted;

    public PdfHighlight() {
    }

    public int getId() {
        return id;
    }

    /** The page the highlight is on, from 0. */
    public int getPage() {
        return page;
    }

    public void setChangesCommitted(boolean changesCommitted) {
        isChangesCommitted = changesCommitted;
    }

    /** Makes this the server's copy of a highlight of the book and account, with the device's id given. */
    public void setPulled(int id, int bookId, int accountId) {
        this.id = id;
        this.bookId = bookId;
        this.accountId = accountId;
        // Set to 0 rather than 1, so a pulled copy is never read as a deletion still owed to the
        // server.
        this.state = 0;
        this.isChangesCommitted = true;
    }
}
