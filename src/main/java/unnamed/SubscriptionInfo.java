package unnamed;

/** The user's subscription state as an order, purchase or login answer carries it: the books on the desk. */
public class SubscriptionInfo extends DeskResult {
}
