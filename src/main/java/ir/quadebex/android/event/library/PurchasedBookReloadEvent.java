/*
 * Empty marker type; only its class identity carries any meaning.
 */
package ir.quadebex.android.event.library;

public class PurchasedBookReloadEvent {
}
