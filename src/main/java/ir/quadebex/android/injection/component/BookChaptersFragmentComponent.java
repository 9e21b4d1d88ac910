/*
 * Fragment-scoped interface with one inject method that takes a BookChaptersFragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import w8.BookChaptersFragment;

@PerFragment
public interface BookChaptersFragmentComponent {

    void inject(BookChaptersFragment bookChaptersFragment);
}
