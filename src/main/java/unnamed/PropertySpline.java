/*
 * Spline that writes its interpolated value at t into a TypedValues target under the id the target
 * gives propertyName.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.SplineSet;
import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class PropertySpline extends SplineSet {
   public String propertyName;

   @Override // androidx.constraintlayout.core.motion.utils.SplineSet
   public final void setProperty(TypedValues values, float t) {
      values.setValue(values.getId(this.propertyName), this.get(t));
   }
}
