/*
 * Fragment-scoped interface whose only method injects a SearchLibraryFragment instance.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerFragment;

import y8.SearchLibraryFragment;

@PerFragment
public interface SearchLibraryFragmentComponent {

    void inject(SearchLibraryFragment searchLibraryFragment);
}
