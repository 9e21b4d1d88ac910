/*
 * Lets a row recolour itself for the current theme from a context.
 */
package unnamed;

import android.content.Context;

/** A row that restyles itself for the current theme with the given context. */
public interface ThemeApplier {
    void applyTheme(Context context);
}
