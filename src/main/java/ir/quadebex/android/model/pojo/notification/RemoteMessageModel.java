/*
 * Holds a compact push payload whose JSON keys are single letters mapped onto readable fields,
 * with the message body nested as a bodyMessage object. A missing silent flag reads back as true,
 * never null.
 */
package ir.quadebex.android.model.pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoteMessageModel {
    /**
     * JSON keys a, b, c and d map in order to UID, silentPush, AdditionalData and bodyMessage;
     * renaming a Java field keeps the wire format, while changing a letter breaks it.
     */
    @Expose
    @SerializedName("a")
    private String UID;
    @Expose
    @SerializedName("b")
    private Boolean silentPush;
    @Expose
    @SerializedName("c")
    private String AdditionalData;
    @Expose
    @SerializedName("d")
    private bodyMessage bodyMessage;

    public String getAdditionalData() {
        return AdditionalData;
    }

    public ir.quadebex.android.model.pojo.notification.bodyMessage getBodyMessage() {
        return bodyMessage;
    }

    // Missing value defaults to a silent push.
    public Boolean getSilentPush() {
        return silentPush == null ? true : silentPush;
    }

    public String getUID() {
        return UID;
    }


    public void setAdditionalData(String additionalData) {
        AdditionalData = additionalData;
    }

    public void setBodyMessage(ir.quadebex.android.model.pojo.notification.bodyMessage bodyMessage) {
        this.bodyMessage = bodyMessage;
    }

    public void setSilentPush(Boolean silentPush) {
        this.silentPush = silentPush;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
}
