/*
 * Contract for an operation that can be cancelled or repositioned.
 */
package unnamed;

public interface CancelableSeekable {
    void cancel();
    void seekTo(long position);
}
