/*
 * Collects the fragment view model's refresh flow with a LibraryCollector built from the fragment
 * and code 2.
 */
package unnamed

import ir.privazo.library.fragment.library.LibraryFragment

class LibraryFlowCollector(private val fragment: LibraryFragment) {
    suspend operator fun invoke() {
        val flow = fragment.viewModel.refreshFlow
        val collector = LibraryCollector(fragment, 2)
        flow.collect(collector)
    }
}
