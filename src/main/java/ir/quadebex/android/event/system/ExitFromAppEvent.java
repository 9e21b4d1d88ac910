/*
 * Empty marker type; instances carry no data of any kind.
 */
package ir.quadebex.android.event.system;

public class ExitFromAppEvent {
}
