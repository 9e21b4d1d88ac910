/*
 * Holds String, Integer and boolean fields that Gson maps to and from the annotated keys, with
 * getters and setters and no other logic. With no declared constructor, the object fields start
 * null and isOwner starts false. No field carries @Expose, so a Gson instance configured to
 * include only exposed fields would skip all of them.
 */
package ir.quadebex.android.model.request;

import com.google.gson.annotations.SerializedName;

public class LibrraryPlayButtonRequestWrap {

	@SerializedName("audioBookId")
	private String audioBookId;
	@SerializedName("genreIdentifier")
	private String genreIdentifier;
	@SerializedName("genreTitle")
	private String genreTitle;
	/**
	 * Unlike genreIdentifier, which is a String, this is an Integer, so the two serialize as a
	 * JSON number and a JSON string respectively.
	 */
	@SerializedName("identifier")
	private Integer identifier;
	@SerializedName("image")
	private String image;
	/**
	 * A primitive, so it serializes as false rather than being left out when never set. Its getter
	 * is isOwner and its setter is setOwner.
	 */
	@SerializedName("isOwner")
	private boolean isOwner;
	@SerializedName("title")
	private String title;

	public String getAudioBookId() {
		return audioBookId;
	}

	public String getGenreIdentifier() {
		return genreIdentifier;
	}

	public String getGenreTitle() {
		return genreTitle;
	}

	public Integer getIdentifier() {
		return identifier;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public boolean isOwner() {
		return isOwner;
	}

	public void setAudioBookId(String audioBookId) {
		this.audioBookId = audioBookId;
	}

	public void setGenreIdentifier(String genreIdentifier) {
		this.genreIdentifier = genreIdentifier;
	}

	public void setGenreTitle(String genreTitle) {
		this.genreTitle = genreTitle;
	}

	public void setIdentifier(Integer identifier) {
		this.identifier = identifier;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
