/*
 * Carries a rating value for one audio book, identified by its id.
 */
package ir.quadebex.android.objects;

public class RatingPostRequest {
    /**
     * Boxed Integer, so it is null until set; no range is enforced here.
     */
    public Integer ratingValue;
    public String audioBookId;

    public Integer getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(Integer ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getAudioBookId() {
        return audioBookId;
    }

    public void setAudioBookId(String audioBookId) {
        this.audioBookId = audioBookId;
    }
}
