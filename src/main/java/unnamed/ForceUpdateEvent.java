package unnamed;

/**
 * Posted when force-update data was stored.
 */
public final class ForceUpdateEvent {
}
