package unnamed;

import ir.privazo.library.fragment.library.LibraryViewModel;

public final class LibraryRefreshAction extends FunctionReferenceBase implements NoArgFunction {
    public LibraryRefreshAction(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, flags, owner, receiver, name, signature);
    }

    @Override
    public final Object invoke() {
        // Kotlin default-argument bridge: mask 3 marks the leading parameters as defaulted, so the
        // declared defaults replace the passed false.
        LibraryViewModel.refreshBooks$default((LibraryViewModel) this.receiver, false, 3);
        return Unit.INSTANCE;
    }
}
