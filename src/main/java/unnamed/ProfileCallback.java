package unnamed;

/** The callback of a profile refresh; the refreshed account is kept before it hears the outcome. */
public abstract class ProfileCallback extends ResponseCallback {
}
