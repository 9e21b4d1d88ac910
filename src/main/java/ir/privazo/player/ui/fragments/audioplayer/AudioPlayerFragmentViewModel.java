/*
 * Holds one DownloadController built over the activity's DownloadHandler. Before the control
 * screen submits, pauses or resets a download, it points that controller at the
 * DownloadStateSwitcher it is acting on.
 */
package ir.privazo.player.ui.fragments.audioplayer;

import unnamed.DownloadController;
import unnamed.DownloadHandler;
import unnamed.DownloadStateSwitcher;

/** What the player's control screen keeps of its book's download: the controller that downloads it. */
public class AudioPlayerFragmentViewModel {
    public final DownloadController downloadController;

    public AudioPlayerFragmentViewModel(DownloadHandler downloadHandler) {
        downloadController = new DownloadController(downloadHandler);
    }

    /** The controller's requests are for the switcher's book, and the switcher hears what they change. */
    public void attachSwitcher(DownloadStateSwitcher switcher) {
        downloadController.switcher = switcher;
    }
}
