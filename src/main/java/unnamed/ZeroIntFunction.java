/*
 * Kotlin one-argument function shared as INSTANCE with arity 1; a null or non-Number argument
 * throws on the cast before 0 is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ZeroIntFunction extends Lambda implements Function1 {
    public static final ZeroIntFunction INSTANCE = new ZeroIntFunction(1);

    public ZeroIntFunction(int i) {
        super(i);
    }

    // Ignores the given number and always yields 0.
    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return 0;
    }
}
