/*
 * Backs a list with a single header row, which refreshItems rebuilds. When there is no recycled
 * view, getView builds two category entries. The second entry carries the count of read books,
 * queried from Realm under a lock on the local data source. getView then wraps the entries in a
 * categories view holder and stores that holder as the view's tag. On both paths the inner
 * RecyclerView then restores its scroll state from savedState, or scrolls to the top when nothing
 * was saved.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import ir.privazo.dataprovider.data.BookWrapper
import ir.privazo.dbprovider.DefaultRealmDB
import ir.privazo.library.fragment.categories.LibraryCategoriesV2ViewModel
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository

class LibraryCategoriesAdapter(
    val activity: BookDetailsHost,
    val viewModel: LibraryCategoriesV2ViewModel
) : BaseAdapter() {

    /**
     * Backing rows; refreshItems leaves exactly one LibraryHeaderItem here, so getCount returns 1
     * after construction.
     */
    val items: ArrayList<Any> = arrayListOf()

    init {
        val layoutInflater: LayoutInflater =
            (activity as Context).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Fills items during construction, so the adapter reports one row as soon as it is built.
        refreshItems()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
        var convertView: View? = view
        getItemViewType(position)
        // Throws ClassCastException for any row that is not a LibraryHeaderItem.
        val item: LibraryHeaderItem = items[position] as LibraryHeaderItem
        // The read count is queried only when no recycled view exists, so a recycled view keeps
        // the count it was built with.
        if (convertView == null) {
            val context = activity as Context
            val categories = ArrayList<LibraryCategoryItem>()
            val title = context.resources.getString(2131951765)
            // This first entry has the fixed count -1, unlike the read entry below, which carries
            // the live count.
            categories.add(LibraryCategoryItem(8, -1, 2131231181, title))
            val readTitle = context.resources.getString(2131952905)
            val localDataSource =
                (viewModel.repository as DefaultLibraryRepository).localDataSource as DefaultLibraryLocalDataSource
            // Number of books marked as read; 0 when the database is unavailable or the query fails
            val readCount: Int = synchronized(localDataSource) {
                // Skips Realm entirely when it has not been initialized.
                if (RealmState.isInitialized()) {
                    val realm: Realm = (localDataSource.realmDb as DefaultRealmDB).getRealm()
                    try {
                        realm.where(BookWrapper::class.java).equalTo("read", true).count().toInt()
                    } catch (e: Exception) {
                        Analytics.logError(e)
                        0
                    } finally {
                        // Closed on both the success and the failure path, after the count is
                        // taken.
                        realm.close()
                    }
                } else {
                    0
                }
            }
            categories.add(LibraryCategoryItem(5, readCount, 2131231184, readTitle))
            // The holder owns the built itemView; storing it as the tag lets the recycled path
            // reach its RecyclerView later.
            val dVar: CategoriesViewHolder = CategoriesAdapterViewHolder(
                this,
                activity,
                categories
            )
            convertView = dVar.itemView
            convertView.setTag(dVar)
            // A local copy lets the null check and the restore use the same value, since a var
            // property cannot be smart-cast.
            val state = savedState
            val recyclerView: RecyclerView = dVar.recyclerView
            if (state != null) {
                // Reapplies the saved layout-manager state; !! throws if the holder's RecyclerView
                // has no layout manager.
                recyclerView.layoutManager!!.onRestoreInstanceState(state)
            } else {
                // With no saved state, the inner list starts at its first position.
                recyclerView.layoutManager!!.scrollToPosition(0)
            }
        } else {
            val tag = convertView.getTag() as BaseViewHolder
            // A recycled view whose tag is some other BaseViewHolder is returned without touching
            // scroll state.
            if (tag is CategoriesViewHolder) {
                val state = savedState
                val recyclerView: RecyclerView = tag.recyclerView
                if (state != null) {
                    recyclerView.layoutManager!!.onRestoreInstanceState(state)
                } else {
                    recyclerView.layoutManager!!.scrollToPosition(0)
                }
            }
        }
        return convertView

    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Reports five view types; getItemViewType only ever returns 0, which lies inside that range.
     */
    override fun getViewTypeCount(): Int = ITEM_COUNT

    /**
     * Every row is type 0; the cast throws for any item that is not a LibraryHeaderItem.
     */
    override fun getItemViewType(position: Int): Int {
        items[position] as LibraryHeaderItem
        return 0
    }

    /**
     * Resets the list to one header row and notifies observers, so the list view asks getView
     * again.
     */
    fun refreshItems() {
        items.clear()
        items.add(LibraryHeaderItem())
        notifyDataSetChanged()
    }

    companion object {
        private const val ITEM_COUNT: Int = 5
    }

    /**
     * Inner RecyclerView layout state, set from outside; null makes getView scroll the inner list
     * to the top.
     */
    var savedState: Parcelable? = null

}
