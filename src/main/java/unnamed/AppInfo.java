/*
 * Holds three strings fixed at construction: the build's version, its version name and the app
 * name.
 */
package unnamed;

/** This build of the app as requests describe it to the server. */
public class AppInfo {
    public final String mybookVersion;
    public final String mybookVersionName;
    public final String appName;

    public AppInfo(String mybookVersion, String mybookVersionName, String appName) {
        this.mybookVersion = mybookVersion;
        this.mybookVersionName = mybookVersionName;
        this.appName = appName;
    }
}
