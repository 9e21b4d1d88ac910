/*
 * Bridges LiveData to a Kotlin function: onChanged passes each emitted value straight to handler
 * and drops the function's result. kind is stored but never read here.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** A LiveData observer that hands each value to a Kotlin function (kind: which caller made it). */
public final class ObserverAdapter implements Observer<Object> {
    public final Function1<Object, ?> handler;
    public final int kind;

    @SuppressWarnings("unchecked")
    public ObserverAdapter(Function1<?, ?> handler, int kind) {
        this.handler = (Function1<Object, ?>) handler;
        this.kind = kind;
    }

    /**
     * Same as the other constructor with its arguments swapped, so callers may pass either order.
     */
    public ObserverAdapter(int kind, Function1<?, ?> handler) {
        this(handler, kind);
    }

    @Override
    public void onChanged(Object value) {
        handler.invoke(value);
    }
}
