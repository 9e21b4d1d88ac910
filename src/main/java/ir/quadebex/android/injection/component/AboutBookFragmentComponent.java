/*
 * Fragment-scoped interface whose single inject method takes a WebViewFragment.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import w8.WebViewFragment;

@PerFragment
public interface AboutBookFragmentComponent {

    void inject(WebViewFragment webViewFragment);
}
