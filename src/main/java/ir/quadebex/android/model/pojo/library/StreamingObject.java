/*
 * Holds the stream and download URLs that Gson reads from JSON. Both fields start as the same
 * preset URL, and Gson keeps that value for any key the JSON omits, because the implicit
 * no-argument constructor runs the initialisers.
 */
package ir.quadebex.android.model.pojo.library;

import com.google.gson.annotations.SerializedName;

public class StreamingObject {

    @SerializedName("streamUrl")
    private String streamUrl = "https://www.audiobooks.example";

/**
 * An explicit JSON null for either key still overwrites the preset with null.
 */
@SerializedName("downloadUrl")
    private String downloadUrl = "https://www.audiobooks.example";

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
}
