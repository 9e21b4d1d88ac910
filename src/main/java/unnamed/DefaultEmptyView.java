/*
 * Only holds five references taken at construction, all final, so a screen reaches its toolbar's
 * root, search icon, search field and title without finding them again. kind is whatever int the
 * caller passes, and nothing here checks it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of a screen's toolbar (main_toolbar): its root, its search icon, the search field that
 * opens search, and its title; kind says which screen's toolbar it is (16 the article page).
 */
public final class DefaultEmptyView {
    public final ConstraintLayout root;
    public final View searchIcon;
    public final View searchContainer;
    public final TextView title;
    public final int kind;

    public DefaultEmptyView(ConstraintLayout root, View searchIcon, View searchContainer, TextView title, int kind) {
        this.root = root;
        this.searchIcon = searchIcon;
        this.searchContainer = searchContainer;
        this.title = title;
        this.kind = kind;
    }
}
