/*
 * Maps each NetworkType ordinal to a fixed case number from 1 to 5, so switch statements over
 * NetworkType do not depend on the enum's ordinal order.
 */
package unnamed;

import androidx.work.NetworkType;

public abstract class NetworkTypeSwitchMap {
    /**
     * The array is sized from values(), so any constant without an assignment maps to 0.
     */
    public static final int[] $SwitchMap$androidx$work$NetworkType = new int[NetworkType.values().length];

    static {
        // Each entry has its own guard: a constant missing from the NetworkType present at run
        // time throws NoSuchFieldError, which is swallowed, and only that entry stays 0.
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
