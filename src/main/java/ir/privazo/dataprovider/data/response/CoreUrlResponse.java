/*
 * Plain holder for the server's settings reply, with public fields and no logic of its own. Fields
 * missing from the reply keep Java's defaults, null for objects and false for switches.
 * showLibraryLongPressOnboarding is the exception: when the object is built through its
 * constructor, its initializer makes it true.
 */
package ir.privazo.dataprovider.data.response;

import unnamed.Destination;
import unnamed.RemotePopup;

/**
 * The app's settings from the server: the addresses of its web pages (each with a flag saying whether
 * it opens in the app's own web view), its social pages, and switches for parts of the app.
 */
public class CoreUrlResponse {
    public String articleWebViewBase;
    public String helpUrl;
    public String rooyeshUrl;
    public boolean rooyeshWebview;
    public String messageBoxUrl;
    public String messageBoxSendUrl;
    public boolean messageBoxWebview;
    public String reportCardUrl;
    public boolean reportCardWebview;
    public String deviceManagementUrl;
    public boolean deviceManagementWebview;
    public String instagram;
    public String telegram;
    public String twitter;
    /**
     * A Destination object rather than a URL string, unlike the other links here.
     */
    public Destination followingPublishersDestination;
    public boolean commentsNewFlow;
    public boolean studyBarShow;
    public boolean readingTimeShow;
    /** Shows the library's long-press hint; on unless the server turns it off. */
    public boolean showLibraryLongPressOnboarding = true;
    /** An update for versions below its latestVersionCode, or null. */
    public ForceUpdateData update;
    /** A message to show once, or null. */
    public RemotePopup remotePopup;
}
