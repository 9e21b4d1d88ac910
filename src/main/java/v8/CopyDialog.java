/*
 * Wraps a non-cancelable AlertDialog that holds a horizontal ProgressBar counting moved files.
 * show registers this object on the default EventBus before the dialog appears, and each
 * MoveFileToOtherStorageEvent then adds one on the main thread. The dismiss listener unregisters
 * it again, so events are counted only while a dialog opened through show is up. setMax may be
 * called before or after show.
 */
package v8;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ir.quadebex.android.R;
import ir.quadebex.android.event.transfering.MoveFileToOtherStorageEvent;
import ir.quadebex.android.model.enumeration.FileCopyMode;

/**
 * Shows the progress of moving the book files (from the old app, or to the other storage). Each
 * chapter file copied (MoveFileToOtherStorageEvent) advances the bar by one, out of the count set
 * with setMax. It can't be dismissed by the user; the presenter closes it when the move is done.
 */
public class CopyDialog {

    private final AlertDialog dialog;
    private final ProgressBar progressBar;

    public CopyDialog(Context context, FileCopyMode mode) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        FrameLayout frame = new FrameLayout(context);
        // Converts 16dp to pixels: at density 2.0 that is 32 px on the sides and 16 px above and
        // below.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, padding / 2);
        frame.addView(progressBar);
        dialog = new AlertDialog.Builder(context)
                .setTitle(mode == FileCopyMode.MIGRATION ? R.string.main_copy_title_migration : R.string.main_copy_title_copy)
                .setMessage(R.string.main_copy_message)
                .setView(frame)
                .setCancelable(false)
                .create();
        // Unregistering on every dismissal, including one through dismiss(), keeps the default
        // EventBus from holding this object after the dialog closes.
        dialog.setOnDismissListener(d -> {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        });
    }

    /**
     * @param max the number of files to move; null or 0 shows an indeterminate bar
     */
    public void setMax(Integer max) {
        // Null, zero or a negative count leave the bar spinning with no count, so increments from
        // onFileMoved do not show.
        if (max == null || max <= 0) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setIndeterminate(false);
            progressBar.setMax(max);
        }
    }

    public void show() {
        // The check avoids the EventBus error for registering the same subscriber twice when show
        // is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileMoved(MoveFileToOtherStorageEvent event) {
        // A determinate ProgressBar caps progress at its max, so events beyond the count set in
        // setMax leave the bar full.
        progressBar.incrementProgressBy(1);
    }
}
