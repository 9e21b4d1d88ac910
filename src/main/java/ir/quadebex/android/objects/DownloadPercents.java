/*
 * Reports the download progress of one audio book by its id as an integer percent. It optionally
 * also carries the title, the total size and whether a download is running, exposed as public
 * fields and through getters and setters.
 */
package ir.quadebex.android.objects;

public class DownloadPercents {

    public String audioBookId;
    public String title;
    public int percent;
    public long totalSize;
    public boolean isNowDownloading;

    /**
     * Short form: title stays null, totalSize stays 0 and isNowDownloading stays false until set.
     */
    public DownloadPercents(String audioBookId,int percent) {
        this.audioBookId=audioBookId;
        this.percent = percent;
    }

    /**
     * Full form fills every field at once; the argument order differs from the field declaration
     * order.
     */
    public DownloadPercents(String audioBookId,int percent,boolean isNowDownloading,String title,long totalSize) {
        this.audioBookId=audioBookId;
        this.percent = percent;
        this.isNowDownloading=isNowDownloading;
        this.title=title;
        this.totalSize=totalSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isNowDownloading() {
        return isNowDownloading;
    }

    /**
     * Setter named setIsNowDownloading pairs with the getter isNowDownloading.
     */
    public void setIsNowDownloading(boolean isNowDownloading) {
        this.isNowDownloading = isNowDownloading;
    }

    public String getAudioBookId() {
        return audioBookId;
    }

    public void setAudioBookId(String audioBookId) {
        this.audioBookId = audioBookId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
