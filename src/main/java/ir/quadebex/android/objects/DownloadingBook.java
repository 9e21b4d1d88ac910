/*
 * Holds a single public string field and has an explicit no-argument constructor.
 */
package ir.quadebex.android.objects;

public class DownloadingBook {
    public String Audiobook;
    public DownloadingBook(){}
}
