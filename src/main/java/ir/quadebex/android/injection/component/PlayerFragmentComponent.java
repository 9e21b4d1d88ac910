/*
 * Fragment-scoped interface with a single inject method for PlayerFragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import w8.PlayerFragment;

@PerFragment
public interface PlayerFragmentComponent {

    void inject(PlayerFragment playerFragment);

}
