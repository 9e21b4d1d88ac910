/*
 * Realm record of one EPUB highlight. The position constructor builds it from the two ends of a
 * selection. setOwner then ties it to a book and an account, and the setters add colour, note and
 * creation date. The sync fields serverId, state and isChangesCommitted are written through their
 * own setters as the server's answers arrive. Only hasServerId reads serverId, so the rest of the
 * record is read field by field through the getters.
 */
package ir.privazo.dataprovider.data;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A highlight (and its note) in an EPUB book, from one text position (chapter, atom, offset) to
 * another. id is the device's; serverId is 0 until the server has it. state 1 marks a deleted
 * highlight that waits for the server to learn of it; isChangesCommitted is false while the server
 * lacks the last change.
 */
public class BookHighlight extends RealmObject {
    /**
     * The device-side id; it is never assigned in the constructors, so it stays 0 until setId
     * runs.
     */
    private int id;
    private int serverId;
    private int bookId;
    private int accountId;
    private int chapterIndex;
    private long startAtomId;
    private int startOffset;
    private long endAtomId;
    private int endOffset;
    private String filePath;
    private int colorIndex;
    private String note;
    private Date creationDate;
    /**
     * 0 by default. Only the value 1 is given a meaning, in the class comment.
     */
    private int state;
    /**
     * Starts false in both constructors, so a newly built highlight counts as not yet sent to the
     * server.
     */
    private boolean isChangesCommitted;

    /**
     * Realm needs a public no-argument constructor to create records.
     */
    public BookHighlight() {
    }

    /**
     * Leaves id, serverId, bookId, accountId, colorIndex and state at 0, and note and creationDate
     * null, until the setters run.
     */
    public BookHighlight(int chapterIndex, long startAtomId, int startOffset, long endAtomId, int endOffset, String filePath) {
        this.chapterIndex = chapterIndex;
        this.startAtomId = startAtomId;
        this.startOffset = startOffset;
        this.endAtomId = endAtomId;
        this.endOffset = endOffset;
        this.filePath = filePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads 0 as the marker for a record the server does not have yet; any other value, negative
     * included, counts as known.
     */
    public boolean hasServerId() {
        return serverId != 0;
    }

    /**
     * Sets both owner ids in one call, so a highlight is never tied to a book without an account.
     */
    public void setOwner(int bookId, int accountId) {
        this.bookId = bookId;
        this.accountId = accountId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public long getStartAtomId() {
        return startAtomId;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public long getEndAtomId() {
        return endAtomId;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Once set to a nonzero value, hasServerId returns true.
     */
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setChangesCommitted(boolean changesCommitted) {
        isChangesCommitted = changesCommitted;
    }
}
