/*
 * Carries a list of audio book ids that Gson writes under the key AudioBooksId, with a capital A.
 * writeToParcel writes the list with writeList, and the Parcel constructor fills a fresh list with
 * readList.
 */
package ir.quadebex.android.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AudioBookIsOfflineRequstWrap {

	@Expose
	@SerializedName("AudioBooksId")
	private List<String> audioBooksId = null;
	public final static Parcelable.Creator<AudioBookIsOfflineRequstWrap> CREATOR = new Parcelable.Creator<AudioBookIsOfflineRequstWrap>() {


		@SuppressWarnings({
			"unchecked"
		})
		public AudioBookIsOfflineRequstWrap createFromParcel(Parcel in) {
			return new AudioBookIsOfflineRequstWrap(in);
		}

		public AudioBookIsOfflineRequstWrap[] newArray(int size) {
			return(new AudioBookIsOfflineRequstWrap[size]);
		}

	}
	;

	protected AudioBookIsOfflineRequstWrap(Parcel in) {
		// readList adds into an existing list rather than returning one, so an empty list must be
		// created first.
		this.audioBooksId = new ArrayList<String>();
		in.readList(this.audioBooksId, (String.class.getClassLoader()));
	}

	public AudioBookIsOfflineRequstWrap() {
	}

	public List<String> getAudioBooksId() {
		return audioBooksId;
	}

	public void setAudioBooksId(List<String> audioBooksId) {
		this.audioBooksId = audioBooksId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(audioBooksId);
	}
}
