/*
 * Shows the library's categories as a plain ListView whose rows come from
 * LibraryCategoriesAdapter, fed by the view model the host activity shares. The background colour
 * is read from the current theme once, when the view is built.
 */
package ir.privazo.library.fragment.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.activityViewModels
import ir.privazo.generics.base.BaseFragment
import ir.quadebex.android.R
import unnamed.BookDetailsHost
import unnamed.LibraryCategoriesAdapter
import unnamed.ThemeProvider

/** The library's categories (the header's categories row opens it): each opens its list of books. */
class LibraryCategoriesV2Fragment : BaseFragment() {
    val viewModel: LibraryCategoriesV2ViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        // The host activity must implement BookDetailsHost, or this cast throws. The view model is
        // scoped to the activity, so the adapter sees the same instance as every other
        // activityViewModels user there.
        list.adapter = LibraryCategoriesAdapter(requireActivity() as BookDetailsHost, viewModel)
        list.setBackgroundColor(ThemeProvider.getCurrentTheme().backgroundColor(requireContext()))
        return list
    }

    override fun getFragmentTitle(): CharSequence = getString(R.string.library_categories)
}
