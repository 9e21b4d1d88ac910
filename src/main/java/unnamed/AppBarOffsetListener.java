/*
 * Forwards each scroll of the account page's header to the page.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

import ir.zennetro.mybook.fragments.AccountFragment;

/** The account page's header collapsing: the page resizes its header image with it. */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AccountFragment fragment;

    public AppBarOffsetListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Passes the offset with the total scroll range so the page can tell how far the header
        // has collapsed; an offset of -150 in a range of 300 is halfway.
        AccountFragment.callOffsetChanged(fragment, verticalOffset, appBarLayout.getTotalScrollRange());
    }
}
