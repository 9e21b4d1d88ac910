/*
 * Builds a search screen on a shared list layout by putting a one-line text field above the list.
 * Pressing the keyboard's search action or Enter trims the text and sends it to the repository's
 * API, with this fragment as the callback. onSuccess replaces the rows with the returned books and
 * shows the empty label only when none came back, while onFailure toasts the message. A tapped row
 * goes to the delegate from setDelegate, or else to the hosting activity as BookDetailsHost.
 */
package ir.privazo.features.search.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.BaseResponse;
import unnamed.BookDetailsHost;
import unnamed.BookListCallback;
import unnamed.BookListResponse;
import unnamed.Toaster;

/**
 * Searches the store's books by a query typed in its field; a result opens its details through
 * the delegate. fromStore tells whether the search was opened from the store tab.
 */
public class SearchFragment extends BaseFragment implements BookListCallback {
    private BookDetailsHost delegate;
    private ArrayAdapter<BookWrapper> results;
    private TextView empty;
    /**
     * Set by search only to a non-empty trimmed query, so it stays null until the first search,
     * and a retry before then does nothing.
     */
    private String lastQuery;

    public static SearchFragment newInstance(boolean fromStore) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so it survives the fragment being recreated; nothing in this class
        // reads it back.
        bundle.putBoolean("fromStore", fromStore);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDelegate(BookDetailsHost delegate) {
        this.delegate = delegate;
    }

    /** The retry button after a failed search: the last query is sent again. */
    public static void onRetryClick(Object button, SearchFragment fragment, View view) {
        fragment.search(fragment.lastQuery);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_list, container, false);
        // The layout's own title is hidden, and the search field added at index 0 takes its place
        // at the top.
        view.findViewById(R.id.v10_title).setVisibility(View.GONE);
        EditText field = new EditText(inflater.getContext());
        field.setHint(R.string.v10_search_hint);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, actionId, event) -> {
            // event is null when the keyboard sends a plain IME action, hence the null check
            // before reading the key code. Returning true consumes the action so nothing else
            // handles it.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(field.getText().toString().trim());
                return true;
            }
            return false;
        });
        ((LinearLayout) view).addView(field, 0);
        empty = view.findViewById(R.id.v10_empty);
        ListView list = view.findViewById(R.id.v10_list);
        // The default binding writes toString() into text1, so getView overwrites it with the
        // title and fills text2 with the authors line.
        results = new ArrayAdapter<BookWrapper>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                BookWrapper book = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(book.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(book.getBookDetailsAuthorsStatement());
                return row;
            }
        };
        list.setAdapter(results);
        list.setOnItemClickListener((parent, row, position, id) -> {
            // Chosen at click time, so a delegate set after the view was built is still used.
            BookDetailsHost host = delegate != null ? delegate : (BookDetailsHost) mActivity;
            host.startBookDetailsFragment(results.getItem(position), row);
        });
        return view;
    }

    private void search(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Stored before the request goes out, so a retry resends exactly this query.
        lastQuery = query;
        // Only the empty label is hidden while the request runs; the old rows stay until onSuccess
        // replaces them.
        empty.setVisibility(View.GONE);
        mActivity.repository.api.fetchByQuery(query, this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The reply can arrive after the fragment has left its activity; then the views are not
        // touched.
        if (!isAdded()) {
            return;
        }
        results.clear();
        // The cast requires fetchByQuery to answer with a BookListResponse. A null books list
        // counts as no results, so the cleared list shows the empty label.
        BookListResponse books = (BookListResponse) response;
        if (books.books != null) {
            results.addAll(books.books);
        }
        empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String message) {
        if (isAdded() && !TextUtils.isEmpty(message)) {
            Toaster.INSTANCE.showFailure(mActivity, message);
        }
    }
}
