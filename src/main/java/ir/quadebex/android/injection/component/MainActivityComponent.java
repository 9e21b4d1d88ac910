/*
 * Activity-scoped interface that injects MainActivity and returns the fragment-level child
 * interfaces for library lists, player, now playing, search, settings, book chapters and the web
 * view. A caller obtains a child through one of the plus methods and then calls that child's
 * inject on its fragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;
import ir.quadebex.android.injection.component.library.FullListLibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.LibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.OfflineBookLibraryComponent;
import ir.quadebex.android.injection.component.library.PurchaseLibraryFragmentComponent;
import ir.quadebex.android.injection.component.library.WishListLibraryFragmentComponent;
import ir.quadebex.android.ui.activity.MainActivity;

@PerActivity
public interface MainActivityComponent {

    void inject(MainActivity mainActivity);

    BookChaptersFragmentComponent plusBookChaptersFragmentComponent();

    LibraryFragmentComponent plusLibraryFragmentComponent();

    /**
     * Although the method is named for single purchases, it returns
     * PurchaseLibraryFragmentComponent, so callers must use this name to reach it.
     */
    PurchaseLibraryFragmentComponent plusSinglePurchaseLibraryFragmentComponent();

    WishListLibraryFragmentComponent plusWishListLibraryFragmentComponent();

    FullListLibraryFragmentComponent plusFullListLibraryFragmentComponent();

    PlayerFragmentComponent plusPlayerFragmentComponent();

    SearchLibraryFragmentComponent plusSearchLibraryFragmentComponent();

    SettingsFragmentComponent plusSettingsFragmentComponent();

    OfflineBookLibraryComponent plusOfflineBookLibraryComponent();

    AboutBookFragmentComponent plusAboutBookFragmentComponent();

    NowPlayingFragmentComponent plusNowPlayingFragmentComponent();
}
