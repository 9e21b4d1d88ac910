/*
 * Unscoped interface with one inject method for AudioPlayerService.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.services.AudioPlayerService;

public interface PlayerServiceComponent {

    void inject(AudioPlayerService audioPlayerService);
}
