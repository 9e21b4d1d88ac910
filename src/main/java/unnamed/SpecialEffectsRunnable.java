/*
 * Runnable that defers one of two static SpecialEffectsController calls on a captured controller
 * and operation. type selects the call: 0 runs the first, and any other value runs the second.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController;

public final class SpecialEffectsRunnable implements Runnable {
    public final int type;
    public final SpecialEffectsController controller;
    public final androidx.fragment.app.e0 operation;

    public SpecialEffectsRunnable(SpecialEffectsController specialEffectsController, androidx.fragment.app.e0 operation, int i) {
        this.type = i;
        this.controller = specialEffectsController;
        this.operation = operation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The switch has only one explicit case, so any non-zero type falls to the default branch.
        switch (this.type) {
            case 0:
                SpecialEffectsController.a(this.controller, this.operation);
                return;
            default:
                SpecialEffectsController.b(this.controller, this.operation);
                return;
        }
    }
}
