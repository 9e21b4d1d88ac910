/*
 * Builds the search dialog in code: a query field, a no-results line, a list of hits and a stop
 * button, themed and laid out left-to-right or right-to-left from the arguments. The hits live in
 * results, which the list adapter reads directly; search fills it from the delegate and refreshes
 * the adapter and the no-results line. results and lastQuery belong to the fragment object and so
 * outlast its view; onCreateView keeps them only when the KEY argument equals lastQuery. Picking a
 * hit or stopping reports to the delegate and dismisses, and every dismissal ends in
 * searchDialogDismissEnded.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ir.quadebex.android.R;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.EpubSearchEditorActionListener;
import unnamed.FontLoader;
import unnamed.ObjectDispatcher;
import unnamed.ReaderScreenCallbacks;
import unnamed.ReaderTheme;
import unnamed.SearchResult;
import unnamed.SearchResultCallback;

/**
 * Searches the book: the reader runs a query and the hits are listed with the words around them and their page;
 * picking one opens its page. Reopened with the key of the last search, it shows that search's hits again.
 */
public class EpubSearchViewDialogFragment extends DialogFragment {
    private static final String TEXT = "TEXT";
    private static final String KEY = "KEY";
    private static final String BOOK_ID = "BOOK_ID";
    private static final String THEME = "THEME";
    private static final String FONT = "FONT";
    private static final String IS_RTL = "IS_RTL";

    private ReaderScreenCallbacks delegate;
    /**
     * Supplies each hit's page label; while it is null the label is empty.
     */
    private SearchResultCallback resultCallback;
    /** The query whose hits are listed. */
    private String lastQuery;
    /**
     * The adapter is built on this list itself, so clear and addAll here change what the list
     * shows once notifyDataSetChanged runs.
     */
    private final List<SearchResult> results = new ArrayList<>();
    private ArrayAdapter<SearchResult> adapter;
    private TextView emptyText;

    /**
     * Returns the bundle for the caller to set as the fragment's arguments; onCreateView requires
     * them.
     */
    public static Bundle prepareInputBundle(String text, String key, int bookId, String theme, String font, boolean isRtl) {
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        args.putString(KEY, key);
        args.putInt(BOOK_ID, bookId);
        args.putString(THEME, theme);
        args.putString(FONT, font);
        args.putBoolean(IS_RTL, isRtl);
        return args;
    }

    public void setDelegate(ReaderScreenCallbacks delegate) {
        this.delegate = delegate;
    }

    public void setParams(SearchResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        ReaderTheme theme = EpubReaderActivity.getThemeFromProfile(args.getString(THEME, "Default"));
        String font = args.getString(FONT);
        Typeface typeface = font == null || font.isEmpty() ? Typeface.DEFAULT : FontLoader.load(context, font);
        String key = args.getString(KEY);
        // Example: after a search for "sea", a KEY of "sea" keeps those hits and refills the field
        // with "sea"; a KEY of "sky", or no KEY, drops them and the field shows the TEXT argument.
        if (key == null || !key.equals(lastQuery)) {
            results.clear();
            lastQuery = null;
        }
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(theme.getSettingBackgroundColor(context));
        root.setLayoutDirection(args.getBoolean(IS_RTL) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        EditText query = new EditText(context);
        query.setSingleLine(true);
        query.setHint(R.string.search_in_book);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setText(lastQuery != null ? lastQuery : args.getString(TEXT, ""));
        query.setTypeface(typeface);
        query.setTextColor(theme.getMainTextColor(context));
        root.addView(query);

        emptyText = new TextView(context);
        emptyText.setText(R.string.search_no_result);
        emptyText.setTextColor(theme.getSecondaryTextColor(context));
        // Hidden at first even when results is empty; only search makes it visible, so a dialog
        // that has not searched shows no message.
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);

        ListView list = new ListView(context);
        adapter = new ArrayAdapter<SearchResult>(context, android.R.layout.simple_list_item_2, android.R.id.text1, results) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The base adapter writes the hit's toString into text1; both lines are then
                // overwritten, so a recycled row keeps nothing from its previous hit.
                View row = super.getView(position, convertView, parent);
                SearchResult result = getItem(position);
                TextView snippet = row.findViewById(android.R.id.text1);
                TextView page = row.findViewById(android.R.id.text2);
                snippet.setText(result.snippet(30, 60));
                snippet.setTypeface(typeface);
                snippet.setTextColor(theme.getMainTextColor(context));
                page.setText(resultCallback == null ? "" : resultCallback.pageLabel(result));
                page.setTextColor(theme.getSecondaryTextColor(context));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (delegate != null) delegate.searchDialogOnItemSelected(results.get(position));
            dismissAllowingStateLoss();
        });
        // Height 0 with weight 1 lets the list take the space left between the query field and the
        // stop button.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        query.setOnEditorActionListener(new EpubSearchEditorActionListener());
        TextView stop = new TextView(context);
        stop.setText(R.string.search_stop);
        stop.setPadding(pad, pad, pad, pad);
        stop.setTextColor(theme.getSelectedColor(context));
        // Clears the hits and lastQuery so the next opening starts empty even with the same KEY.
        stop.setOnClickListener(v -> {
            results.clear();
            lastQuery = null;
            if (delegate != null) delegate.searchDialogOnSearchStopped();
            dismissAllowingStateLoss();
        });
        root.addView(stop);
        ViewCompat.setOnApplyWindowInsetsListener(root, new ObjectDispatcher(3));
        return root;
    }

    /** The search key of the query field runs the query in the dialog that holds the field. */
    public static boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs on the keyboard's search action or on the down press of Enter; for Enter's up press
        // both tests fail and false is returned, leaving the event to other handlers.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
        // Walks from the field up to the fragment that owns its view.
        EpubSearchViewDialogFragment fragment = FragmentManager.findFragment(v);
        fragment.search(v.getText().toString());
        return true;
    }

    /** Keeps the search clear of the status and navigation bars, inside its own margin. */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int pad = Math.round(12 * view.getResources().getDisplayMetrics().density);
        // Example: at density 2.0 with a 48 px status bar the top padding is 24 + 48 = 72 px. The
        // insets are returned whole, so child views still receive them.
        view.setPadding(pad + bars.left, pad + bars.top, pad + bars.right, pad + bars.bottom);
        return insets;
    }

    /** Runs a query through the reader and lists its hits; with none, says so. */
    public void search(String text) {
        String q = text == null ? "" : text.trim();
        // A blank or whitespace query, or no delegate, changes nothing: the old hits and lastQuery
        // stay.
        if (q.isEmpty() || delegate == null) return;
        List<SearchResult> found = delegate.searchDialogOnQuerySubmit(q);
        results.clear();
        if (found != null) results.addAll(found);
        // A null answer leaves no hits and no lastQuery; an empty list keeps the query as
        // lastQuery, so reopening with that KEY shows the empty list again.
        lastQuery = found == null ? null : q;
        // Both views are null before onCreateView; the list is still filled and is shown once the
        // view is built.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (emptyText != null) emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (delegate != null) delegate.searchDialogDismissEnded();
    }
}
