/*
 * Builds the library's category list as a vertical RecyclerView and fills it itself. The fixed
 * categories come first, followed by the user's shelves. The shelves start as what the view model
 * already holds, and the same list is redrawn when loadShelves answers. Rows binds each item into
 * a row made in code. A tap goes to open, which picks the host that starts the category's list.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.privazo.dataprovider.data.LibraryUserCategory
import ir.quadebex.android.R
import ir.zennetro.mybook.MainActivity
import ir.zennetro.presentation.TextView

/**
 * The categories row of the library's categories screen: the categories the adapter gives, then the
 * downloaded books, the samples, the archive and the user's shelves (those the kept books are on, then
 * the server's list once it answers). A tap opens the category's list.
 */
class CategoriesAdapterViewHolder(
    adapter: LibraryCategoriesAdapter,
    private val activity: BookDetailsHost,
    categories: List<LibraryCategoryItem>,
) : CategoriesViewHolder(RecyclerView(activity as Context)) {

    init {
        val context = activity as Context
        // The categories are copied into a new list, so adding the fixed entries leaves the
        // caller's list untouched.
        val items = ArrayList(categories)
        items.add(LibraryCategoryItem(LibraryCategory.LIBRARY_CATEGORY_DOWNLOADED.id, -1, R.drawable.downloaded_lib_icon,
            context.getString(R.string.library_filter_downloaded)))
        items.add(LibraryCategoryItem(LibraryCategory.LIBRARY_CATEGORY_EBOOK_SAMPLE.id, -1, R.drawable.ic_library_category_read,
            context.getString(R.string.library_category_samples)))
        items.add(LibraryCategoryItem(LibraryCategory.LIBRARY_CATEGORY_ARCHIVE.id, -1, R.drawable.ic_library_category_shelves,
            context.getString(R.string.library_option_archive)))
        // Everything before this index is fixed. With three categories from the adapter plus the
        // three added above, fixed is 6 and shelves start at index 6.
        val fixed = items.size
        fun addShelves(shelves: List<LibraryUserCategory>) {
            // Shelves from an earlier call are dropped before the new ones are added, so a second
            // answer replaces the first instead of doubling the list.
            items.subList(fixed, items.size).clear()
            for (shelf in shelves) {
                items.add(LibraryCategoryItem(LibraryCategory.LIBRARY_CATEGORY_USER_SHELF.id, -1, R.drawable.ic_library_category_shelves,
                    shelf.title, shelf))
            }
            // On the first call the adapter is not set yet, so the safe call does nothing and Rows
            // picks the items up when it is attached.
            recyclerView.adapter?.notifyDataSetChanged()
        }
        // Shows the shelves the view model already has, so the list is complete before the server
        // answers.
        addShelves(adapter.viewModel.shelves())
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows is given the same list that addShelves changes, which is why notifyDataSetChanged
        // is enough to show new shelves.
        recyclerView.adapter = Rows(items)
        // Every answer rebuilds the shelf part of the list from the fixed index on.
        adapter.viewModel.loadShelves { addShelves(it) }
        // The root view is the RecyclerView itself, through itemView.
        rootView = itemView
    }

    private fun open(item: LibraryCategoryItem) {
        val shelf: LibraryUserCategory? = item.shelf
        // Only shelf items carry a shelf, so they open the shelf's own list. Every other item
        // opens by its type and title.
        if (shelf != null) {
            (activity as MainActivity).startLibraryListFragment(shelf)
        } else {
            (activity as ContentHost).startLibraryListFragment(item.type, item.title)
        }
    }

    private inner class Rows(val items: List<LibraryCategoryItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val row = LinearLayout(context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.minimumHeight = DimenUtils.dpToPx(48f, context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val size = DimenUtils.dpToPx(24f, context)
            // Children are found by position at bind time, so this order (icon 0, title 1, count
            // 2) must match onBindViewHolder.
            row.addView(ImageView(context), LinearLayout.LayoutParams(size, size))
            row.addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(context))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as LinearLayout
            val theme = ThemeProvider.getCurrentTheme()
            (row.getChildAt(0) as ImageView).setImageResource(item.iconRes)
            val title = row.getChildAt(1) as TextView
            title.text = item.title
            title.setTextColor(theme.primaryTextColor(row.context))
            val count = row.getChildAt(2) as TextView
            // A count below zero hides the count view. The fixed entries all pass -1, so they
            // never show one.
            count.visibility = if (item.count >= 0) View.VISIBLE else View.GONE
            count.text = FileSizeFormatter.format(item.count)
            row.setOnClickListener { open(item) }
        }
    }
}
