/*
 * Abstract mq4 that keeps another mq4, fixed at construction, in a public final field.
 */
package unnamed;

public abstract class DelegatingWrapper extends mq4 {
    public final mq4 delegate;

    public DelegatingWrapper(mq4 delegate) {
        this.delegate = delegate;
    }
}
