/*
 * Two-argument coroutine body that hands navigationTarget to GeneralJavaScriptImpl's
 * app-navigation handler. create binds a copy of the captured values to a new completion, and
 * invoke runs that copy at once. The body never suspends and finishes in a single call.
 */
package unnamed;

import ir.privazo.generalwebview.js.GeneralJavaScriptImpl;

public final class JsNavigationContinuation extends v17 implements hn2 {
   public final GeneralJavaScriptImpl impl;
   public final String navigationTarget;

   public JsNavigationContinuation(GeneralJavaScriptImpl impl, String navigationTarget, Continuation2 completion) {
      super(2, completion);
      this.impl = impl;
      this.navigationTarget = navigationTarget;
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      return new JsNavigationContinuation(this.impl, this.navigationTarget, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((JsNavigationContinuation)this.create((f61)scope, (Continuation2)completion)).invokeSuspend(lq7.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      g61 suspended = g61.COROUTINE_SUSPENDED;
      DimenUtils.throwIfFailure(result);
      // All the work happens on the first resume, so no label state is kept.
      GeneralJavaScriptImpl._access$handleAppNavigation(this.impl, this.navigationTarget);
      return lq7.a;
   }
}
