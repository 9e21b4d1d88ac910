package unnamed;

/**
 * Asks for the background keep-update work to be scheduled again.
 */
public final class RefreshWorkersEvent {
}
