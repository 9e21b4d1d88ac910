/*
 * Search screen of the library, driven by SearchLibraryPresenter through the SearchView callbacks.
 * The keyboard's search action or a tapped history chip calls presenter.search, which answers with
 * showResults, and then with addResults as the paged list asks loadMore for more. Clearing the
 * text calls showStart, which tells the presenter the query is empty and shows the history again.
 * The binding and adapter live only between onCreateView and onDestroyView, so every callback
 * checks them for null first.
 */
package y8;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import adapters.AudioBookAdapter;
import adapters.BaseAdapter;
import databinding.FragmentSearchLibraryBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.util.SizeUtils;
import l8.BaseLibraryPresenter;
import l8.SearchLibraryPresenter;

/**
 * The search in the library: the recent searches until something is typed, then the found books
 * (ten at a time as the list scrolls; the downloaded books that match while offline). The library
 * tab shows it above its tabs.
 */
public class SearchLibraryFragment extends BaseLibraryFragment implements SearchLibraryPresenter.SearchView {

    @Inject
    SearchLibraryPresenter presenter;
    private FragmentSearchLibraryBinding binding;
    private AudioBookAdapter adapter;
    /**
     * Kept apart from the binding so it survives a destroyed view; showHistoryViews reads it to
     * decide whether the history section has anything to show.
     */
    private final List<String> history = new ArrayList<>();

    @Override
    protected void inject() {
        App.getAppComponent().plusMainActivityComponent().plusSearchLibraryFragmentComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSearchLibraryBinding.inflate(inflater, container, false);
        adapter = new AudioBookAdapter(this, AudioBookAdapter.PARENT_SEARCH);
        // Hands the base class the result list and its bottom loader, with presenter.loadMore as
        // the way to fetch the next page.
        setUpPagedList(binding.resultList, binding.loadingMore, () -> presenter.loadMore());
        binding.searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Only the IME search action starts a search; returning false for any other action
            // leaves it to the EditText's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.getText().toString());
                return true;
            }
            return false;
        });
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Guards against a text change delivered after onDestroyView has cleared binding.
                if (binding == null) {
                    return;
                }
                // Whitespace counts as empty: typing only spaces hides the clear button and
                // returns to the start state, just as search ignores it.
                boolean empty = text.toString().trim().isEmpty();
                binding.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) {
                    showStart();
                }
            }
        });
        // Setting empty text fires afterTextChanged, which then hides this button and calls
        // showStart.
        binding.clearButton.setOnClickListener(v -> binding.searchEditText.setText(""));
        binding.backButton.setOnClickListener(v -> {
            // hideKeyboard needs binding, which is still set here because popBackStack only
            // schedules the removal.
            hideKeyboard();
            getParentFragmentManager().popBackStack();
        });
        bindCommonViews(binding.loadingView, binding.warningLayout, binding.warningText, binding.warningButton,
                binding.premiumBanner);
        return binding.getRoot();
    }

    @Override
    protected void attachToPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchEditText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        // Must come before binding is cleared, since hideKeyboard does nothing once binding is
        // null.
        hideKeyboard();
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    protected BaseLibraryPresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected BaseAdapter<?, ?> getAdapter() {
        return adapter;
    }

    @Override
    protected int emptyText() {
        return R.string.library_warning_empty_search;
    }

    private void search(String text) {
        // Blank queries are ignored, so they neither hide the history nor reach the presenter.
        if (text.trim().isEmpty()) {
            return;
        }
        hideKeyboard();
        showHistoryViews(false);
        presenter.search(text);
    }

    /**
     * Nothing typed: the recent searches, no results.
     */
    private void showStart() {
        // The presenter hears of the empty query first; then the view clears its results, loading
        // and warning state, and the local-results title.
        presenter.search("");
        adapter.setItems(null);
        hideLoading();
        hideWarning();
        binding.localResultTitle.setVisibility(View.GONE);
        showHistoryViews(true);
    }

    private void hideKeyboard() {
        if (binding == null || getContext() == null) {
            return;
        }
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(requireContext(), InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
        }
    }

    // ---- SearchView ----

    @Override
    public void showHistory(List<String> searches) {
        // history is replaced before the binding check, so the latest searches are kept even while
        // there is no view.
        history.clear();
        history.addAll(searches);
        if (binding == null) {
            return;
        }
        binding.historyList.removeAllViews();
        for (String search : history) {
            TextView item = new TextView(getContext());
            item.setText(search);
            item.setTextColor(ContextCompat.getColor(requireContext(), R.color.library_title_text));
            item.setTextSize(13);
            item.setBackgroundResource(R.drawable.library_history_chip);
            // With padding = dpToPx(6), each chip gets 6 dp of vertical padding, 12 dp of
            // horizontal padding and a 6 dp gap above it, converted for the screen density.
            int padding = SizeUtils.dpToPx(6);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            // Tapping a chip puts its text in the field with the cursor at the end and searches it
            // at once; each lambda captures its own loop value.
            item.setOnClickListener(v -> {
                binding.searchEditText.setText(search);
                binding.searchEditText.setSelection(search.length());
                search(search);
            });
            binding.historyList.addView(item, params);
        }
        // History is shown only while the presenter holds no keyword, so a history update that
        // arrives during a search leaves the results in view.
        showHistoryViews(presenter.getKeyword().isEmpty());
    }

    private void showHistoryViews(boolean show) {
        if (binding == null) {
            return;
        }
        // An empty history hides the title and the list even when show is true.
        boolean shown = show && !history.isEmpty();
        binding.historyTitle.setVisibility(shown ? View.VISIBLE : View.GONE);
        binding.historyList.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showResults(List<AudioBook> books, boolean local) {
        if (binding == null) {
            return;
        }
        showHistoryViews(false);
        hideWarning();
        // The local-results title appears only for offline matches, and only when there are some.
        binding.localResultTitle.setVisibility(local && !books.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(books);
        // A new result set starts at the top instead of at the scroll position of the previous
        // query.
        binding.resultList.scrollToPosition(0);
    }

    @Override
    public void addResults(List<AudioBook> books) {
        // A page that arrives after onDestroyView is dropped.
        if (adapter != null) {
            adapter.addItems(books);
        }
    }
}
