/*
 * Holds one audiobook's identity, authors, chapters, download progress and playback resume point,
 * and passes between Android components as a Parcelable. Equality and hashing rest only on the
 * numeric identifier, so two instances with different titles or progress still match.
 * clearForDownloadingAudioBook zeroes the progress counters and marks every chapter as not
 * downloaded. writeToParcel and the Parcel constructor must keep the same field order. Only part
 * of the state travels through the Parcel, and the rest comes back at its constructor default.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Objects of this class represent AudioBooks
 */

public class AudioBook implements Parcelable {

    /**
     * Numeric key that equals and hashCode compare, kept apart from the string audioBookId.
     */
    private Integer identifier;
    private String audioBookId;
    private String title;
    /**
     * Integer state code that starts at 0 and goes back to 0 in clearForDownloadingAudioBook;
     * callers set any other value.
     */
    private Integer localDownloadedState;
    private List<Author> authors;
    private List<AudioBookChapter> chapters;
    private Integer loadedChaptersNumbers;
    /**
     * Byte counters for download progress; clearForDownloadingAudioBook keeps totalFileSize and
     * zeroes the other two, and bytesNotCompleted is not parceled.
     */
    private long totalFileSize;
    private long bytesDownloaded;
    private long bytesNotCompleted;
    /**
     * Playback resume point: currentPlayedChapterNumber travels through the Parcel, but
     * currentPlayedChapterId and lastTrackPosition do not.
     */
    private Integer currentPlayedChapterNumber;
    private String currentPlayedChapterId;
    private long lastTrackPosition;
    private String duration;
    private String needDeleteChapterLaterId;
    private Boolean needReloadBook;
    private int speedDownload;

    /**
     * Gives every counter and flag a non-null starting value, so the Integer and Boolean getters
     * return 0 or false rather than null; identifier, audioBookId, title, authors and chapters
     * stay null until set.
     */
    public AudioBook() {
        localDownloadedState = 0;
        loadedChaptersNumbers = 0;
        currentPlayedChapterNumber = 0;
        currentPlayedChapterId = null;
        totalFileSize = 0;
        bytesDownloaded = 0;
        bytesNotCompleted = 0;
        lastTrackPosition = 0;
        duration = null;
        needDeleteChapterLaterId = null;
        needReloadBook = false;
        speedDownload = 0;
    }

