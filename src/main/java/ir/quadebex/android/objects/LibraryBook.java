/*
 * Describes one book in the user's library, combining metadata such as ids, title, duration,
 * price, size, people, chapters and ownership information with local state flags for downloading,
 * playing and deletion. Every field has a getter and setter. The "abstract" key is mapped through
 * Gson's SerializedName, because abstract is a reserved Java word and cannot be a field name.
 */
package ir.quadebex.android.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LibraryBook {

    public String audioBookId;
    /**
     * Boxed Long, so it can be null when absent, unlike the primitive flags below.
     */
    public Long identifier;
    public String title;
    public String slug;
    public String recordVersion;
    public String duration;
    /**
     * Tells Gson to read and write this field under the JSON key "abstract".
     */
    @SerializedName("abstract")
    public String Abstract;
    /**
     * Price is a Double here, while ProductDTO holds its price as a Long.
     */
    public Double price;
    public String productId;
    public Long totalFileSize;
    public List<ArtistDTO> authors;
    public List<ArtistDTO> narrators;
    public List<ChapterDTO> chapters;
    /**
     * Primitive flags default to false, so an object whose data lacks them reports not downloading
     * and not playing.
     */
    public boolean isNowdownloading;
    public boolean isNowPlaying;
    /**
     * Defaults to 0 when unset.
     */
    public int downloadedPercent;
    public LibraryTransitionInfoDTO transitionInfo;

    public int getDownloadedPercent() {
        return downloadedPercent;
    }

    public void setDownloadedPercent(int downloadedPercent) {
        this.downloadedPercent = downloadedPercent;
    }

    public String getAudioBookId() {
        return audioBookId;
    }

    public void setAudioBookId(String audioBookId) {
        this.audioBookId = audioBookId;
    }

    public Long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getRecordVersion() {
        return recordVersion;
    }

    public void setRecordVersion(String recordVersion) {
        this.recordVersion = recordVersion;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String aAbstract) {
        Abstract = aAbstract;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(Long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public List<ArtistDTO> getAuthors() {
        return authors;
    }

    public void setAuthors(List<ArtistDTO> authors) {
        this.authors = authors;
    }

    public List<ArtistDTO> getNarrators() {
        return narrators;
    }

    public void setNarrators(List<ArtistDTO> narrators) {
        this.narrators = narrators;
    }

    public List<ChapterDTO> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterDTO> chapters) {
        this.chapters = chapters;
    }

    public boolean isNowdownloading() {
        return isNowdownloading;
    }

    /**
     * The lowercase "d" in setIsNowdownloading matches the field name isNowdownloading.
     */
    public void setIsNowdownloading(boolean isNowdownloading) {
        this.isNowdownloading = isNowdownloading;
    }

    public boolean isNowPlaying() {
        return isNowPlaying;
    }

    public void setIsNowPlaying(boolean isNowPlaying) {
        this.isNowPlaying = isNowPlaying;
    }

    public boolean isDownloadEnable() {
        return isDownloadEnable;
    }

    public void setIsDownloadEnable(boolean isDownloadEnable) {
        this.isDownloadEnable = isDownloadEnable;
    }

    public boolean isFirstChapterDownloaded() {
        return isFirstChapterDownloaded;
    }

    public void setIsFirstChapterDownloaded(boolean isFirstChapterDownloaded) {
        this.isFirstChapterDownloaded = isFirstChapterDownloaded;
    }

    public boolean isDeleteEnable() {
        return isDeleteEnable;
    }

    public void setIsDeleteEnable(boolean isDeleteEnable) {
        this.isDeleteEnable = isDeleteEnable;
    }

    public boolean isDownloadFinished() {
        return isDownloadFinished;
    }

    public void setIsDownloadFinished(boolean isDownloadFinished) {
        this.isDownloadFinished = isDownloadFinished;
    }

    public LibraryTransitionInfoDTO getTransitionInfo() {
        return transitionInfo;
    }

    public void setTransitionInfo(LibraryTransitionInfoDTO transitionInfo) {
        this.transitionInfo = transitionInfo;
    }


    /**
     * These four flags are package-private, unlike the public fields above, and are read and
     * written through the getters and setters. Each defaults to false.
     */
    boolean isDownloadEnable;
    boolean isFirstChapterDownloaded;
    boolean isDeleteEnable;
    boolean isDownloadFinished;
}
