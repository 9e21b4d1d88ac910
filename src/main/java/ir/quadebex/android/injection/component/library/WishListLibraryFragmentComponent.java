/*
 * Declares the single inject entry point for WishListLibraryFragment, marked with PerFragment.
 */
package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.WishListLibraryFragment;

@PerFragment
public interface WishListLibraryFragmentComponent{
    void inject(WishListLibraryFragment contorller);
}
