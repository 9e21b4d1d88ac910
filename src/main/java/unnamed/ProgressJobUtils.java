/*
 * Static wrappers that pass their arguments unchanged to the content-trigger setters of
 * JobInfo.Builder and to the animated two-argument setProgress of ProgressBar and
 * AppCompatSeekBar.
 */
package unnamed;

import android.app.job.JobInfo;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public abstract class ProgressJobUtils {
    public static void setContentMaxDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        // The true flag animates the bar to the new value; this overload, like the content-trigger
        // setters, exists only from API level 24.
        progressBar.setProgress(progress, true);
    }

    public static void setSeekProgressAnimated(AppCompatSeekBar seekBar, int progress) {
        seekBar.setProgress(progress, true);
    }
}
