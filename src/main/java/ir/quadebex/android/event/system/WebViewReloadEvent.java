/*
 * Empty marker class; no state travels with its instances.
 */
package ir.quadebex.android.event.system;

public class WebViewReloadEvent {
}
