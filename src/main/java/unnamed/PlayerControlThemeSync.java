package unnamed;

/**
 * What keeps the audio player's control screen in the app's theme while it plays a full book;
 * PlayerControlFragmentModule provides it. The control screen that takes it
 * (ir.privazo.player.ui.fragments.control.PlayerControlFragment) is not in the tree, so none of its
 * members is called.
 */
public final class PlayerControlThemeSync {
}
