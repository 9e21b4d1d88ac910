/*
 * Shows a table of contents as a list built from the children of the static Analytics.tocRoot and
 * rendered by a TocAdapter. The host must call setBundleArguments, setCurrentNode, setItemSelector
 * and setPageNumberCreator before onCreate, which reads the arguments and hands those fields to
 * the adapter once. onCreateView attaches the adapter and, the first time only, scrolls to the
 * current node; onConfigurationChanged invalidates the items and redraws them.
 */
package ir.zennetro.mybook.reader.epub.ui;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.mybook.reader.epub.EpubReaderActivity;
import ir.quadebex.android.R;

import java.util.ArrayList;

import unnamed.TocNode;
import unnamed.TocAdapter;
import unnamed.ReaderTheme;
import unnamed.FontLoader;
import unnamed.TocItemSelector;
import unnamed.PageNumberCreator;
import unnamed.Analytics;

@AndroidEntryPoint
public class EpubTOCFragment extends Hilt_EpubTOCFragment {

    /**
     * Argument keys shared by setBundleArguments and deserializeBundle.
     */
    private static final String CURRENT_THEME = "CURRENT_THEME";

    private static final String CURRENT_FONT = "CURRENT_FONT";

    private static final String IS_RTL = "IS_RTL";

    private static final String USE_TYPEFACE = "USE_TYPEFACE";

    private TocAdapter adapter;

    private TocNode currentNode;

    private ListView list;

    private TocItemSelector selector;

    private String currentFont;

    private PageNumberCreator pageNumberCreator;

    private ReaderTheme theme;

    private boolean isRtl = true;

    private boolean useTypeface = false;

    /**
     * Instance state only, not saved in a bundle, so a view recreated for the same instance keeps
     * the list's own scroll position.
     */
    private boolean firstTime = true;

    /**
     * getArguments() is null when setBundleArguments never ran, and the first getString would then
     * throw a NullPointerException.
     */
    private void deserializeBundle() {
        Bundle args = getArguments();
        String currentTheme = args.getString(CURRENT_THEME);
        currentFont = args.getString(CURRENT_FONT);
        isRtl = args.getBoolean(IS_RTL);
        useTypeface = args.getBoolean(USE_TYPEFACE);
        theme = EpubReaderActivity.getThemeFromProfile(currentTheme);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Each item is passed to TocAdapter.invalidateNode before a single notifyDataSetChanged
        // redraws the list.
        for (TocNode node : (ArrayList<TocNode>) adapter.items) {

            TocAdapter.invalidateNode(node);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deserializeBundle();
        TocNode tocRoot = Analytics.tocRoot;
        // Values are passed once; setters called after onCreate do not reach the adapter. A null
        // font selects Typeface.DEFAULT, and a null tocRoot gives an empty list.
        adapter = new TocAdapter(getActivity(),
                tocRoot == null ?
                        new ArrayList<>() : tocRoot.children,
                currentNode, useTypeface
                ? Typeface.DEFAULT :
                FontLoader.load(getActivity(), currentFont),
                selector, pageNumberCreator, theme, isRtl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_list_view,
                container, false);
        list = view.findViewById(R.id.listView);

        list.setAdapter(adapter);

        if (firstTime) {

            firstTime = false;
            list.setSelection(adapter.getCurrentNodePosition());
        }

        return view;
    }

    public void setBundleArguments(String theme, String font, boolean isRtl) {
        Bundle args = new Bundle();
        args.putString(CURRENT_THEME, theme);
        args.putString(CURRENT_FONT, font);
        args.putBoolean(IS_RTL, isRtl);
        // The flag is derived from the font, so setBundleArguments(theme, null, true) stores true.
        args.putBoolean(USE_TYPEFACE, font == null);
        setArguments(args);
    }

    public void setCurrentNode(TocNode currentNode) {
        this.currentNode = currentNode;
    }

    public void setItemSelector(TocItemSelector selector) {
        this.selector = selector;
    }

    public void setPageNumberCreator(PageNumberCreator pageNumberCreator) {
        this.pageNumberCreator = pageNumberCreator;
    }
}
