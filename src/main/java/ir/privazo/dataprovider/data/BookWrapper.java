/*
 * Holds one book as Realm keeps it and adds the queries the library and the reader need. Its files
 * are reached through getFileRefs, which first points each BookFile back at this book.
 * getLocalFile, getDownloadId and the audio queries then decide what is on the device by checking
 * that each file's storagePath names a file that exists. When a fresh copy of the book arrives,
 * keepDeviceState must be called with the copy kept before, or file locations, keys, download ids
 * and reading progress are lost. serialize and deserialize carry the whole object between screens
 * as JSON in a Bundle.
 */
package ir.privazo.dataprovider.data;

import android.os.Bundle;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.RealmObject;
import unnamed.Book;
import unnamed.PageLocation;

/**
 * A book of the catalog or of the user's library, as the server sends it and the library keeps it.
 * type is "Audio" for audio books. ownershipState is 0 when the user has no copy, 1 when bought, 2
 * while borrowed on the subscription, and 10 for a borrowed book the server then reports as bought.
 * fileRefs are the book's files (see BookFile for their types).
 */
public class BookWrapper extends RealmObject {
    /**
     * A fixed key, so a bundle holds one book at a time: a second serialize into the same bundle
     * replaces the first.
     */
    private static final String BUNDLE_KEY = "BOOK_WRAPPER";

    /** One contributor of the book; type 1 is an author, other types translators, narrators and the like. */
    public static class Author {
        public String name;
        public int type;
    }

    private int id;
    private String refId;
    private String title;
    private String type;
    private String coverUri;
    private boolean rtl;
    private boolean showOverlay;
    private String sticker;
    private String publisher;
    private List<Author> authors;
    private float rating;
    private int pageCount;
    private long audioDuration;
    private String priceColor;
    private float price;
    private float beforeOffPrice;
    private float alternativePrice;
    private float alternativeBeforeOffPrice;
    private int ownershipState;
    private boolean sample;
    private boolean subscriptionAvailable;
    /**
     * Gson builds the object through the no-argument constructor, so JSON that lacks this field
     * leaves it true.
     */
    private boolean isVisible = true;
    private boolean read;
    private String doneDate;
    private boolean onDesk;
    private boolean bookmarked;
    private boolean captureBlocked;
    /**
     * A Boolean, so null stays distinct from false. It starts null, and keepDeviceState copies it
     * as it is.
     */
    private Boolean eventSent;
    private int defaultTab;
    private String shareText;
    private String highlightVersionNumber;
    private String epubLastReadPage;
    private int epubLastReadPageNumber;
    private String epubLastPage;
    /**
     * Starts at -1, the negative "never opened" value. JSON that lacks the field keeps it that
     * way.
     */
    private float readPortion = -1f;
    private String lastReadingPosition;
    private int lastReadingPositionType;
    private long lastOpenedDate;
    private long purchaseDate;
    /**
     * Both ids start at -1, meaning no download, and getDownloadId passes them out unchanged.
     */
    private int downloadId = -1;
    private int sampleDownloadId = -1;
    private List<BookFile> fileRefs;
    private List<LibraryUserCategory> categories;

    public BookWrapper() {
    }

    /** The book that serialize put in the bundle. */
    public static BookWrapper deserialize(Bundle bundle) {
        // A bundle without the key hands null to fromJson, which returns null instead of throwing.
        // The files' book links are not in the JSON, so they stay null until getFileRefs runs
        // again.
        return new Gson().fromJson(bundle.getString(BUNDLE_KEY), BookWrapper.class);
    }

    /** Puts this book in the bundle and returns the bundle. */
    public Bundle serialize(Bundle bundle) {
        // Gson writes every non-transient field, files and shelves included. The transient book
        // link in each file is skipped, so the cycle back to this object does not recurse.
        bundle.putString(BUNDLE_KEY, new Gson().toJson(this));
        return bundle;
    }

