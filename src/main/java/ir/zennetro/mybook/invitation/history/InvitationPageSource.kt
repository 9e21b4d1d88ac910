/*
 * A PagingSource keyed by a String offset. load fetches a page on the IO dispatcher, reports the
 * page's prize total on the main thread, and returns the prizes with the next offset as the next
 * key.
 */
package ir.zennetro.mybook.invitation.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ir.privazo.apiprovider.ApiProviderImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.InvitationItem
import unnamed.InvitationRepository

/**
 * The invitation history, a page at a time from the server (keyed by the offset the server gives
 * for the next page); each page's total prize count goes to totalPrizeListener.
 */
class InvitationPageSource(
    private val repository: InvitationRepository,
    private val totalPrizeListener: Function1<Any, *>?,
) : PagingSource<String, InvitationItem>() {

    /**
     * Every exception, including a failed cast of the repository, becomes a LoadResult.Error for
     * the pager to show instead of crashing.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, InvitationItem> = try {
        val page = withContext(Dispatchers.IO) {
            (repository as ApiProviderImpl).invitationApi.get().getInvitations(params.key).blockingGet()
        }
        withContext(Dispatchers.Main) { totalPrizeListener?.invoke(page.totalPrizeCount) }
        // There is no previous key, so paging only moves forward. hasMore false gives a null next
        // key, which ends the list. The first load arrives with a null key.
        LoadResult.Page(page.prizes, null, if (page.hasMore) page.nextOffset else null)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, InvitationItem>): String? = null
}
