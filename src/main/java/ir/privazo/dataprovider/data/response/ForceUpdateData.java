/*
 * Plain data holder with public fields and no logic; callers compare the app's version code
 * against the two thresholds.
 */
package ir.privazo.dataprovider.data.response;

/**
 * The server's update, kept as JSON in the prefs while this version is below latestVersionCode:
 * forced below minVersionCode, offered otherwise; its text, and where it is had (the app's store
 * page when url is empty).
 */
public class ForceUpdateData {
    public int minVersionCode;
    public int latestVersionCode;
    public String message;
    public String url;
}
