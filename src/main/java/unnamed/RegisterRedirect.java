/*
 * The owner's type depends on the id: a LibraryFragment for 6, a Function0 for 7 and a
 * BookOpenController for 8. A wrong pairing throws ClassCastException when sign-in completes.
 * Unknown ids do nothing.
 */
package unnamed;

import ir.privazo.library.fragment.library.LibraryFragment;
import kotlin.jvm.functions.Function0;

/**
 * What carries on after the register sheet signed the user in, by id: 6 a library screen reloads its
 * list and action bar; 7 the action that asked for the sign-in runs again; 8 a book's purchase or
 * download request starts again.
 */
public final class RegisterRedirect implements LoginCallback {
    private final Object owner;
    private final int id;

    public RegisterRedirect(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onLoggedIn() {
        switch (id) {
            case 6: {
                LibraryFragment fragment = (LibraryFragment) owner;
                // Sign-in can finish after the fragment has left its activity. The reload is
                // skipped in that case instead of touching mActivity.
                if (fragment.isAdded()) {
                    fragment.resetListInternal();
                    fragment.mActivity.refreshActionBar();
                }
                break;
            }
            case 7:
                ((Function0<?>) owner).invoke();
                break;
            case 8:
                ((BookOpenController) owner).startPurchase();
                break;
            default:
                break;
        }
    }
}
