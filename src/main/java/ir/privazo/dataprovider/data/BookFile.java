/*
 * Holds one Realm-stored file record of a book. BookWrapper reads isSample and isAudio to choose a
 * text or audio file, and reads storagePath to tell whether the file is on the device. The book
 * back-link is transient, so Gson skips it when a BookWrapper is written to a Bundle, which keeps
 * the book-to-file cycle from recursing. Realm does not store it either.
 */
package ir.privazo.dataprovider.data;

import io.realm.RealmObject;
import unnamed.BookFileType;

/**
 * One file of a book: type 1 is the PDF, 2 its sample, 3 the EPUB (its content key comes wrapped in
 * base64), 4 its sample, 5 an audio file and 6 an audio preview. filePath names the file on the
 * server; storagePath is where it is kept on the device once downloaded.
 */
public class BookFile extends RealmObject {
    private int id;
    private int type;
    private String filePath;
    private String storagePath;
    private long size;
    private String wrappedKeyBase64;
    /** The book that lists this file; set when the book hands out its files. */
    transient BookWrapper book;

    public BookFile() {
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Every type except 1 and 2 maps to TYPE_EPUB, the audio types 5 and 6 included, so check
     * isAudio first when that matters.
     */
    public BookFileType getFileType() {
        return type == 1 || type == 2 ? BookFileType.TYPE_PDF : BookFileType.TYPE_EPUB;
    }

    /**
     * Package-private; BookWrapper uses it to pick the sample file or the full file.
     */
    boolean isSample() {
        return type == 2 || type == 4;
    }

    boolean isAudio() {
        return type == 5 || type == 6;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public long getSize() {
        return size;
    }

    public String getWrappedKeyBase64() {
        return wrappedKeyBase64;
    }

    public void setWrappedKeyBase64(String wrappedKeyBase64) {
        this.wrappedKeyBase64 = wrappedKeyBase64;
    }

    /**
     * Stays null until BookWrapper.getFileRefs has run on the owning book in this object's
     * lifetime.
     */
    public BookWrapper getBook() {
        return book;
    }
}
