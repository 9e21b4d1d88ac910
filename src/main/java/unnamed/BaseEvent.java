package unnamed;

/**
 * The base of events that carry the sign-in flow's state on the event bus.
 */
public abstract class BaseEvent {
}
