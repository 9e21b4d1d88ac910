/*
 * Declares the single inject entry point for LibraryFragment, marked PerFragment.
 */
package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.LibraryFragment;

@PerFragment
public interface LibraryFragmentComponent {
    void inject(LibraryFragment contorller);
}
