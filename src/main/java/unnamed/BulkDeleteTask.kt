/*
 * Runs as a suspend function that takes the coroutine scope. The selection is read on the view
 * model's IO dispatcher, and onChecked is called back in the caller's context.
 */
package unnamed

import ir.privazo.library.selection.LibrarySelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Before a bulk delete: finds which confirmation the selected books need (only bought books, only
 * subscription books, or a mix) and hands it to onChecked, which asks the user.
 */
class BulkDeleteTask(
    private val selectedIds: Set<Int>,
    private val viewModel: LibrarySelectionViewModel,
    private val onChecked: RefreshAction,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With nothing selected, it returns without calling onChecked.
        if (selectedIds.isEmpty()) return
        val books = withContext(viewModel.dispatcher.io) { viewModel.selectedBooks() }
        // The isNotEmpty checks are needed because all is true on an empty list. A book that is
        // both mine and borrowed counts as bought, since that case is tested first.
        val deleteType = when {
            books.isNotEmpty() && books.all { it.isMine } -> DeleteType.BOUGHT
            books.isNotEmpty() && books.all { it.isBorrowed } -> DeleteType.SUBSCRIPTION
            else -> DeleteType.MULTIPLE
        }
        onChecked.invoke(deleteType)
    }
}
