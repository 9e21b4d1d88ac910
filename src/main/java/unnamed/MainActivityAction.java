/*
 * No-argument callback bound to a MainActivity and one argument; invoking it passes both to one of
 * three static MainActivity handlers, chosen by the mode given at construction.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final Object argument;

    public MainActivityAction(MainActivity mainActivity, Object obj, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        // The argument's type must match the mode, because invoke casts it without checking; a
        // mismatch throws ClassCastException.
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        // Mode 0 handles an AlertEvent, mode 1 a Runnable, and any other value a
        // Destination.
        switch (mode) {
            case 0:
                return MainActivity.onOpenUrlEvent(mainActivity, (AlertEvent) this.argument);
            case 1:
                return MainActivity.onConfirmChangeSubscription(mainActivity, (Runnable) this.argument);
            // Every mode other than 0 and 1 lands here, negative values included.
            default:
                return MainActivity.onRemotePopupAction(mainActivity, (Destination) this.argument);
        }
    }
}
