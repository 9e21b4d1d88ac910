/*
 * Singleton function object that tells whether a sidecar display feature's bounds touch the left
 * or top edge. invoke casts its argument and delegates to isAtOrigin.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class EdgeAtOriginFunction extends FunctionBase implements BooleanCallback {
   public static final EdgeAtOriginFunction INSTANCE = new EdgeAtOriginFunction(1);

   public final Boolean isAtOrigin(SidecarDisplayFeature feature) {
      ha3.n(feature, "$this$require");
      boolean atOrigin;
      // The result is true when either left or top is 0, not only when both are; for example, left
      // 0 and top 540 gives true.
      if (feature.getRect().left != 0 && feature.getRect().top != 0) {
         atOrigin = false;
      } else {
         atOrigin = true;
      }

      return atOrigin;
   }

   public EdgeAtOriginFunction(int arity) {
      super(arity);
   }

   @Override
   public Object invoke(Object feature) {
      return this.isAtOrigin((SidecarDisplayFeature)feature);
   }
}
