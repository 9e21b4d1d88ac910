/*
 * Lambda holding every argument of one BasicText call, so that Compose can rerun that call when it
 * recomposes. Compose invokes it with a Composer and an int; the stored text, modifier, style,
 * callback and line limits are passed back to BasicText together with the original changed and
 * defaults bitmasks, so the rerun matches the first call.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class BasicTextComposable extends LambdaBase implements ScrollScopeFunction {
    public final String text;
    public final Modifier modifier;
    public final TextStyle style;
    public final ValueChangeCallback callback;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    /**
     * changed is the original call's per-parameter change bitmask; defaults marks which parameters
     * used their default values.
     */
    public final int changed;
    public final int defaults;

    public BasicTextComposable(final String text, final Modifier modifier, final TextStyle style, final ValueChangeCallback callback, final int overflow, final boolean softWrap, final int maxLines, final int minLines, final int changed, final int defaults) {
        // Arity 2: the lambda receives the Composer and the int argument.
        super(2);
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.callback = callback;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        ((Number)o2).intValue();
        final String text = this.text;
        final Modifier modifier = this.modifier;
        final TextStyle style = this.style;
        final ValueChangeCallback callback = this.callback;
        final int overflow = this.overflow;
        final boolean softWrap = this.softWrap;
        final int maxLines = this.maxLines;
        final int minLines = this.minLines;
        // Setting bit 0 of the changed mask forces the rerun to recompose, and updateChangedFlags
        // adjusts the per-parameter bits before they reach BasicText.
        BasicTextKt.BasicText_4YKlhWE_2(text, modifier, style, callback, overflow, softWrap, maxLines, minLines, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
        // Returns Unit because the Kotlin function type requires a value.
        return Unit.INSTANCE;
    }
}
