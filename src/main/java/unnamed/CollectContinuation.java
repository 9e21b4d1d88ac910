/*
 * Resume frame for a suspended emit on the stored collector: resuming saves the value and
 * re-enters emit with this same frame.
 */
package unnamed;

public final class CollectContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final EmitCollector collector;

   public CollectContinuation(EmitCollector collector, Continuation2 completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags a resumed call, while the low bits keep the saved label.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
