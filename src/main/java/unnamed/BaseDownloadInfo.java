package unnamed;

/** A record of the download queue, as download listeners receive it (DownloadInfo is the record). */
public abstract class BaseDownloadInfo {
}
