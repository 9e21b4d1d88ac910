package unnamed;

/** Hears how a checkout details request ended. */
public interface DetailsCallback extends ResultListener {
}
