/*
 * Holds one audiobook: server data (ids, title, genre, contributors, chapters, subscription) plus
 * local download and playback progress. clearForDownloadingAudioBook zeroes the progress counters,
 * stores a new server mark and clears the downloaded flag on each chapter. equals and hashCode use
 * only identifier. The parcel round trip carries 15 fields in a fixed order. Every other field on
 * the receiving copy keeps its field initializer, because the parcel constructor never assigns it.
 */
package ir.quadebex.android.model.pojo.library.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AudioBook implements Parcelable {

    /**
     * identifier is the only key for equals and hashCode. Two books made with the default
     * constructor both hold 0, so they compare equal.
     */
    private Integer identifier = 0;
    private Integer genreIdentifier;

    // id of the book on the server
    private String audioBookId;

    //contributors
    private List<Narrator> narrators;
    /**
     * Only authors goes through the parcel. narrators is never read back, so it is null on an
     * unparcelled copy.
     */
    private List<Author> authors;

    private String title;         // name of book
    private String duration;      // duration of book
    private Double size;          // total size of Audio book
    private String thumblImageURl;// image url of the book cover
    private String genreTitle;    // genre name
    private String score;

    // our own
    private Integer localDownloadedState = 0;
    /**
     * Not parcelled, so every unparcelled copy starts as owner (true) whatever the sender held.
     */
    private boolean isOwner = true;
    private Integer loadedChaptersNumbers = 0;
    /**
     * Not parcelled, so it reads 0 on an unparcelled copy.
     */
    private int StreamingState;
    private Integer markAudioBookInServer = 0;

    //chapter
    private Integer currentPlayedChapterNumber = 0 ;
    private String currentPlayedChapterId = null;
    //bytes
    private long totalFileSize = 0;
    private long bytesDownloaded= 0;;
    private long bytesNotCompleted = 0;

    //track playing
    private long lastTrackPosition= 0;

    //Audio
    private List<AudioBookChapter> chapters;
    /**
     * Starts at 2, not 0, and is not parcelled, so an unparcelled copy holds 2 again.
     */
    private long totalDurationAudioBook = 2 ;
    private long durationPlayed = 0;

    /**
     * This field and every field below it (reload flag, speed, sample flag, list position) are not
     * parcelled, except createdDate and lastPlayed.
     */
    private String needDeleteChapterLaterId = null;
    private Boolean needReloadBook = false;

    private int speedDownload = 0;
    private long createdDate = 0;
    private long lastPlayed = 0;
    private SubscriptionStatus subscriptionStatus = null;

    private Boolean isSampleAudio = false;
    // position of the book in the list
    private int positionInList = 0;



    public AudioBook() {
    }

    /**
     * Resets download and playback progress so the book can be downloaded again.
     *
     * @param markAudioBookInServer new value of the server mark
     *
     */
    public void clearForDownloadingAudioBook(Integer markAudioBookInServer) {
        // Resets counters and positions only. totalFileSize, currentPlayedChapterId,
        // StreamingState and the chapter list itself keep their values.
        currentPlayedChapterNumber = 0;
        lastTrackPosition = 0;
        localDownloadedState = 0;
        bytesDownloaded = 0;
        bytesNotCompleted = 0;
        loadedChaptersNumbers = 0;
        speedDownload = 0;
        lastPlayed = 0;
        createdDate = 0;
        durationPlayed = 0;
        this.markAudioBookInServer = markAudioBookInServer;

        // A null or empty chapter list is skipped. Only each chapter's downloaded flag is cleared;
        // its downloading and playing flags are left as they are.
        if (this.chapters != null && this.chapters.size() > 0) {
            for (AudioBookChapter chapter : this.chapters) {
                chapter.setDownloded(false);
            }
        }
    }

    @Override
    public String toString() {
        // Prints only the server id and the local download state, not title or progress.
        return "AudioBook {" +
                "id=" + audioBookId +
                ", localDownloadedState=" + localDownloadedState +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof AudioBook))
            return false;

        AudioBook book = (AudioBook) obj;

        // Compares the unboxed identifiers. For example, 7 and 7 give 0, so the result is true.
        // This keeps equals in line with hashCode below.
        final int result = Integer.compare(this.identifier, book.identifier);
        return result == 0;
    }

    @Override
    public int hashCode() {
        // A null identifier hashes to 0, the same as the default identifier 0.
        return identifier != null ? identifier.hashCode() : 0;
    }

    public String getAudioBookId() {
        return audioBookId;
    }

    public void setAudioBookId(String audioBookId) {
        this.audioBookId = audioBookId;
    }

    public boolean isOwner() {
        return this.isOwner;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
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

    /**
     * Linear scan of chapters by chapterId, ignoring case. It returns the 0-based list position,
     * not the chapter's order field. For ids ["a1","B2"] and a chapter with id "b2", it returns 1;
     * with no match it returns -1. chapters must be non-null.
     */
    public int getChapterNumber(AudioBookChapter chapter) {

        int i = 0;
        for (i = 0; i < this.chapters.size(); i++) {
            if (this.chapters.get(i).getChapterId().equalsIgnoreCase(chapter.getChapterId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the stored list itself, so changes by callers show up in this book.
     */
    public List<AudioBookChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<AudioBookChapter> chapters) {
        this.chapters = chapters;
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

    public Integer getIdentifier() {
        return identifier;
    }

    public Integer getGenreIdentifier() {
        return genreIdentifier;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public void setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGenreIdentifier(Integer genreIdentifier) {
        this.genreIdentifier = genreIdentifier;
    }

    public Integer getLocalDownloadedState() {
        return localDownloadedState;
    }

    public void setLocalDownloadedState(Integer localDownloadedState) {
        this.localDownloadedState = localDownloadedState;
    }

    public Integer getLoadedChaptersNumbers() {
        return loadedChaptersNumbers;
    }

    public void setLoadedChaptersNumbers(Integer loadedChaptersNumbers) {
        this.loadedChaptersNumbers = loadedChaptersNumbers;
    }

    public int getStreamingState() {
        return StreamingState;
    }

    public void setStreamingState(int streamingState) {
        StreamingState = streamingState;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public long getTotalDurationAudioBook() {
        return totalDurationAudioBook;
    }

    public long getLastTrackPosition() {
        return lastTrackPosition;
    }

    public void setLastTrackPosition(long lastTrackPosition) {
        this.lastTrackPosition = lastTrackPosition;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public void setTotalDurationAudioBook(long totalDurationAudioBook) {
        this.totalDurationAudioBook = totalDurationAudioBook;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public String getThumblImageURl() {
        return thumblImageURl;
    }

    public void setThumblImageURl(String thumblImageURl) {
        this.thumblImageURl = thumblImageURl;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public SubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(SubscriptionStatus subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Narrator> getNarrators() {
        return narrators;
    }

    public void setNarrators(List<Narrator> narrators) {
        this.narrators = narrators;
    }

    public long getDurationPlayed() {
        return durationPlayed;
    }

    public void setDurationPlayed(long durationPlayed) {
        this.durationPlayed = durationPlayed;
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

    public int getSpeedDownload() {
        return speedDownload;
    }

    public void setSpeedDownload(int speedDownload) {
        this.speedDownload = speedDownload;
    }

    /**
     * isSampleAudio and getSampleAudio read the same field, and setIsSampleAudio and
     * setSampleAudio both write it.
     */
    public Boolean isSampleAudio() {
        return isSampleAudio;
    }

    public void setIsSampleAudio(Boolean isSampleAudio) {
        this.isSampleAudio = isSampleAudio;
    }

    public Integer getMarkAudioBookInServer() {
        return markAudioBookInServer;
    }

    public void setMarkAudioBookInServer(Integer markAudioBookInServer) {
        this.markAudioBookInServer = markAudioBookInServer;
    }

    public Boolean getSampleAudio() {
        return isSampleAudio;
    }

    public void setSampleAudio(Boolean sampleAudio) {
        isSampleAudio = sampleAudio;
    }

    public void setIdentifier(Integer identifier) {
        this.identifier = identifier;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for the Integer fields so that a null survives the trip, and writeLong
     * for the primitive counters. Adding, removing or reordering a write shifts every later read
     * in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order of write object most be same in reading
        dest.writeValue(identifier);
        dest.writeValue(genreIdentifier);
        dest.writeString(genreTitle);
        dest.writeString(audioBookId);
        dest.writeString(title);
        dest.writeValue(localDownloadedState);
        dest.writeValue(loadedChaptersNumbers);
        dest.writeLong(totalFileSize);
        dest.writeLong(bytesDownloaded);
        dest.writeLong(createdDate);
        dest.writeLong(lastPlayed);
        dest.writeValue(currentPlayedChapterNumber);
        // writeTypedList marks a null list, and createTypedArrayList turns that mark back into
        // null, so null and empty chapter or author lists stay distinct.
        dest.writeTypedList(chapters);
        dest.writeTypedList(authors);
        // writeValue on a Parcelable records its class name before its fields. That is why the
        // matching readValue needs SubscriptionStatus's class loader to find its CREATOR.
        dest.writeValue(subscriptionStatus);
    }

    /**
     * Reads the 15 fields in the same order writeToParcel wrote them. Fields not read keep their
     * initializers, for example isOwner true, totalDurationAudioBook 2 and markAudioBookInServer
     * 0.
     */
    protected AudioBook(Parcel in) {
        // Order of read object most be same in writing
        identifier = (Integer) in.readValue(Integer.class.getClassLoader());
        genreIdentifier = (Integer) in.readValue(Integer.class.getClassLoader());
        genreTitle = in.readString();
        audioBookId = in.readString();
        title = in.readString();
        localDownloadedState = (Integer) in.readValue(Integer.class.getClassLoader());
        loadedChaptersNumbers = (Integer) in.readValue(Integer.class.getClassLoader());
        totalFileSize = in.readLong();
        bytesDownloaded = in.readLong();
        createdDate = in.readLong();
        lastPlayed = in.readLong();
        currentPlayedChapterNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each element is rebuilt through AudioBookChapter's own parcel constructor.
        chapters = in.createTypedArrayList(AudioBookChapter.CREATOR);
        authors = in.createTypedArrayList(Author.CREATOR);
        subscriptionStatus = (SubscriptionStatus) in.readValue(SubscriptionStatus.class.getClassLoader());
    }

    public static final Creator<AudioBook> CREATOR = new Creator<AudioBook>() {
        @Override
        public AudioBook createFromParcel(Parcel in) {
            return new AudioBook(in);
        }

        @Override
        public AudioBook[] newArray(int size) {
            return new AudioBook[size];
        }
    };
}
