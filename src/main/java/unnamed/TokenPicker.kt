/*
 * Keeps a search field, a chip row and a suggestion list in step with each other. The constructor
 * loads options from LibraryFilterViewModel, hooks the field so each edit re-renders, and draws
 * once. selectPendingMatchAndRender is the only drawing path. The picker never writes selected
 * itself: chip and row taps only pass the new set to onCommit, so the view changes once selected
 * is assigned and the render runs again.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import ir.privazo.library.filter.LibraryFilterViewModel
import ir.quadebex.android.R
import ir.zennetro.presentation.TextView

/**
 * Picks tokens (shelf names, or publishers when searchHint is the publisher hint) for the library
 * filter: the chosen ones show as removable chips, the others are listed under a search field that
 * narrows them. Every change is handed to onCommit with the whole new choice.
 */
class TokenPicker(
    val binding: TokenBinding,
    searchHint: Int,
    private val onCommit: (Set<String>) -> Unit,
) {
    val context: Context = binding.root.context
    var isAttached = false
    var selected: Set<String> = emptySet()
    var hasRenderedSelection = false
    /** The tokens the list offers, before the search narrows them. */
    var suggestions: List<String> = emptyList()
    val suggestionAdapter = SuggestionAdapter()
    /**
     * Compares the hint resource with the publisher hint. When it matches, options reads
     * optionsStateFlow; otherwise it reads selectionStateFlow.
     */
    private val publishers = searchHint == R.string.library_filter_publisher_search_hint

    init {
        binding.tokenSearchField.setHint(searchHint)
        binding.tokenSuggestionScroll.layoutManager = LinearLayoutManager(context)
        binding.tokenSuggestionScroll.adapter = suggestionAdapter
        // Each edit re-renders with FIRST, which scrolls to the first chosen token that still
        // matches the query, or to the top.
        binding.tokenSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = selectPendingMatchAndRender(SelectionMode.FIRST)
        })
        suggestions = options()
        selectPendingMatchAndRender(SelectionMode.PRESERVE)
    }

    /** The filter's choices for this picker, as its view model has loaded them. */
    private fun options(): List<String> {
        // A context that is not a ViewModelStoreOwner yields an empty list. Only the flows'
        // current values are read, never later emissions, which is why rendering retries while the
        // list is still empty.
        val owner = context as? ViewModelStoreOwner ?: return emptyList()
        val viewModel = ViewModelProvider(owner)[LibraryFilterViewModel::class.java]
        return if (publishers) viewModel.optionsStateFlow.value else viewModel.selectionStateFlow.value
    }

    /**
     * Draws the chosen chips and the list narrowed by the search text, then scrolls the list to the
     * first or last entry that matches, or leaves it where it is.
     */
    fun selectPendingMatchAndRender(mode: SelectionMode) {
        if (suggestions.isEmpty()) suggestions = options()
        val chips = binding.tokenSelectedChips
        chips.removeAllViews()
        for (token in selected) {
            val chip = Chip(context)
            chip.text = token
            chip.isCloseIconVisible = true
            // The lambda reads selected at click time and hands the reduced set to onCommit. It
            // does not change the chips itself.
            chip.setOnCloseIconClickListener { onCommit(selected - token) }
            chips.addView(chip)
        }
        binding.tokenSelectedPanel.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
        // A null text counts as empty and surrounding spaces are dropped, so a query of only
        // spaces lists every suggestion.
        val query = binding.tokenSearchField.text?.toString().orEmpty().trim()
        // Case-insensitive substring match: query "ab" keeps "Abc" and "cab" but not "acb". Chosen
        // tokens stay listed so they can be tapped to drop them.
        val items = suggestions.filter { query.isEmpty() || it.contains(query, ignoreCase = true) }
        suggestionAdapter.items = items
        suggestionAdapter.notifyDataSetChanged()
        binding.tokenSuggestionScrollFrame.visibility = if (items.isEmpty()) View.INVISIBLE else View.VISIBLE
        val target = when (mode) {
            // With items [a, b, c] and selected {c}, target is 2. With nothing chosen,
            // indexOfFirst gives -1 and the fallback is 0, the top.
            SelectionMode.FIRST -> items.indexOfFirst { it in selected }.takeIf { it >= 0 } ?: 0
            // No fallback here: with nothing chosen the result stays -1, which the bounds check
            // turns into no scroll.
            SelectionMode.LAST -> items.indexOfLast { it in selected }
            SelectionMode.PRESERVE -> -1
        }
        if (target >= 0 && target < items.size) binding.tokenSuggestionScroll.scrollToPosition(target)
    }

    /** Focuses the search field, opening the keyboard when asked. */
    fun captureFocus(showKeyboard: Boolean) {
        binding.tokenSearchField.requestFocus()
        if (showKeyboard) {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline to show the keyboard.
            manager?.showSoftInput(binding.tokenSearchField, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** The listed tokens; tapping one chooses it, or drops it when it was chosen. */
    inner class SuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<String> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val padding = DimenUtils.dpToPx(16f, parent.context)
            row.setPadding(padding, padding / 2, padding, padding / 2)
            row.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(48f, parent.context))
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val token = items[position]
            val row = holder.itemView as TextView
            val chosen = token in selected
            row.text = token
            val theme = ThemeProvider.getCurrentTheme()
            row.setTextColor(if (chosen) theme.greenColor(row.context) else theme.primaryTextColor(row.context))
            // The tap combines chosen from bind time with the current selected. With selected {a},
            // tapping b passes {a, b}, and tapping a passes the empty set.
            row.setOnClickListener { onCommit(if (chosen) selected - token else selected + token) }
        }
    }
}
