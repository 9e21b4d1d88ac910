package unnamed;

/**
 * What keeps the audio player's control screen in the app's theme while it plays a full book;
 * PlayerControlFragmentModule provides it. The control screen
 * (ir.privazo.player.ui.fragments.control.PlayerControlFragment) follows the theme through its
 * PlayerControlHandler and takes none, so none of its members is called.
 */
public final class PlayerControlThemeSync {
}
