/*
 * A theme callback that recolors the library search bar: the root's background, the edit field's
 * background, text and hint colors, and the tints of the back and search icons. Every color is
 * resolved from the theme against the root view's context.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import ir.privazo.library.fragment.library.LibraryFragment;
import ir.zennetro.presentation.views.EditText;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Colors the library search bar with each theme the app switches to (id 2 is the library screen's). */
public final class SearchBarObserver implements Function1<Object, Unit> {
    private final SearchActionBarBinding binding;
    private final LibraryFragment fragment;
    private final EditText searchEditText;
    private final ImageView searchBackButton;
    private final ImageView searchImage;
    public final int id;

    public SearchBarObserver(SearchActionBarBinding binding, LibraryFragment fragment, EditText searchEditText,
                             ImageView searchBackButton, ImageView searchImage, int id) {
        this.binding = binding;
        this.fragment = fragment;
        this.searchEditText = searchEditText;
        this.searchBackButton = searchBackButton;
        this.searchImage = searchImage;
        this.id = id;
    }

    @Override
    public Unit invoke(Object theme) {
        // Any argument that is not an AppTheme, null included, falls back to the current theme, so
        // the bar is still recolored.
        AppTheme appTheme = theme instanceof AppTheme ? (AppTheme) theme : ThemeProvider.getCurrentTheme();
        Context context = binding.root.getContext();
        binding.root.setBackgroundColor(appTheme.backgroundColor(context));
        searchEditText.setBackground(appTheme.librarySearchBackground(context));
        searchEditText.setTextColor(appTheme.actionBarSearchTextColor(context));
        searchEditText.setHintTextColor(appTheme.hintTextColor(context));
        // The back arrow takes the primary text color, while the search icon shares the hint color
        // with the field's placeholder text.
        searchBackButton.setColorFilter(appTheme.primaryTextColor(context));
        searchImage.setColorFilter(appTheme.hintTextColor(context));
        return Unit.INSTANCE;
    }
}
