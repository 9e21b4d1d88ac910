/*
 * Binds the views of infinity_action_bar. inflate builds the layout with no parent and hands it to
 * bind, which looks up each child by id and throws at once if any is missing. The root is the
 * layout's own top LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;

/**
 * View binding of infinity_action_bar (generated style): the subscription page's action bar, a
 * search bar and a categories button.
 */
public final class InfinityActionBarBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout searchBar;
    @NonNull public final ImageView searchIcon;
    @NonNull public final TextView searchText;
    @NonNull public final LinearLayout categoryButton;
    @NonNull public final TextView categoryText;

    private InfinityActionBarBinding(@NonNull LinearLayout root, @NonNull LinearLayout searchBar, @NonNull ImageView searchIcon,
                                     @NonNull TextView searchText, @NonNull LinearLayout categoryButton, @NonNull TextView categoryText) {
        this.root = root;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
        this.searchText = searchText;
        this.categoryButton = categoryButton;
        this.categoryText = categoryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InfinityActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller adds the root to its own
        // container, and the layout params come from that container.
        return bind(inflater.inflate(R.layout.infinity_action_bar, null, false));
    }

    @NonNull
    public static InfinityActionBarBinding bind(@NonNull View view) {
        // The root is cast to LinearLayout, so bind throws ClassCastException for any other kind
        // of root view. Each find infers its type from the matching constructor parameter, so a
        // child of the wrong class fails at that cast.
        return new InfinityActionBarBinding((LinearLayout) view, find(view, R.id.searchBar), find(view, R.id.searchIcon),
                find(view, R.id.searchText), find(view, R.id.categoryButton), find(view, R.id.categoryText));
    }

    /**
     * findViewById searches root and its whole subtree. A missing id throws NullPointerException
     * with the resource name of that id, so the message shows which view was absent.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
