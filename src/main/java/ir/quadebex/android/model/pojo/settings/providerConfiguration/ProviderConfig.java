/*
 * Groups the settings of three providers, a FirebaseModel, an AppMetricaModel and a
 * StreamingModel, which Gson reads from the JSON keys firebase, appMetrica and streaming. Each
 * child is written and read as a nested Parcelable, so its own writeToParcel and Parcel
 * constructor do the field work. Unlike the children, this class sets no defaults. A provider
 * block that is missing from the JSON, or never set, stays null, and callers of the getters must
 * allow for that.
 */
package ir.quadebex.android.model.pojo.settings.providerConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProviderConfig implements Parcelable
{

    @Expose
    @SerializedName("firebase")
    private FirebaseModel firebaseModel;
    @Expose
    @SerializedName("appMetrica")
    private AppMetricaModel appMetricaModel;
    @Expose
    @SerializedName("streaming")
    private StreamingModel streamingModel;
    public final static Parcelable.Creator<ProviderConfig> CREATOR = new Creator<ProviderConfig>() {


        @SuppressWarnings({
            "unchecked"
        })
        public ProviderConfig createFromParcel(Parcel in) {
            return new ProviderConfig(in);
        }

        public ProviderConfig[] newArray(int size) {
            return (new ProviderConfig[size]);
        }

    }
    ;

    public ProviderConfig() {
    }

    public AppMetricaModel getAppMetricaModel() {
        return appMetricaModel;
    }

    public FirebaseModel getFirebaseModel() {
        return firebaseModel;
    }

    public StreamingModel getStreamingModel() {
        return streamingModel;
    }

    public void setAppMetricaModel(AppMetricaModel appMetricaModel) {
        this.appMetricaModel = appMetricaModel;
    }

    public void setFirebaseModel(FirebaseModel firebaseModel) {
        this.firebaseModel = firebaseModel;
    }

    public void setStreamingModel(StreamingModel streamingModel) {
        this.streamingModel = streamingModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each child's class name ahead of its data, and stores a null
        // child as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(firebaseModel, flags);
        dest.writeParcelable(appMetricaModel, flags);
        dest.writeParcelable(streamingModel, flags);
    }

    protected ProviderConfig(Parcel in) {
        // Each class loader resolves the stored class name; the three reads follow the write order
        // of firebase, appMetrica, then streaming.
        this.firebaseModel = in.readParcelable(FirebaseModel.class.getClassLoader());
        this.appMetricaModel = in.readParcelable(AppMetricaModel.class.getClassLoader());
        this.streamingModel = in.readParcelable(StreamingModel.class.getClassLoader());
    }

}
