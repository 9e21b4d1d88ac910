/*
 * A one-argument Kotlin function that unboxes its argument as a Number and always returns 0. A
 * non-Number argument throws ClassCastException. INSTANCE is the shared instance, with arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReturnZeroFunction extends Lambda implements Function1 {
    public static final ReturnZeroFunction INSTANCE = new ReturnZeroFunction(1);

    public ReturnZeroFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return 0;
    }

}
