/*
 * Keeps reader UI state in a ViewModel so it survives activity recreation. The fields are public
 * and final: callers change the values they hold, never the holders.
 */
package ir.zennetro.mybook.reader.epub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.HashSet;

import unnamed.HighlightSelectionState;

/**
 * The reader's state that outlives a configuration change: whether its menu is shown (the status bar follows
 * it), the highlights ticked in the contents dialog and the search hits coloured on the pages.
 */
public class EpubReaderViewModel extends ViewModel {
    /**
     * Starts false, so a new reader opens with the menu hidden.
     */
    public final MutableLiveData<Boolean> menuVisible = new MutableLiveData<>(false);
    /**
     * An identity mapping, so it emits exactly what menuVisible holds; a different status bar rule
     * would go here.
     */
    public final LiveData<Boolean> statusBarVisibility = Transformations.map(menuVisible, visible -> visible);
    public final HighlightSelectionState highlightSelection = new HighlightSelectionState();
    /** The search hits marked on the pages; empty when no search is shown. */
    public final HashSet<String> searchHighlights = new HashSet<>();
}
