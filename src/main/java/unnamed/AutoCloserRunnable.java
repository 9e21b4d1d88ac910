/*
 * Runnable that, when run, passes its AutoCloser to one of two static AutoCloser methods chosen by
 * kind.
 */
package unnamed;

import androidx.room.AutoCloser;

public final class AutoCloserRunnable implements Runnable {
    public final int kind;
    public final AutoCloser autoCloser;

    public AutoCloserRunnable(AutoCloser autoCloser, int i) {
        this.kind = i;
        this.autoCloser = autoCloser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 selects AutoCloser.a; every other value, including negatives, selects
        // AutoCloser.b.
        switch (this.kind) {
            case 0:
                AutoCloser.a(this.autoCloser);
                return;
            default:
                AutoCloser.b(this.autoCloser);
                return;
        }
    }
}
