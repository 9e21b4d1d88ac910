/*
 * Describes one chapter of an audiobook: its id, owning book id, order, title, checksum, duration
 * and byte size, plus flags for downloaded, downloading, playing and deferred delete or modify.
 * Two chapters are equal when their chapterId values match ignoring case, the same test
 * AudioBook.getChapterNumber uses. Parcelling writes a presence byte before the nullable bookId
 * and packs each of the three state Booleans into one byte, so null stays distinct from false.
 */
package ir.quadebex.android.model.pojo.library.base;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioBookChapter implements Parcelable{

    private Integer bookId = 0 ;
    private String chapterId;
    private Integer order = 0 ;
    private String title;
    private String checksum;
    /**
     * The constructor assigns these same defaults again, so the initial values must be kept the
     * same in both places.
     */
    private Boolean isDownloded = false;
    private Boolean isDownloadingNow = false;
    private Boolean isPlayingNow = false;
    private Boolean needDeleteLater = false;
    private Boolean needModifyLater = false;
    private Boolean showAfterDeleteModifyed = false;
    private String duration;
    private long totalBytesChapter = 0; // bytes


    public AudioBookChapter() {
        isDownloded = false;
        isDownloadingNow = false;
        isPlayingNow = false;
        needDeleteLater = false;
        needModifyLater = false;
        showAfterDeleteModifyed = false;
        totalBytesChapter = 0;
    }

    @Override
    public String toString() {
        return "AudioBookChapter {" +
                "title=" + title +
                ", isDownloded=" + isDownloded +
                ", isDownloadingNow=" + isDownloadingNow +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof AudioBookChapter))
            return false;

        AudioBookChapter chapter = (AudioBookChapter) obj;

        // Compares only chapterId, ignoring case, so "C1" equals "c1". The chapterId on this
        // object must be non-null.
        return this.chapterId.equalsIgnoreCase(chapter.chapterId);

    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Boolean getDownloded() {
        return isDownloded;
    }

    public void setDownloded(Boolean downloded) {
        isDownloded = downloded;
    }

    public Boolean getDownloadingNow() {
        return isDownloadingNow;
    }

    public void setDownloadingNow(Boolean downloadingNow) {
        isDownloadingNow = downloadingNow;
    }

    public Boolean getPlayingNow() {
        return isPlayingNow;
    }

    public void setPlayingNow(Boolean playingNow) {
        isPlayingNow = playingNow;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTotalBytesChapter() {
        return totalBytesChapter;
    }

    public void setTotalBytesChapter(long totalBytesChapter) {
        this.totalBytesChapter = totalBytesChapter;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterId);
        dest.writeString(title);
        dest.writeString(checksum);
        // The presence byte is 0 for null and 1 for a value, and the int follows only in the
        // second case.
        if (bookId == null) {
            dest.writeByte((byte)(0));
        } else {
            dest.writeByte((byte)(1));
            dest.writeInt(bookId);
        }
        // Three-state byte: 0 means null, 1 means true, 2 means false. For example, Boolean.FALSE
        // is written as 2 and read back as (2 == 1), which is false.
        dest.writeByte((byte)(isDownloadingNow == null ? 0 : isDownloadingNow.booleanValue() ? 1 : 2));
        dest.writeByte((byte)(isDownloded == null ? 0 : isDownloded.booleanValue() ? 1 : 2));
        dest.writeByte((byte)(isPlayingNow == null ? 0 : isPlayingNow.booleanValue() ? 1 : 2));
        // order, needDeleteLater, needModifyLater and showAfterDeleteModifyed are not written. An
        // unparcelled chapter gets 0 and false for them from the initializers.
        dest.writeString(duration);
        dest.writeLong(totalBytesChapter);
    }

    protected AudioBookChapter(Parcel in) {
        chapterId = in.readString();
        title = in.readString();
        checksum = in.readString();
        // Read null if Integer is null
        if ( in.readByte() == (byte)(0)) {
            bookId = null;
        }else {
            bookId = in.readInt();
        }
        byte isDownLoadingByte = in.readByte();
        // Decodes the three-state byte. 0 gives null and 1 gives true; any other value, including
        // 2, gives false.
        isDownloadingNow = isDownLoadingByte == 0 ? null : (isDownLoadingByte == 1);

        byte isDownLoadedByte = in.readByte();
        isDownloded = isDownLoadedByte == 0 ? null : (isDownLoadedByte == 1);

        byte isPlayingByte = in.readByte();
        isPlayingNow = isPlayingByte == 0 ? null : (isPlayingByte == 1);

        duration = in.readString();
        totalBytesChapter = in.readLong();
    }

    public static final Creator<AudioBookChapter> CREATOR = new Creator<AudioBookChapter>() {
        @Override
        public AudioBookChapter createFromParcel(Parcel in) {
            return new AudioBookChapter(in);
        }

        @Override
        public AudioBookChapter[] newArray(int size) {
            return new AudioBookChapter[size];
        }
    };


}
