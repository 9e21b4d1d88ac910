package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import library.WishListLibraryFragment;

/**
 * Exposes one member-injection entry point, for WishListLibraryFragment only.
 */
@PerFragment
public interface WishListLibraryFragmentComponent{
    void inject(WishListLibraryFragment contorller);
}
