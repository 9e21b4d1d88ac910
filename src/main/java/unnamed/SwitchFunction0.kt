/*
 * Picks a behaviour by integer id: ids 3, 6, 12, 22 and 27 call the target as a
 * ViewModelStoreOwner factory, 16 and 19 return the target fragment, and 17 and 20 delegate to
 * another SwitchFunction0.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner
import ir.zennetro.mybook.selectgenre.SelectGenreDialogFragment
import ir.privazo.features.search.main.SearchFragment

public class SwitchFunction0(val target: Any, val id: Int) : () -> Any? {
    public override fun invoke(): Any? {
        when (id) {
            3 -> {
                // Only the Function0 type is checked at runtime; the erased return type is not
                // verified by this cast.
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            6 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            12 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            16 -> {
                return this.target as SearchFragment
            }

            17 -> {
                return (this.target as SwitchFunction0).invoke()
            }

            19 -> {
                return this.target as SelectGenreDialogFragment
            }

            20 -> {
                return (this.target as SwitchFunction0).invoke()
            }

            22 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }

            27 -> {
                return (this.target as () -> ViewModelStoreOwner).invoke()
            }
        }
        // Ids without a branch, and delegations that reach one, yield Unit.
        return Unit
    }

}
