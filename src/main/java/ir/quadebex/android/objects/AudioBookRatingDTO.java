/*
 * Carries a rating summary, an average and a count, both boxed so either can be null when unset.
 */
package ir.quadebex.android.objects;

public class AudioBookRatingDTO {
    public Double Average;
    public Integer Count;

    public Double getAverage() {
        return Average;
    }

    public void setAverage(Double average) {
        Average = average;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        Count = count;
    }
}
