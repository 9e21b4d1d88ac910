/*
 * Realm record of one reading session, built in two steps. The five-argument constructor opens the
 * session and stamps startDate. stopRecord later fills in the close page and the duration. The
 * constructor leaves id at 0, so it is set separately through setId.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;

/**
 * One reading session of a book: the page it started on, the page it stopped on and how long it
 * lasted, in seconds. The sessions are kept until they are sent to the server.
 */
public class ReadingEvent extends RealmObject {
    private int id;
    private int userId;
    private int bookId;
    private String fileType;
    private String filePath;
    private long startDate;
    private String openPage;
    private String closePage;
    private long duration;

    public ReadingEvent() {
    }

    public ReadingEvent(int userId, int bookId, String fileType, String filePath, String openPage) {
        this.userId = userId;
        this.bookId = bookId;
        this.fileType = fileType;
        this.filePath = filePath;
        this.openPage = openPage;
        // Wall-clock milliseconds since the epoch, while duration is given in seconds, so the two
        // fields use different units.
        this.startDate = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Ends the session on the page, after the seconds it lasted. */
    public void stopRecord(String closePage, long duration) {
        this.closePage = closePage;
        this.duration = duration;
    }
}
