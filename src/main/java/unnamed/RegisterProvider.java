package unnamed;

/**
 * Opens the sign-in flow.
 */
public interface RegisterProvider {
}
