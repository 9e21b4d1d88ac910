/*
 * Handler whose invoke ignores its event and returns Unit.INSTANCE, so subscribing it consumes
 * events with no effect.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A bus handler that takes its events and does nothing with them (arity and id kept as written). */
public final class NoOpConsumer implements Function1<Object, Unit> {
    public final int arity;
    public final int id;

    public NoOpConsumer(int arity, int id) {
        this.arity = arity;
        this.id = id;
    }

    @Override
    public Unit invoke(Object event) {
        return Unit.INSTANCE;
    }
}
