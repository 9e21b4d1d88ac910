/*
 * Abstract callback whose subclasses receive a result object and free their resources on dispose.
 */
package unnamed;

public abstract class ActionCallback2 {
    public abstract void onResult(Object result);
    public abstract void dispose();
}
