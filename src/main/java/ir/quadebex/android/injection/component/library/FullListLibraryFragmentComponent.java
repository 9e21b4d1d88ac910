/*
 * Declares the single inject entry point for FullListLibraryFragment, marked with the PerFragment
 * annotation.
 */
package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.FullListLibraryFragment;

@PerFragment
public interface FullListLibraryFragmentComponent{
    void inject(FullListLibraryFragment contorller);
}
