package unnamed;

/**
 * Asks for the restricted (currency) configuration to be fetched again.
 */
public final class RestrictedResetEvent {
}
