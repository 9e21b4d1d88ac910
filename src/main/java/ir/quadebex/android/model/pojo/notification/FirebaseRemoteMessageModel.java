/*
 * Holds the fields of a push notification payload: display text, two image URIs, a target URL, a
 * tag, a silent flag and extra data. Gson maps each field by its own name, since none carries
 * SerializedName, and the Expose marks keep the fields when Gson is set to skip unmarked ones.
 * Unlike the other getters, getSilentPush never returns null.
 */
package ir.quadebex.android.model.pojo.notification;

import com.google.gson.annotations.Expose;

public class FirebaseRemoteMessageModel {
    @Expose
    private Boolean silentPush;
    @Expose
    private String additionalData;
    @Expose
    private String title;
    @Expose
    private String message;
    /**
     * Both image fields are plain strings; nothing here checks that they parse as URIs, so
     * consumers must handle malformed or null values.
     */
    @Expose
    private String bigImageUri;
    @Expose
    private String largeIconImageUri;
    @Expose
    private String intentURL;
    @Expose
    private String tag;

    public String getAdditionalData() {
        return additionalData;
    }

    public String getBigImageUri() {
        return bigImageUri;
    }


    public String getIntentURL() {
        return intentURL;
    }

    public String getLargeIconImageUri() {
        return largeIconImageUri;
    }


    public String getMessage() {
        return message;
    }


    // Missing value defaults to a silent push.
    public Boolean getSilentPush() {
        // Because null never escapes, callers can unbox the result straight into a boolean without
        // a null check.
        return silentPush == null ? true : silentPush;
    }


    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }


    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public void setBigImageUri(String bigImageUri) {
        this.bigImageUri = bigImageUri;
    }

    public void setIntentURL(String intentURL) {
        this.intentURL = intentURL;
    }

    public void setLargeIconImageUri(String largeIconImageUri) {
        this.largeIconImageUri = largeIconImageUri;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setSilentPush(Boolean silentPush) {
        this.silentPush = silentPush;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
