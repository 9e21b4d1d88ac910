/*
 * Marker class with no members; its type is all it conveys.
 */
package ir.quadebex.android.event.system;

public class ExitFromAppErrorEvent {
}
