/*
 * Holds one nullable Boolean, streamingEnabled, which Gson reads from the key of the same name and
 * Android passes between components as a Parcelable. The no-argument constructor defaults it to
 * false, whereas the switches in the sibling provider models default to true.
 */
package ir.quadebex.android.model.pojo.settings.providerConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreamingModel implements Parcelable {

    @Expose
    @SerializedName("streamingEnabled")
    private Boolean streamingEnabled;
    public final static Parcelable.Creator<StreamingModel> CREATOR = new Creator<StreamingModel>() {


        @SuppressWarnings({
            "unchecked"
        })
        public StreamingModel createFromParcel(Parcel in) {
            return new StreamingModel(in);
        }

        public StreamingModel[] newArray(int size) {
            return (new StreamingModel[size]);
        }

    }
    ;

    public StreamingModel() {
    	streamingEnabled = false;
    }

    public Boolean getStreamingEnabled() {
        return streamingEnabled;
    }

    public void setStreamingEnabled(Boolean streamingEnabled) {
        this.streamingEnabled = streamingEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, so null, true and false all pass through the Parcel
        // constructor unchanged; no default is reapplied there.
        dest.writeValue(streamingEnabled);
    }

    protected StreamingModel(Parcel in) {
        this.streamingEnabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

}
