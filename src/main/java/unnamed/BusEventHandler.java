/*
 * A thin wrapper: invoke passes every event straight to handler and returns its result. index only
 * records which subscription it serves.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the bus events of one class (index among a view's subscriptions) to the view's handler. */
public final class BusEventHandler implements Function1<Object, Unit> {
    private final Function1<Object, Unit> handler;
    public final int index;

    public BusEventHandler(Function1<Object, Unit> handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public Unit invoke(Object event) {
        return handler.invoke(event);
    }
}
