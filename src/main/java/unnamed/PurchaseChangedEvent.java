package unnamed;

/**
 * Posted when what the user bought changed (a purchase or a subscription); the account page shows
 * the account again.
 */
public final class PurchaseChangedEvent {
}
