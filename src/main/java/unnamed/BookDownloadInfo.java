/*
 * Plain data holder that adds book download details to PaymentRequest: URL, local path, key,
 * tracks, reading position, type, and three flags that start false.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookFile;

import java.util.ArrayList;

public final class BookDownloadInfo extends PaymentRequest {

    public boolean captureBlocked = false;
    public boolean disallowDownloadFile = false;
    public boolean disallowSaveLink = false;
    public String downloadUrl;
    public String filePath;
    public boolean isSubscription;
    public String key;
    public String lastReadingPosition;
    public ArrayList<BookFile> tracks;
    public int type;
}
