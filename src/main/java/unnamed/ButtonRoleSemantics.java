/*
 * Semantics block that gives the receiving node the button role, exposed as one shared stateless
 * instance.
 */
package unnamed;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class ButtonRoleSemantics extends FunctionBase implements SelectListener {

   /**
    * Arity 1 matches invoke, which takes only the semantics receiver.
    */
   public static final ButtonRoleSemantics INSTANCE = new ButtonRoleSemantics(1);

   @Override
   public final Object invoke(Object receiverArg) {
      SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)receiverArg;
      KotlinIntrinsics.checkParameter(receiver, "$this$semantics");
      // Accessibility services read this role to treat the node as a button.
      SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getButton_o7Vup1c());
      return lq7.a;
   }

   public ButtonRoleSemantics(int arity) {
      super(arity);
   }
}
