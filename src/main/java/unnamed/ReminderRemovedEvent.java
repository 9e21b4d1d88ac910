package unnamed;

/**
 * Posted when the reading reminder was removed.
 */
public final class ReminderRemovedEvent {
}
