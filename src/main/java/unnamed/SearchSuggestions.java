/*
 * Pairs a search term with a list of suggestion items.
 */
package unnamed;

import java.util.ArrayList;

public final class SearchSuggestions {

    public String term;

    public ArrayList<SuggestionItem> suggestions;

}
