package unnamed;

/**
 * Tells the main screen that a remote popup was stored and should be shown.
 */
public final class RemotePopupEvent {
}
