/*
 * Kotlin function reference that, when invoked, calls LibraryViewModel.loadDefault on its bound
 * receiver with false and 3, then returns Unit.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LibraryRefreshAction extends FunctionReferenceImpl implements Function0 {
    /**
     * The superclass takes receiver, owner, name and signature before flags, so the arguments are
     * reordered when passed up.
     */
    public LibraryRefreshAction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        LibraryViewModel.loadDefault((LibraryViewModel) this.receiver, false, 3);
        return Unit.INSTANCE;
    }
}
