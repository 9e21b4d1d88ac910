/*
 * Marker type whose only behavior is printing itself as "Failed".
 */
package unnamed;

public class FailedState {
    @Override
    public String toString() {
        return "Failed";
    }
}
