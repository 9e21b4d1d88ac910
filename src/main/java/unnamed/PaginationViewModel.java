/*
 * Supplies a list screen with its paged data as observable LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

/** The pages of a PaginationFragment's list. */
public interface PaginationViewModel<T> {
    LiveData<PagingData<T>> getPages();
}
