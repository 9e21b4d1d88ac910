/*
 * A dialog built in code: a title, two tabs and a content frame. Before showing it, the caller
 * sets the arguments with setBundleArguments and the plain fields with setParams, setDelegate and
 * setInitialTabIndex. showTab swaps the content. Tab 1 puts an EpubTOCFragment child into the
 * frame; tab 0 removes the child fragments and puts in a ListView of the book's highlights from
 * the repository. A chosen chapter goes to itemSelector and a chosen highlight to the delegate,
 * and either choice closes the dialog. Every dismissal is reported to the delegate.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import ir.privazo.dataprovider.data.BookHighlight;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import ir.quadebex.android.R;
import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import unnamed.Analytics;
import unnamed.ObjectDispatcher;
import unnamed.PageLocation;
import unnamed.PageNumberCreator;
import unnamed.ReaderMenuListener;
import unnamed.ReaderTheme;
import unnamed.TocItemSelector;
import unnamed.TocNode;

/**
 * The reader's contents: two tabs, the book's highlights (0) and its table of contents (1). Picking a highlight
 * or a chapter tells the reader, which opens its page, and closes the dialog.
 */
@AndroidEntryPoint
public class EpubContentDialogFragment extends Hilt_EpubContentDialogFragment {
    /**
     * Argument keys, read back in onCreateView, showTab and highlightList.
     */
    private static final String BOOK_ID = "BOOK_ID";
    private static final String TITLE = "TITLE";
    private static final String THEME = "THEME";
    private static final String FONT = "FONT";
    private static final String IS_RTL = "IS_RTL";

    @Inject
    PrivazoAppRepository repository;
    private ReaderMenuListener delegate;
    /**
     * Starts on the contents tab when setInitialTabIndex is not called.
     */
    private int tabIndex = 1;
    private PageLocation currentPage;
    private PageNumberCreator pageNumberCreator;
    private TocItemSelector itemSelector;
    private FrameLayout content;

    public void setDelegate(ReaderMenuListener delegate) {
        this.delegate = delegate;
    }

    public void setBundleArguments(int bookId, String title, String theme, String font, boolean isRtl) {
        Bundle args = new Bundle();
        args.putInt(BOOK_ID, bookId);
        args.putString(TITLE, title);
        args.putString(THEME, theme);
        args.putString(FONT, font);
        args.putBoolean(IS_RTL, isRtl);
        setArguments(args);
    }

    /** For left-to-right books, which use the default font. */
    public void setBundleArguments(int bookId, String title, String theme, boolean isRtl) {
        // Passes a null font, which the contents fragment then receives.
        setBundleArguments(bookId, title, theme, null, isRtl);
    }

