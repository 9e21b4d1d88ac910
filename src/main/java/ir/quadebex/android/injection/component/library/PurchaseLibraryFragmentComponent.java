/*
 * Declares the single inject entry point for PurchaseLibraryFragment, marked with PerFragment.
 */
package ir.quadebex.android.injection.component.library;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.PurchaseLibraryFragment;

@PerFragment
public interface PurchaseLibraryFragmentComponent{
    void inject(PurchaseLibraryFragment contorller);
}
