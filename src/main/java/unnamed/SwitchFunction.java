/*
 * A one-argument Kotlin function whose behaviour depends on kind. Kind 0 tests equality with
 * value. Every other kind ignores the argument's number and returns the stored value, making it a
 * constant function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwitchFunction extends Lambda implements Function1 {
    public final int kind;
    public final Object value;

    public SwitchFunction(Object value, int kind) {
        super(1);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns whether the argument equals the stored value.
                return Intrinsics.areEqual(arg, this.value);
            case 1:
                // Kinds 1 through 5 and every other kind behave the same way. The cast throws
                // ClassCastException when the argument is not a Number, and a null argument throws
                // NullPointerException at intValue. Otherwise the stored value is returned
                // unchanged, e.g. value "x" with argument 7 gives "x".
                Number number = (Number) arg;
                number.intValue();
                return this.value;
            case 2:
                Number number2 = (Number) arg;
                number2.intValue();
                return this.value;
            case 3:
                Number number3 = (Number) arg;
                number3.intValue();
                return this.value;
            case 4:
                Number number4 = (Number) arg;
                number4.intValue();
                return this.value;
            case 5:
                Number number5 = (Number) arg;
                number5.intValue();
                return this.value;
            default:
                Number number6 = (Number) arg;
                number6.intValue();
                return this.value;
        }
    }
}
