/*
 * Gives a toast's background colour as a packed ARGB int.
 */
package unnamed;

/**
 * How a toast looks: the background colour that tells its kind apart.
 */
public interface ToastStyle {
    int backgroundColor();
}
