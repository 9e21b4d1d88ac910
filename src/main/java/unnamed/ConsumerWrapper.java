/*
 * Turns an RxJava Consumer call into a CallbackBridge delivery.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer that hands what it gets to a CallbackBridge: 23 a push's answer, 24 its error.
 */
public final class ConsumerWrapper implements Consumer<Object> {
    public final CallbackBridge bridge;
    public final int id;

    public ConsumerWrapper(CallbackBridge bridge, int id) {
        this.bridge = bridge;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        // Both ids take this same path: the value goes unchanged to deliver.
        bridge.deliver(value);
    }
}
