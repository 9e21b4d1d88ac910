/*
 * Binds the library search screen, with the query field and its clear and back buttons, a history
 * block, the result list with two progress bars, a banner and a warning block. All thirteen views
 * are looked up once under the root in the constructor and held in final fields. inflate and bind
 * obtain the binding through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ir.quadebex.android.R;

/**
 * Binding of fragment_search_library, the search in the library, written in the style of the generated
 * one (the layout has no variables): the views the code uses, found by id.
 */
public class FragmentSearchLibraryBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout historyList;

  @NonNull
  public final TextView historyTitle;

  /**
   * Separate from loadingView, since loading_more and loading_view are distinct ids, so the two
   * bars can be shown or hidden independently.
   */
  @NonNull
  public final ProgressBar loadingMore;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView localResultTitle;

  @NonNull
  public final ImageView premiumBanner;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Button warningButton;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  /**
   * None of the thirteen lookups depends on another, so their order is free. Each casts to its
   * field's type, so a view of another class under an id throws ClassCastException, and an absent
   * id leaves null.
   */
  public FragmentSearchLibraryBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButton = root.findViewById(R.id.back_button);
    this.clearButton = root.findViewById(R.id.clear_button);
    this.historyList = root.findViewById(R.id.history_list);
    this.historyTitle = root.findViewById(R.id.history_title);
    this.loadingMore = root.findViewById(R.id.loading_more);
    this.loadingView = root.findViewById(R.id.loading_view);
    this.localResultTitle = root.findViewById(R.id.local_result_title);
    this.premiumBanner = root.findViewById(R.id.premium_banner);
    this.resultList = root.findViewById(R.id.result_list);
    this.searchEditText = root.findViewById(R.id.search_edit_text);
    this.warningButton = root.findViewById(R.id.warning_button);
    this.warningLayout = root.findViewById(R.id.warning_layout);
    this.warningText = root.findViewById(R.id.warning_text);
    // Tagging precedes invalidateAll, as in the other bindings, so bind on this root returns this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * attachToRoot true adds the tree to root at once, while false only borrows root for layout
   * parameters.
   */
  @NonNull
  public static FragmentSearchLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search_library, root, attachToRoot);
  }

  @NonNull
  public static FragmentSearchLibraryBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
