/*
 * Kotlin one-argument callback for a PlayerControlFragment; callbackId picks its behaviour. Id 0
 * refreshes the download state when given true. Id 1 rebuilds the fragment's download state
 * switcher and may resubmit a download. Any other id applies a theme. Each branch casts the
 * argument to the type it expects and returns Unit.INSTANCE, so callers get no result value.
 */
package unnamed;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.player.ui.fragments.audioplayer.AudioPlayerFragmentViewModel;
import ir.privazo.player.ui.fragments.control.PlayerControlFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayerControlHandler
        extends Lambda<Object>
        implements Function1<Object, Object> {

    public final int callbackId;

    public final PlayerControlFragment fragment;

    public PlayerControlHandler(PlayerControlFragment fragment, int callbackId) {
        // super(1) records arity 1, matching the single argument that invoke takes.
        super(1);
        this.callbackId = callbackId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.callbackId) {
            case 0: {
                Boolean changed = (Boolean) value;
                // Auto-unboxing makes a null argument throw NullPointerException here; false does
                // nothing.
                if (changed) {
                    this.fragment.updateDownloadState();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                PlayerControlFragment fragment = this.fragment;
                DownloadStateSwitcher switcher = fragment.downloadStateSwitcher;
                DownloadSwitchState state;
                Integer previousStateCode;
                // The old state code is captured before initDownloadStateSwitcher runs, because
                // the check below compares the pre-init code while the field is read again after
                // init. A missing switcher or state leaves the code null, which skips the restart.
                if (switcher != null && (state = switcher.currentState) != null) {
                    previousStateCode = state.stateCode;
                } else {
                    previousStateCode = null;
                }
                fragment.initDownloadStateSwitcher();
                // Restart the download when the switcher was in state 1332 before re-initialization
                if (fragment.getParentActivity().getPlayerService().getActiveBook() != null
                        && previousStateCode != null
                        && previousStateCode.intValue() == 1332) {
                    DownloadStateSwitcher newSwitcher = fragment.downloadStateSwitcher;
                    if (newSwitcher != null) {
                        AudioPlayerFragmentViewModel viewModel = newSwitcher.viewModel;
                        // The new switcher is attached to the view model before its book and file
                        // are read for the download.
                        viewModel.attachSwitcher(newSwitcher);
                        BookWrapper bookWrapper = newSwitcher.bookWrapper;
                        BookFile bookFile = newSwitcher.bookFile;
                        if (bookWrapper.hasAudioFileOnLocal()) {
                            DownloadController controller = viewModel.downloadController;
                            if (bookWrapper.hasAudioFileOnLocal()) {
                                controller.clearState(bookWrapper.getId());
                                // Clears the stored state for this book id and unpauses the
                                // controller before the canDownload check, so a request is queued
                                // only when that check passes.
                                controller.paused = false;
                                if (controller.canDownload(bookWrapper, bookFile)) {
                                    DownloadRequest request =
                                            new DownloadRequest(bookWrapper.getId(), bookFile.getId());
                                    controller.downloadRequests.submit(request);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                AppTheme appTheme = (AppTheme) value;
                PlayerControlFragment fragment = this.fragment;
                fragment.setAppTheme(appTheme);
                fragment.syncTheme();
                return Unit.INSTANCE;
            }
        }
    }
}