    public int getId() {
        return id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isAudioBook() {
        return "Audio".equals(type);
    }

    public String getCoverUri() {
        return coverUri;
    }

    public boolean isRtl() {
        return rtl;
    }

    public boolean isShowOverlay() {
        return showOverlay;
    }

    public String getSticker() {
        return sticker;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Always returns a new list, empty when the book has no authors or none of this type, so
     * changing it leaves the book untouched.
     */
    public List<Author> getAuthorListByType(int type) {
        List<Author> list = new ArrayList<>();
        if (authors != null) {
            for (Author author : authors) {
                if (author.type == type) {
                    list.add(author);
                }
            }
        }
        return list;
    }

    /** The names of the contributors of the type, joined by commas. */
    public String getSingleAuthorStringByType(int type) {
        StringBuilder names = new StringBuilder();
        for (Author author : getAuthorListByType(type)) {
            // The separator goes before every name except the first, so one contributor gives just
            // that name and none gives an empty string.
            if (names.length() > 0) {
                names.append("، ");
            }
            names.append(author.name);
        }
        return names.toString();
    }

    /** The authors line of the book details, or null when the book names no author. */
    public String getBookDetailsAuthorsStatement() {
        // Type 1 is the author type. The empty string that no match produces is turned into null
        // here.
        String names = getSingleAuthorStringByType(1);
        return names.isEmpty() ? null : names;
    }

    /** Pages of a text book, 0 when unknown. */
    public int getPageCount() {
        return pageCount;
    }

    /** Length of an audio book in hours (the server gives seconds), 0 when unknown. */
    public double getAudioDurationHours() {
        // Divides by 3600.0 so the result keeps its fraction: 5400 seconds gives 1.5 hours, not 1.
        return audioDuration / 3600.0;
    }

    public float getRating() {
        return rating;
    }

    public String getPriceColor() {
        return priceColor;
    }

    /** The price in the alternative currency when that is in use, else in the default one. */
    public float getCurrentPrice(boolean alternativeCurrency) {
        // Both prices are stored side by side; the flag only chooses which field is read, and no
        // conversion takes place.
        return alternativeCurrency ? alternativePrice : price;
    }

    /** The price before the discount, 0 when there is no discount. */
    public float getCurrentBeforeOffPrice(boolean alternativeCurrency) {
        return alternativeCurrency ? alternativeBeforeOffPrice : beforeOffPrice;
    }

    public void setOwnershipState(int ownershipState) {
        this.ownershipState = ownershipState;
    }

    /**
     * Any nonzero state counts, so a borrowed book (2) has an owner even though isMine is false.
     */
    public boolean hasOwner() {
        return ownershipState != 0;
    }

    public boolean isMine() {
        // State 10 counts as the user's own, exactly like a purchase (1).
        return ownershipState == 1 || ownershipState == 10;
    }

    public boolean isBorrowed() {
        return ownershipState == 2;
    }

    public boolean isSample() {
        return sample;
    }

    public boolean isSubscriptionAvailable() {
        return subscriptionAvailable;
    }

    /** False once the user moved the book to the archive. */
    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** When the user finished the book, as the server writes the date; null while unread. */
    public String getDoneDate() {
        return doneDate;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isOnDesk() {
        return onDesk;
    }

    public void setOnDesk(boolean onDesk) {
        this.onDesk = onDesk;
    }

    public boolean isCaptureBlocked() {
        return captureBlocked;
    }

    public void setCaptureBlocked(boolean captureBlocked) {
        this.captureBlocked = captureBlocked;
    }

    public Boolean getEventSent() {
        return eventSent;
    }

    public void setEventSent(Boolean eventSent) {
        this.eventSent = eventSent;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public String getShareText() {
        return shareText;
    }

    /** The version of the book's highlights on the server the device holds, null before the first pull. */
    public String getHighlightVersionNumber() {
        return highlightVersionNumber;
    }

    public void setHighlightVersionNumber(String highlightVersionNumber) {
        this.highlightVersionNumber = highlightVersionNumber;
    }

    public String getEpubLastReadPage() {
        return epubLastReadPage;
    }

    /** Keeps where the reader stopped (the reader's encoding of it) and the number of that page. */
    public void updateLastReadPage(String encodedPosition, int pageNumber) {
        epubLastReadPage = encodedPosition;
        epubLastReadPageNumber = pageNumber;
    }

    /** Keeps the page the reader shows last, to open the book there again. */
    public void setEpubLastPage(PageLocation page) {
        // Stores the page as its toString text, which getReadPortionPage parses back, so the two
        // forms must round-trip.
        epubLastPage = page == null ? null : page.toString();
    }

    /** The page kept by setEpubLastPage, or null when the book was not read yet. */
    public PageLocation getReadPortionPage() {
        // Parses the stored text again on every call; nothing is cached.
        return PageLocation.parse(epubLastPage);
    }

    /** True while the last read page is kept the old way, as a page number. */
    public boolean isOldEpubPortion() {
        // A value made only of digits, such as "42", is the old form, while any value containing
        // other characters is not.
        return epubLastReadPage != null && epubLastReadPage.matches("\\d+");
    }

    /** The part of the book read, 0 to 1; negative when it was never opened. */
    public float getReadPortion() {
        return readPortion;
    }

    public void setReadPortion(float readPortion) {
        this.readPortion = readPortion;
    }

    /** The reading position the server keeps for the book, and its kind. */
    public void setLastPosition(String lastReadingPosition, int type) {
        this.lastReadingPosition = lastReadingPosition;
        this.lastReadingPositionType = type;
    }

    public void setLastOpenedDate() {
        // Stamps the current time in milliseconds since the epoch, taken from the device clock.
        lastOpenedDate = new Date().getTime();
    }

    /** When the book was last opened, in milliseconds; 0 when never. */
    public long getLastOpenedDate() {
        return lastOpenedDate;
    }

    /** When the user bought or borrowed the book, in milliseconds. */
    public long getPurchaseDate() {
        return purchaseDate;
    }

    /** The study bar's record of this book, at the page and portion reached. */
    public Book asStudyBarBook(String pageLocation, float readPortion) {
        // Passes the borrowed flag rather than the ownership state, and takes the page and portion
        // from the caller instead of from this book's own fields.
        return new Book(id, title, coverUri, isAudioBook(), isBorrowed(), sample, pageLocation, readPortion);
    }

    /** The user's shelves the book is on. */
    public List<LibraryUserCategory> getCategories() {
        return categories;
    }

    /** Puts the book on these of the user's shelves, and on no other. */
    public void setCategories(List<LibraryUserCategory> categories) {
        // Replaces the list reference outright: shelves missing from the new list are dropped, not
        // merged.
        this.categories = categories;
    }

    /** The book's files, each knowing this book. */
    public List<BookFile> getFileRefs() {
        // The back-link is transient, so it is set again on every call; it is lost whenever the
        // object comes back from a Bundle. The list itself is returned, not a copy, so changing it
        // changes the book.
        if (fileRefs != null) {
            for (BookFile file : fileRefs) {
                file.book = this;
            }
        }
        return fileRefs;
    }

    /** The text file (the sample when sample is set) of the book, downloaded or not. */
    public BookFile getLocalFile(boolean sample) {
        // Calls getFileRefs to set the back-links, then walks the field directly. Audio files are
        // skipped, so an audio-only book gives null, and when several files fit, the first one in
        // the list wins.
        if (getFileRefs() != null) {
            for (BookFile file : fileRefs) {
                if (!file.isAudio() && file.isSample() == sample) {
                    return file;
                }
            }
        }
        return null;
    }

    /** 1 when the full text is on the device, else 2 when its sample is, else 0. */
    public int getPresentFileFilter() {
        // The full text is checked first: a book with both the full text and the sample on the
        // device gives 1, never 2.
        if (isOnDevice(getLocalFile(false))) {
            return 1;
        }
        return isOnDevice(getLocalFile(true)) ? 2 : 0;
    }

    /**
     * Whether the book is in the group: 1, its full text is on the device; 2, it is a sample; 4, its
     * sample file is on the device. Groups add up, and a book matches a sum when it is in any of them.
     */
    public boolean matchWithFilter(int filter) {
        // Example: full text on the device, not a sample, and no sample file gives groups 1. A
        // filter of 6 (2|4) does not match it, while 5 does. A filter of 0 never matches any book.
        int groups = (isOnDevice(getLocalFile(false)) ? 1 : 0) | (sample ? 2 : 0) | (isOnDevice(getLocalFile(true)) ? 4 : 0);
        return (groups & filter) != 0;
    }

    /** -2 when the text (or its sample) is already on the device, else its download id, -1 for none. */
    public int getDownloadId(boolean sample) {
        // The device check comes first, so a finished download reports -2 even while its stored id
        // is still set.
        if (isOnDevice(getLocalFile(sample))) {
            return -2;
        }
        return sample ? sampleDownloadId : downloadId;
    }

    /**
     * Takes over what only the device knows of the book from the copy it kept (the server's copy
     * lacks it): where its files are and their keys, its downloads, and where the user is in it.
     */
    public void keepDeviceState(BookWrapper kept) {
        // kept must not be null, because its fields are read directly. When the new copy has no
        // files, the kept list is taken whole. Otherwise files are matched by id, each new file
        // against every kept one. A new file with no kept match keeps what it came with, and a
        // kept file the new copy lacks is dropped.
        if (kept.fileRefs != null) {
            if (fileRefs == null) {
                fileRefs = kept.fileRefs;
            } else {
                for (BookFile file : fileRefs) {
                    for (BookFile keptFile : kept.fileRefs) {
                        if (keptFile.getId() == file.getId()) {
                            file.setStoragePath(keptFile.getStoragePath());
                            file.setWrappedKeyBase64(keptFile.getWrappedKeyBase64());
                        }
                    }
                }
            }
        }
        // These fields are copied unconditionally, so the kept values overwrite whatever the new
        // copy carried; sample, captureBlocked and onDesk also come from the kept copy.
        downloadId = kept.downloadId;
        sampleDownloadId = kept.sampleDownloadId;
        sample = kept.sample;
        lastOpenedDate = kept.lastOpenedDate;
        readPortion = kept.readPortion;
        epubLastReadPage = kept.epubLastReadPage;
        epubLastReadPageNumber = kept.epubLastReadPageNumber;
        epubLastPage = kept.epubLastPage;
        lastReadingPosition = kept.lastReadingPosition;
        lastReadingPositionType = kept.lastReadingPositionType;
        captureBlocked = kept.captureBlocked;
        eventSent = kept.eventSent;
        onDesk = kept.onDesk;
    }

    /** Keeps the id of the download of the text (or of its sample). */
    public void setDownloadId(boolean sample, int downloadId) {
        // The flag picks the same field that getDownloadId reads for that flag.
        if (sample) {
            sampleDownloadId = downloadId;
        } else {
            this.downloadId = downloadId;
        }
    }

    public List<BookFile> getAudioFilesOnLocal() {
        List<BookFile> files = new ArrayList<>();
        if (getFileRefs() != null) {
            for (BookFile file : fileRefs) {
                // Types 5 and 6 both count as audio, so a downloaded preview is listed along with
                // the full audio.
                if (file.isAudio() && isOnDevice(file)) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public List<BookFile> getAudioFileOnServer() {
        List<BookFile> files = new ArrayList<>();
        if (getFileRefs() != null) {
            for (BookFile file : fileRefs) {
                // Only type 5 counts here, so previews (6) never hold back
                // areAudioFilesDownloaded.
                if (file.getType() == 5) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    public boolean hasAudioFileOnLocal() {
        return !getAudioFilesOnLocal().isEmpty();
    }

    /** True when every audio file of the book is on the device. */
    public boolean areAudioFilesDownloaded() {
        List<BookFile> onServer = getAudioFileOnServer();
        // An empty server list returns false before containsAll is reached, which would be true
        // for an empty list. Both lists are built from the objects of the same fileRefs list.
        return !onServer.isEmpty() && getAudioFilesOnLocal().containsAll(onServer);
    }

    public boolean hasPreviewOnServer() {
        if (getFileRefs() != null) {
            for (BookFile file : fileRefs) {
                // Any type 6 file counts, whether it has been downloaded or not.
                if (file.getType() == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isOnDevice(BookFile file) {
        // A storagePath that is set but whose file was deleted counts as absent, so a stale path
        // alone never makes a file downloaded. The check touches the file system on every call.
        return file != null && file.getStoragePath() != null && new File(file.getStoragePath()).exists();
    }
}
