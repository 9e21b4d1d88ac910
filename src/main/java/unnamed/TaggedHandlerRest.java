// Cases of the R8-merged TaggedHandler whose targets are not in the tree (the audio player's speed
// dialog, with the control screen's speed and timer members, and the presenter of the default
// onError/onSuccess branch, SyncPresenter); nothing creates a TaggedHandler for them. Left out of the build.
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import ir.privazo.player.ui.dialogs.PlaybackSpeedDialogFragment;
import ir.privazo.player.ui.fragments.control.PlayerControlFragment;
import ir.privazo.repository.model.db.DbRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves many unrelated callback roles. `type` records which constructor ran and
 * `target` holds that role's object. Each method casts `target` to the class its role expects, so
 * calling a method meant for another role throws ClassCastException.
 */
public final class TaggedHandler implements ThemeApplier, SpeedDialogListener, ResultCallback, PageNavigator, ViewBinding {
    public final int type;
    public final Object target;

    /**
     * Requires target to be the PlayerControlFragment whose speed controls opened this dialog.
     */
    @Override
    public final void onSpeedDismiss(PlaybackSpeedDialogFragment dialog, View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Allowing state loss keeps the dismiss from throwing if the fragment's state has already
        // been saved.
        dialog.dismissAllowingStateLoss();
        PlayerControlFragment playerControlFragment = (PlayerControlFragment) this.target;
        // The countdown text is refreshed only when the end-of-section alarm is set. Otherwise
        // closing the dialog changes nothing on the screen.
        if (playerControlFragment.isEndSectionAlarmSet()) {
            playerControlFragment.updateCDTimerText();
        }
    }

    @Override
    public final void onSpeedConfirm(PlaybackSpeedDialogFragment dialog, View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The cast happens before the dialog closes, so a wrong target throws while the dialog is
        // still open.
        PlayerControlFragment playerControlFragment = (PlayerControlFragment) this.target;
        // The speed label updates before the dismiss, and the remaining time is recomputed
        // afterwards for the new speed.
        playerControlFragment.updatePlaybackSpeedText();
        dialog.dismissAllowingStateLoss();
        playerControlFragment.updateRemainingTimeText();
        // As on dismiss, the countdown text is refreshed only when the end-of-section alarm is
        // set.
        if (playerControlFragment.isEndSectionAlarmSet()) {
            playerControlFragment.updateCDTimerText();
        }
    }

    @Override
    public final void onError(String message) {
        // The switch has only a default branch, so every type reaching this method takes it.
        switch (this.type) {
            default:
                // Every type other than 5 and 19 treats `target` as a SyncPresenter. The host must
                // be an AppCompatActivity for the message cast below.
                SyncPresenter presenter = (SyncPresenter) this.target;
                // Progress stops on every error. A snackbar follows only when the message is not
                // empty.
                presenter.host.stopProgress();
                if (!AppUtils.isEmpty(message)) {
                    SnackbarUtils.INSTANCE.show((AppCompatActivity) presenter.host, message);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(String id) {
        switch (this.type) {
            default:
                SyncPresenter presenter = (SyncPresenter) this.target;
                // Progress stops before the reload, so it is not shown while the item is loaded
                // again.
                presenter.host.stopProgress();
                LocalRepository repository = presenter.dataComponent.repository;
                ((DbRepository) repository).loadItem(presenter.item.getId(), new TaggedCallback(this, 9));
                break;
        }
    }
}