    public void setInitialTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setParams(PageLocation currentPage, PageNumberCreator pageNumberCreator, TocItemSelector itemSelector) {
        this.currentPage = currentPage;
        this.pageNumberCreator = pageNumberCreator;
        this.itemSelector = itemSelector;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        // Falls back to "Default" when no theme argument was given.
        ReaderTheme theme = EpubReaderActivity.getThemeFromProfile(args.getString(THEME, "Default"));
        // 12 dp in pixels: on a screen with density 2.0 this gives 24 px.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(theme.getToCMenuBackgroundColor(context));
        // Follows the book's direction, so in a right-to-left book the highlights tab sits on the
        // right.
        root.setLayoutDirection(args.getBoolean(IS_RTL) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        TextView title = new TextView(context);
        title.setText(args.getString(TITLE));
        title.setTextColor(theme.getTocTitleColor(context));
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        LinearLayout tabs = new LinearLayout(context);
        TextView highlightsTab = tab(context, getString(R.string.highlights), theme);
        TextView tocTab = tab(context, getString(R.string.index), theme);
        tabs.addView(highlightsTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(tocTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(tabs);

        content = new FrameLayout(context);
        content.setId(R.id.epubContentDialogContent);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        highlightsTab.setOnClickListener(v -> showTab(0));
        tocTab.setOnClickListener(v -> showTab(1));
        // Opens on tabIndex; each tab tap then records its own index through showTab.
        showTab(tabIndex);
        ViewCompat.setOnApplyWindowInsetsListener(root, new ObjectDispatcher(2));
        return root;
    }

    /** Keeps the contents clear of the status and navigation bars. */
    public static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces the view's padding rather than adding to it. The insets are returned, so child
        // views still receive them.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    private static TextView tab(Context context, String label, ReaderTheme theme) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(theme.getMainTextColor(context));
        int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void showTab(int index) {
        tabIndex = index;
        Bundle args = requireArguments();
        // Any index other than 1 shows the highlights.
        if (index == 1) {
            EpubTOCFragment toc = new EpubTOCFragment();
            toc.setBundleArguments(args.getString(THEME), args.getString(FONT), args.getBoolean(IS_RTL));
            toc.setCurrentNode(currentNode());
            toc.setPageNumberCreator(pageNumberCreator);
            toc.setItemSelector(node -> {
                if (itemSelector != null) itemSelector.onTocItemSelected(node);
                close();
            });
            // Clears the highlight list that tab 0 may have left in the frame.
            content.removeAllViews();
            // Tolerates a saved state; the replacement runs later, not at once.
            getChildFragmentManager().beginTransaction().replace(content.getId(), toc).commitAllowingStateLoss();
        } else {
            // Each child is removed at once, so no contents fragment re-inflates into the frame
            // after the list goes in.
            for (androidx.fragment.app.Fragment child : getChildFragmentManager().getFragments()) {
                getChildFragmentManager().beginTransaction().remove(child).commitNowAllowingStateLoss();
            }
            content.removeAllViews();
            content.addView(highlightList(args.getInt(BOOK_ID)));
        }
    }

    /** The entry of the chapter the reader is in: the last one starting at or before it. */
    private TocNode currentNode() {
        // Only the top-level entries of the shared root are searched; nested entries are not.
        TocNode root = Analytics.tocRoot;
        if (root == null || currentPage == null) return null;
        TocNode found = null;
        for (TocNode node : root.children) {
            // Later matches overwrite earlier ones, so with chapters starting at 0, 3 and 7 and
            // the reader in chapter 5, the entry for 3 is chosen. Entries are expected in chapter
            // order.
            if (node.chapterIndex <= currentPage.chapterIndex) found = node;
        }
        return found;
    }

    private ListView highlightList(int bookId) {
        Context context = requireContext();
        // Copied into an ArrayList. The click listener indexes this same list, so a row's position
        // matches its highlight.
        List<BookHighlight> highlights = new ArrayList<>(Arrays.asList(repository.dbRepository.getHighlights(bookId)));
        EpubReaderActivity activity = (EpubReaderActivity) requireActivity();
        ReaderTheme theme = EpubReaderActivity.getThemeFromProfile(requireArguments().getString(THEME, "Default"));
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<BookHighlight>(context, android.R.layout.simple_list_item_2, android.R.id.text1, highlights) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The parent fills or reuses the row first; both text views are then overwritten.
                View row = super.getView(position, convertView, parent);
                BookHighlight highlight = getItem(position);
                TextView text = row.findViewById(android.R.id.text1);
                TextView note = row.findViewById(android.R.id.text2);
                text.setText(EpubReaderActivity.accessHighlightToContentText(activity, highlight));
                text.setTextColor(theme.getMainTextColor(context));
                // The highlight's colour index must fall within the theme's colour array.
                text.setBackgroundColor(theme.getHighlightColors()[highlight.getColorIndex()]);
                note.setText(highlight.getNote() == null ? "" : highlight.getNote());
                note.setTextColor(theme.getSecondaryTextColor(context));
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (delegate != null) delegate.contentDialogItemSelected(highlights.get(position));
            close();
        });
        return list;
    }

    /** Closes the dialog. */
    public void close() {
        // Does nothing once the dialog is detached, and dismisses even after the state has been
        // saved.
        if (isAdded()) dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether it comes from close or from the user.
        if (delegate != null) delegate.contentDialogDismissEnded();
    }
}