    /**
     * Prepares the book for a fresh download by zeroing progress, playback position and speed, and
     * by clearing each chapter's downloaded flag. totalFileSize, identity and the chapter list
     * itself are left as they are. A null or empty chapter list skips the loop.
     */
    public void clearForDownloadingAudioBook(){
        currentPlayedChapterNumber = 0;
        lastTrackPosition = 0;
        localDownloadedState = 0;
        bytesDownloaded = 0;
        bytesNotCompleted = 0;
        loadedChaptersNumbers = 0;
        speedDownload = 0;
        if(chapters!=null && chapters.size()>0)
            for(AudioBookChapter audioBookChapter:chapters){
                audioBookChapter.setDownloded(false);
            }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AudioBook)) {
            return false;
        }
        AudioBook asd = (AudioBook) obj;
        // Equality rests only on identifier, and Integer.compare unboxes both values, so both
        // books need a non-null identifier at this point.
        return Integer.compare(identifier, asd.identifier) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same identifier that equals compares, so equal books share a hash; a null
        // identifier hashes to 0.
        return identifier != null ? identifier.hashCode() : 0;
    }

    public Integer getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Integer _identifier) {
        this.identifier = _identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String _title) {
        this.title = _title;
    }

    public String getAudioBookId() {
        return audioBookId;
    }

    public void setAudioBookId(String id) {
        audioBookId = id;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authorsList) {
        authors = authorsList;
    }

    public Integer getLocalDownloadedState() {
        return localDownloadedState;
    }

    public void setLocalDownloadedState(Integer state) {
        this.localDownloadedState = state;
    }

    public List<AudioBookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<AudioBookChapter> _chapters) {
        this.chapters = _chapters;
    }

    public Integer getLoadedChaptersNumbers() {
        return loadedChaptersNumbers;
    }

    public void setLoadedChaptersNumbers(Integer _loadedChaptersNumbers) {
        this.loadedChaptersNumbers = _loadedChaptersNumbers;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public void setBytesDownloaded(long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    public long getBytesNotCompleted() {
        return bytesNotCompleted;
    }

    public void setBytesNotCompleted(long bytesNotCompleted) {
        this.bytesNotCompleted = bytesNotCompleted;
    }


    public Integer getCurrentPlayedChapterNumber() {
        return currentPlayedChapterNumber;
    }

    public void setCurrentPlayedChapterNumber(Integer currentPlayedChapterNumber) {
        this.currentPlayedChapterNumber = currentPlayedChapterNumber;
    }

    public String getCurrentPlayedChapterId() {
        return currentPlayedChapterId;
    }

    public void setCurrentPlayedChapterId(String currentPlayedChapterId) {
        this.currentPlayedChapterId = currentPlayedChapterId;
    }

    public long getLastTrackPosition() {
        return lastTrackPosition;
    }

    public void setLastTrackPosition(long lastTrackPosition) {
        this.lastTrackPosition = lastTrackPosition;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getNeedDeleteChapterLaterId() {
        return needDeleteChapterLaterId;
    }

    public void setNeedDeleteChapterLaterId(String needDeleteChapterLaterId) {
        this.needDeleteChapterLaterId = needDeleteChapterLaterId;
    }

    public Boolean getNeedReloadBook() {
        return needReloadBook;
    }

    public void setNeedReloadBook(Boolean needReloadBook) {
        this.needReloadBook = needReloadBook;
    }

    /**
     * Linear scan that returns the index of the first chapter whose id matches while ignoring
     * case, or -1 when none matches; for example, ids A, B, c searched with C return 2. chapters
     * must be set and every chapter id must be non-null.
     */
    public int getChapterNumber(AudioBookChapter audioBookChapter) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapterId().equalsIgnoreCase(audioBookChapter.getChapterId())) return i;
        }
        return -1;
    }

    public int getSpeedDownload() {
        return speedDownload;
    }

    public void setSpeedDownload(int speedDownload) {
        this.speedDownload = speedDownload;
    }

    @Override
    public String toString() {
        return "AudioBook {audioBookId=" + audioBookId +
                ", localDownloadedState=" + localDownloadedState +"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only identity, title, state, chapter count, two byte counters, current chapter
     * number, chapters and authors, and the Parcel constructor must read them back in exactly this
     * order. Nullable Integers go through writeValue, so a null survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.identifier);
        dest.writeString(this.audioBookId);
        dest.writeString(this.title);
        dest.writeValue(this.localDownloadedState);
        dest.writeValue(this.loadedChaptersNumbers);
        dest.writeLong(this.totalFileSize);
        dest.writeLong(this.bytesDownloaded);
        dest.writeValue(this.currentPlayedChapterNumber);
        dest.writeTypedList(this.chapters);
        dest.writeTypedList(this.authors);
    }

    /**
     * Applies the same defaults as the no-arg constructor first, so fields that writeToParcel
     * skips, such as bytesNotCompleted, lastTrackPosition and needReloadBook, come back as 0, null
     * or false.
     */
    protected AudioBook(Parcel in) {
        localDownloadedState = 0;
        loadedChaptersNumbers = 0;
        currentPlayedChapterNumber = 0;
        currentPlayedChapterId = null;
        totalFileSize = 0;
        bytesDownloaded = 0;
        bytesNotCompleted = 0;
        lastTrackPosition = 0;
        duration = null;
        needDeleteChapterLaterId = null;
        needReloadBook = false;
        speedDownload = 0;
        this.identifier = (Integer) in.readValue(Integer.class.getClassLoader());
        this.audioBookId = in.readString();
        this.title = in.readString();
        this.localDownloadedState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.loadedChaptersNumbers = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalFileSize = in.readLong();
        this.bytesDownloaded = in.readLong();
        this.currentPlayedChapterNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // Chapters and authors are rebuilt through their own CREATORs, matching the writeTypedList
        // calls in writeToParcel.
        this.chapters = in.createTypedArrayList(AudioBookChapter.CREATOR);
        this.authors = in.createTypedArrayList(Author.CREATOR);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild AudioBook instances and arrays from a
     * Parcel.
     */
    public static final Creator<AudioBook> CREATOR = new Creator<AudioBook>() {
        @Override
        public AudioBook createFromParcel(Parcel source) {
            return new AudioBook(source);
        }

        @Override
        public AudioBook[] newArray(int size) {
            return new AudioBook[size];
        }
    };
}
