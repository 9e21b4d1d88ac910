/*
 * Marker type with no fields; its explicit constructor does nothing.
 */
package ir.quadebex.android.event.library;

public class SummaryReloadPagesEvent {

    public SummaryReloadPagesEvent() {
    }
}
