package unnamed;

import ir.privazo.library.filter.LibraryFilterFragment;

/**
 * Starts two child coroutines for the fragment and returns without waiting for either.
 */
public final class LibraryFilterLaunchLambda extends SuspendLambda
    implements Function2 {
  public Object scope;
  public final LibraryFilterFragment fragment;

  public LibraryFilterLaunchLambda(LibraryFilterFragment fragment, Continuation continuation) {
    super(2, continuation);
    this.fragment = fragment;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // A fresh instance per start keeps each run's scope separate.
    LibraryFilterLaunchLambda launchLambda = new LibraryFilterLaunchLambda(fragment, completion);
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
    Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;

    ViewUtils.throwOnFailure(result);
    CoroutineScope scope = (CoroutineScope) this.scope;
    LibraryFilterFragment $this$launch = this.fragment;
    // Both children share this scope, so they run concurrently and are cancelled with it.
    CoroutineUtils.launch(scope, null, 0, new LibraryFilterFirstLaunchLambda($this$launch, null), 3);
    CoroutineUtils.launch(scope, null, 0, new LibraryFilterSecondLaunchLambda($this$launch, null),
        3);
    return Unit.INSTANCE;
  }
}
