/*
 * Shows, for one book row, either a duration or a downloaded-of-total byte count with a speed,
 * depending on the book's local state. setDownloadingData chooses the text and the typeface, using
 * formatSize for byte amounts and setDurationText for time. Size unit labels come from a string
 * array resource read when the view is built.
 */
package ir.quadebex.android.ui.views.book;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.TimeUtils;

import java.text.DecimalFormat;

public class CustomTextViewDownloadingData extends AppCompatTextView {

    /**
     * Unit labels indexed by the power of 1024 that formatSize computes. They are read in an
     * instance initializer, which runs right after the superclass constructor, so getResources
     * works there.
     */
    private final String[] sizeUnits;

    {
        sizeUnits = getResources().getStringArray(R.array.size_array);
    }

    /**
     * Before any playback, a duration string containing the localized minute or hour word is
     * replaced by the total in HH:MM:SS, and any other string is shown as it is. After playback
     * starts, the remaining time, total minus played, is shown.
     */
    private void setDurationText(AudioBook audioBook){
        if (audioBook.getDurationPlayed() == 0) {
            if (audioBook.getDuration().contains(getContext().getString(R.string.minute)) ||
                    audioBook.getDuration().contains(getContext().getString(R.string.hour))) {
                setText(TimeUtils.milisecondsToHHMMSS(audioBook.getTotalDurationAudioBook()));
            } else setText(audioBook.getDuration());
            return;
        }
        setText(TimeUtils.milisecondsToHHMMSS((audioBook.getTotalDurationAudioBook() -
                audioBook.getDurationPlayed())));
    }

    /**
     * A zero or negative size gives "0" with no unit. Otherwise the exponent is the integer part
     * of the base-1024 logarithm: for 1536000 bytes it is 2, and 1536000/1048576 ≈ 1.46 formats as
     * "1.5" followed by sizeUnits[2].
     */
    public String formatSize(long size) {

        if (size <= 0) return Integer.toString(0);

        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024,
                digitGroups)) + " " + sizeUnits[digitGroups];
    }

    /**
     * A null book leaves the text unchanged.
     */
    public void setDownloadingData(AudioBook audioBook, boolean isConnect) {
        if (audioBook == null)
            return;
        switch (audioBook.getLocalDownloadedState()) {
            case 0:
                setTypeface(Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/IRANSansMobile_Light.ttf"));
                setDurationText(audioBook);
                break;

            case 1:
                setTypeface(Typeface.DEFAULT);
                // While connected, the reported speed is shown, raised to zero if it is negative;
                // offline, the same byte counts are shown with a speed of zero.
                if (isConnect)
                    setText(getContext().getString(R.string.text_for_downloading_data,
                            formatSize((audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted())),
                            formatSize(audioBook.getTotalFileSize()),
                            Integer.toString(audioBook.getSpeedDownload() >= 0 ? audioBook.getSpeedDownload() : 0)));
                else setText(getContext().getString(R.string.text_for_downloading_data,
                        formatSize((audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted())),
                        formatSize(audioBook.getTotalFileSize()),
                        Integer.toString(0)));
                break;

            // State 3 always reports zero speed, whatever the connection.
            case 3:
                setTypeface(Typeface.DEFAULT);
                setText(getContext().getString(R.string.text_for_downloading_data,
                        formatSize((audioBook.getBytesDownloaded() + audioBook.getBytesNotCompleted())),
                        formatSize(audioBook.getTotalFileSize()),
                        Integer.toString(0)));
                break;

            default:
                setTypeface(Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/IRANSansMobile_Light.ttf"));
                setDurationText(audioBook);
        }
    }

    public CustomTextViewDownloadingData(Context context) {
        super(context);
    }

    public CustomTextViewDownloadingData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewDownloadingData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
