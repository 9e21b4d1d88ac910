/*
 * Wraps one immutable value so it can be posted as a one-time screen event.
 */
package unnamed;

/** A value a screen acts on once, such as a done log-in it moves on from. */
public final class SingleEvent<T> {
    public final T content;

    public SingleEvent(T content) {
        this.content = content;
    }
}
