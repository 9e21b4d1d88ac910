package ir.zennetro.mybook.transaction

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ir.privazo.generics.base.BaseFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ResponseCallback
import unnamed.Toaster
import unnamed.TransactionResponse
import unnamed.TransactionResponse.Transaction

/**
 * The user's transactions from the server, as one page (the server's answer has no paging). A failure is told on
 * the screen and gives an empty page, so the screen shows its empty state.
 */
class TransactionPageSource(private val screen: BaseFragment) : PagingSource<Int, Transaction>() {

    /**
     * Turns the callback-based request into one suspending load. suspendCoroutine holds load until
     * the API answers, and each callback must resume it exactly once, since a second resume
     * throws.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Transaction> = suspendCoroutine { page ->
        screen.mActivity.repository.api.getTransactions(object : ResponseCallback() {
            // Null previous and next keys mark the page as both first and last, so Paging never
            // asks for more. A null list becomes empty.
            override fun onSuccess(response: Any?) =
                page.resume(LoadResult.Page((response as TransactionResponse).transactions.orEmpty(), null, null))

            override fun onError(message: String?) {
                // The toast needs the screen to be attached and a message to show.
                if (screen.isAdded && !message.isNullOrEmpty()) Toaster.INSTANCE.showFailure(screen.mActivity, message)
                page.resume(LoadResult.Page(emptyList(), null, null))
            }
        })
    }

    /**
     * Null makes a refresh start again from the initial key, which reloads the whole single page.
     */
    override fun getRefreshKey(state: PagingState<Int, Transaction>): Int? = null
}
