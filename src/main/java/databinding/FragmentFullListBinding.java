/*
 * Binds the full genre list screen. The constructor finds each view by id once: the book list, two
 * separate progress bars (loadingView and loadingMore), the sort and back buttons, the title, the
 * premium banner, and a warning block with its text and button. The root is then tagged with this
 * binding and a first binding pass is queued, and the screen drives these views through the
 * fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding of fragment_full_list, every book of one genre, written in the style of the generated one
 * (the layout has no variables): the views the code uses, found by id.
 */
public class FragmentFullListBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final ProgressBar loadingMore;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView premiumBanner;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button warningButton;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  public FragmentFullListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.backButton = root.findViewById(R.id.back_button);
    this.bookList = root.findViewById(R.id.book_list);
    // loadingMore and loadingView are distinct ProgressBars under different ids, so showing one
    // leaves the other as it was.
    this.loadingMore = root.findViewById(R.id.loading_more);
    this.loadingView = root.findViewById(R.id.loading_view);
    this.premiumBanner = root.findViewById(R.id.premium_banner);
    this.sortButton = root.findViewById(R.id.sort_button);
    this.titleText = root.findViewById(R.id.title_text);
    // The warning button and text are looked up from the root, not from warningLayout, so the
    // lookup finds them wherever they sit in the tree.
    this.warningButton = root.findViewById(R.id.warning_button);
    this.warningLayout = root.findViewById(R.id.warning_layout);
    this.warningText = root.findViewById(R.id.warning_text);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentFullListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Built from fragment_full_list through DataBindingUtil.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_full_list, root, attachToRoot);
  }

  @NonNull
  public static FragmentFullListBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
