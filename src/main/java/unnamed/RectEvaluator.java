/*
 * Linear interpolation between two Rects for property animations, computed edge by edge.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
   // Reused for the result when set; otherwise a new Rect is returned each time.
   public Rect rectCache;

   @Override
   public final Object evaluate(float fraction, Object startValue, Object endValue) {
      Rect start = (Rect)startValue;
      Rect end = (Rect)endValue;
      // Each edge moves by the fraction of its distance, truncated toward zero: left 10 to 30 at
      // 0.25 gives 15, and fractions beyond 0..1 extrapolate.
      int left = start.left + (int)((float)(end.left - start.left) * fraction);
      int top = start.top + (int)((float)(end.top - start.top) * fraction);
      int right = start.right + (int)((float)(end.right - start.right) * fraction);
      int bottom = start.bottom + (int)((float)(end.bottom - start.bottom) * fraction);
      Rect result = this.rectCache;
      if (result == null) {
         result = new Rect(left, top, right, bottom);
      } else {
         result.set(left, top, right, bottom);
      }
      // With a cache set, every call returns the same Rect, so earlier results change in place.
      return result;
   }
}
