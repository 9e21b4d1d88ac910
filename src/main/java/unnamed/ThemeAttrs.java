/*
 * Holds two theme attribute resource ids in a fixed order, for lookups by index 0 and 1.
 */
package unnamed;

import ir.quadebex.android.R;

public abstract class ThemeAttrs {
   public static final int[] attrs = new int[]{R.attr.themeAttrsFirst, R.attr.themeAttrsSecond};
}
