/*
 * Supplies CreationExtras for a view model whose owner comes from a Lazy: the owner's default
 * extras when it provides a default factory, otherwise the empty extras.
 */
package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelCreationExtrasProvider extends FunctionBase implements ActionCallback {
    public final Object ownerProvider;

    public ViewModelCreationExtrasProvider(Lazy lazy) {
        super(0);
        this.ownerProvider = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // The owner is obtained through the Lazy on each invoke.
        ViewModelStoreOwner owner = FragmentViewModelLazyKt._access$viewModels$lambda_1((Lazy) ownerProvider);
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners without a default factory, and a null owner, get CreationExtras.Empty.
        return CreationExtras.Empty.INSTANCE;
    }
}
