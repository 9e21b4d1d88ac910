/*
 * Describes one chapter of an audiobook: its id, title, checksum, owning book id, duration, size,
 * and flags for downloading, playing and deferred delete or modify work. Equality uses only
 * chapterId compared while ignoring case, and AudioBook.getChapterNumber matches chapters the same
 * way. As a Parcelable it writes each nullable Boolean as a three-state byte and bookId as a
 * presence byte plus an int. It does not write order, the deferred-work flags or the display flag,
 * so those come back at their defaults.
 */
package ir.quadebex.android.model.pojo.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objects of this class represent AudioBookChapters
 */

public class AudioBookChapter implements Parcelable {

    private String chapterId;
    private String title;
    private String checksum;
    /**
     * Integer key of the owning book; it is 0 by default and reads back as null when it was null
     * at write time.
     */
    private Integer bookId;
    private Boolean isDownloadingNow;
    private Boolean isDownloded;
    private String duration;
    private long totalBytesChapter;
    private Boolean isPlayingNow;
    private Integer order;
    /**
     * Initialized here and again in both constructors; none of these three flags is written to the
     * Parcel.
     */
    private Boolean needDeleteLater = false;
    private Boolean needModifyLater = false;
    private Boolean showAfterDeleteModifyed = false;

    /**
     * Starts every counter at 0 and every flag at false, so the Boolean getters never return null
     * on a fresh object; chapterId, title, checksum and duration stay null.
     */
    public AudioBookChapter() {
        bookId = 0;
        order = 0;
        isDownloded = false;
        isDownloadingNow = false;
        needDeleteLater = false;
        needModifyLater = false;
        showAfterDeleteModifyed = false;
        totalBytesChapter = 0;
        isPlayingNow = false;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) {
            return true;
        } else {
            if (!(object instanceof AudioBookChapter)) {
                return false;
            } else {
                AudioBookChapter asd = (AudioBookChapter) object;
                // Only chapterId matters, compared while ignoring case, so chapter-1 and CHAPTER-1
                // are equal; this chapter's id must be non-null.
                return chapterId.equalsIgnoreCase(asd.chapterId);
            }
        }
    }

    /*****************
     * Getters and setters
     ***********/

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Boolean getDownloadingNow() {
        return isDownloadingNow;
    }

    public void setDownloadingNow(Boolean downloadingNow) {
        isDownloadingNow = downloadingNow;
    }

    public Boolean getDownloded() {
        return isDownloded;
    }

    public void setDownloded(Boolean downloded) {
        isDownloded = downloded;
    }

    public Boolean getPlayingNow() {
        return isPlayingNow;
    }

    public void setPlayingNow(Boolean playingNow) {
        isPlayingNow = playingNow;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public long getTotalBytesChapter() {
        return totalBytesChapter;
    }

    public void setTotalBytesChapter(long totalBytesChapter) {
        this.totalBytesChapter = totalBytesChapter;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Boolean getNeedDeleteLater() {
        return needDeleteLater;
    }

    public void setNeedDeleteLater(Boolean needDeleteLater) {
        this.needDeleteLater = needDeleteLater;
    }

    public Boolean getNeedModifyLater() {
        return needModifyLater;
    }

    public void setNeedModifyLater(Boolean needModifyLater) {
        this.needModifyLater = needModifyLater;
    }

    public Boolean getShowAfterDeleteModifyed() {
        return showAfterDeleteModifyed;
    }

    public void setShowAfterDeleteModifyed(Boolean showAfterDeleteModifyed) {
        this.showAfterDeleteModifyed = showAfterDeleteModifyed;
    }

    /****************************************
     * {@link Parcelable}
     *****************************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterId);
        dest.writeString(this.title);
        dest.writeString(this.checksum);
        // A leading byte marks whether bookId is present (1) or null (0), which tells the reader
        // whether an int follows.
        if (this.bookId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.bookId);
        }
        // Each nullable Boolean becomes one byte: null is 0, true is 1 and false is 2.
        dest.writeByte((byte) (this.isDownloadingNow == null ? 0 : this.isDownloadingNow ? 1 : 2));
        dest.writeByte((byte) (this.isDownloded == null ? 0 : this.isDownloded ? 1 : 2));
        dest.writeByte((byte) (this.isPlayingNow == null ? 0 : this.isPlayingNow ? 1 : 2));
        dest.writeString(this.duration);
        dest.writeLong(this.totalBytesChapter);
    }

    /**
     * Sets the no-arg defaults first, so order and the three deferred flags, which the Parcel does
     * not carry, come back as 0 and false; the reads that follow must keep the order used in
     * writeToParcel.
     */
    protected AudioBookChapter(Parcel in) {
        bookId = 0;
        order = 0;
        isDownloded = false;
        isDownloadingNow = false;
        needDeleteLater = false;
        needModifyLater = false;
        showAfterDeleteModifyed = false;
        totalBytesChapter = 0;
        isPlayingNow = false;
        this.chapterId = in.readString();
        this.title = in.readString();
        this.checksum = in.readString();
        // Mirrors the presence byte written for bookId, replacing the default 0 with null when the
        // byte is 0.
        if (in.readByte() == 0) {
            this.bookId = null;
        } else {
            this.bookId = in.readInt();
        }
        byte tmpIsDownloadingNow = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true and any other value gives
        // false, so a written 2 reads back as false.
        this.isDownloadingNow = tmpIsDownloadingNow == 0 ? null : tmpIsDownloadingNow == 1;
        byte tmpIsDownloded = in.readByte();
        this.isDownloded = tmpIsDownloded == 0 ? null : tmpIsDownloded == 1;
        byte tmpIsPlayingNow = in.readByte();
        this.isPlayingNow = tmpIsPlayingNow == 0 ? null : tmpIsPlayingNow == 1;
        this.duration = in.readString();
        this.totalBytesChapter = in.readLong();
    }

    /**
     * AudioBook's Parcel constructor passes this to createTypedArrayList to rebuild each chapter.
     */
    public static final Creator<AudioBookChapter> CREATOR = new Creator<AudioBookChapter>() {
        @Override
        public AudioBookChapter createFromParcel(Parcel source) {
            return new AudioBookChapter(source);
        }

        @Override
        public AudioBookChapter[] newArray(int size) {
            return new AudioBookChapter[size];
        }
    };

    @Override
    public String toString() {
        return "AudioBookChapter {title=" + title +
                ", isDownloded=" + isDownloded +
                ", isDownloadingNow=" + isDownloadingNow + "}";
    }
}
