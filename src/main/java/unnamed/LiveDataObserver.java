/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each emitted value unchanged.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each value of a LiveData to a handler (id tells the observers of one screen apart). */
public final class LiveDataObserver implements Observer<Object> {
    private final Function1<Object, ?> handler;
    public final int id;

    @SuppressWarnings("unchecked")
    public LiveDataObserver(Function1<?, ?> handler, int id) {
        // The unchecked cast lets a handler of any parameter type be stored, so a value the
        // handler cannot take fails only when invoked.
        this.handler = (Function1<Object, ?>) handler;
        this.id = id;
    }

    @Override
    public void onChanged(Object value) {
        handler.invoke(value);
    }
}
