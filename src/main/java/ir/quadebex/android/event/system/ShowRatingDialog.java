/*
 * Member-less marker type whose identity alone carries meaning.
 */
package ir.quadebex.android.event.system;

public class ShowRatingDialog {
}
