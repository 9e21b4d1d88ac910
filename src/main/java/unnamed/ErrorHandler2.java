/*
 * Abstract base whose subclasses supply onError to receive a Throwable.
 */
package unnamed;

public abstract class ErrorHandler2 implements bo4, en2 {
    public abstract void onError(Throwable th);
}
