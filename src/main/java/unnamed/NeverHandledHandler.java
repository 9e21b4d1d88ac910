/*
 * A tf3 whose o returns false for every throwable, passing parent through to super.
 */
package unnamed;

public final class NeverHandledHandler extends tf3 {
    public NeverHandledHandler(rf3 parent) {
        super(parent);
    }

    @Override
    public final boolean o(Throwable throwable) {
        return false;
    }
}
