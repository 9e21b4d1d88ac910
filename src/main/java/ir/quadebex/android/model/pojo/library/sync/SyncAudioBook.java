/*
 * Carries a library sync result: a metadata changeset version and the list of purchased
 * audiobooks. Gson fills both from the JSON keys named in the annotations. When the object crosses
 * Android component boundaries, the Parcelable code writes the version, then the list, and reads
 * them back in the same order.
 */
package ir.quadebex.android.model.pojo.library.sync;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.quadebex.android.model.pojo.library.base.AudioBook;

import java.util.ArrayList;
import java.util.List;

public class SyncAudioBook implements Parcelable {

    public final static Parcelable.Creator<SyncAudioBook> CREATOR = new Creator<SyncAudioBook>() {
        @SuppressWarnings({"unchecked"})
        public SyncAudioBook createFromParcel(android.os.Parcel in) {
            return new SyncAudioBook(in);
        }

        public SyncAudioBook[] newArray(int size) {
            return (new SyncAudioBook[size]);
        }

    };
    @SerializedName("metadataChangesetVersion")
    @Expose
    private Integer metadataChangesetVersion;
    @SerializedName("purchasedAudioBooksDTO")
    @Expose
    private List<AudioBook> purchasedAudioBooksDTO = null;

    /**
     * The cast to Integer holds because writeToParcel filled this slot with writeValue from an
     * Integer or null. Moving the list read first would make readValue consume list data instead.
     */
    protected SyncAudioBook(android.os.Parcel in) {
        this.metadataChangesetVersion = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.purchasedAudioBooksDTO = new ArrayList<>();
        in.readList(this.purchasedAudioBooksDTO, ir.quadebex.android.model.pojo.library.base.AudioBook.class.getClassLoader());
    }

    public SyncAudioBook() {
    }


    public Integer getMetadataChangesetVersion() {
        return metadataChangesetVersion;
    }

    public void setMetadataChangesetVersion(Integer metadataChangesetVersion) {
        this.metadataChangesetVersion = metadataChangesetVersion;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this object and in
     * any parcel written from it later.
     */
    public List<AudioBook> getPurchasedAudioBooksDTO() {
        return purchasedAudioBooksDTO;
    }

    public void setPurchasedAudioBooksDTO(List<AudioBook> purchasedAudioBooksDTO) {
        this.purchasedAudioBooksDTO = purchasedAudioBooksDTO;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(metadataChangesetVersion);
        dest.writeList(purchasedAudioBooksDTO);
    }

}
