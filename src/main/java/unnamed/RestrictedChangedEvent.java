package unnamed;

/**
 * Posted when the restricted (currency) mode changed.
 */
public final class RestrictedChangedEvent {
}
