/*
 * Interface carrying the PerFragment scope annotation, with one method that injects a
 * LibraryFragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;
import ir.quadebex.android.view.fragment.LibraryFragment;

@PerFragment
public interface LibraryFragmentComponent {
    void inject(LibraryFragment fragment);

}
