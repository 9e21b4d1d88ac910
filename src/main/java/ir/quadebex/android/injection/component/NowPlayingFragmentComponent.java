/*
 * Fragment-scoped interface whose only method injects a NowPlayingFragment instance.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import w8.NowPlayingFragment;

@PerFragment
public interface NowPlayingFragmentComponent {

    void inject(NowPlayingFragment nowPlayingFragment);

}
