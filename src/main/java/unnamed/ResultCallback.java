package unnamed;

/** Hears how an order or account request ended. */
public interface ResultCallback extends ResultListener {
}
