/*
 * Declares the single inject entry point for OfflineBookLibraryFragment, marked with PerFragment.
 */
package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.OfflineBookLibraryFragment;

@PerFragment
public interface OfflineBookLibraryComponent {
    void inject(OfflineBookLibraryFragment contorller);
}
