package unnamed;

/**
 * Posted when the user's wallet credit changed; the account page shows it again.
 */
public final class BalanceChangedEvent {
}
