/*
 * Class with no fields or methods, so only its type matters.
 */
package ir.quadebex.android.event.system;

public class SendTokenToFront {
}
