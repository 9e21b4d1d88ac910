/*
 * Coroutine body that, started in a scope, launches two independent child coroutines for the given
 * LibraryFilterFragment and finishes without suspending. create builds a fresh instance holding
 * the scope, invoke runs that instance at once with Unit, and invokeSuspend does the work.
 */
package unnamed;

import ir.privazo.library.filter.LibraryFilterFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LibraryFilterLaunchLambda extends SuspendLambda
    implements Function2<Object, Object, Object> {
  public Object scope;
  public final LibraryFilterFragment fragment;

  public LibraryFilterLaunchLambda(LibraryFilterFragment fragment, Continuation continuation) {
    // Arity 2 matches the scope-plus-continuation shape of invoke.
    super(2, continuation);
    this.fragment = fragment;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    LibraryFilterLaunchLambda launchLambda = new LibraryFilterLaunchLambda(fragment, completion);
    // The scope is stored on the new instance, so each run keeps its own.
    launchLambda.scope = value;
    return launchLambda;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    return ((LibraryFilterLaunchLambda) create((CoroutineScope) o, (Continuation) o1))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    Object obj = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    // Rethrows if the incoming result carries a failure, before either child is started.
    ResultKt.throwOnFailure(result);
    CoroutineScope scope = (CoroutineScope) this.scope;
    LibraryFilterFragment $this$launch = this.fragment;
    // Both children run concurrently as children of the same scope, so cancelling the scope
    // cancels both; neither is awaited here.
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LibraryFilterFirstLaunchLambda($this$launch, null));
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LibraryFilterSecondLaunchLambda($this$launch, null));
    return Unit.INSTANCE;
  }
}
