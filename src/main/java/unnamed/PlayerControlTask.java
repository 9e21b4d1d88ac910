/*
 * Deferred action on a LegacyPlayerControlView: variant 0 passes the view to
 * LegacyPlayerControlView.a, and any other variant hides it.
 */
package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

public final class PlayerControlTask implements Runnable {
   public final int variant;
   public final LegacyPlayerControlView view;

   public PlayerControlTask(LegacyPlayerControlView view, int variant) {
      this.variant = variant;
      this.view = view;
   }

   @Override
   public final void run() {
      // Negative and out-of-range variants also hide the view.
      switch (this.variant) {
         case 0:
            LegacyPlayerControlView.a(this.view);
            break;
         default:
            this.view.hide();
      }
   }
}
