/*
 * Binds one genre block of a summary page to its title, a see-all text and a nested RecyclerView
 * of books, each found once under the root. inflate and bind delegate to DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import ir.quadebex.android.R;

/**
 * Binding of item_summary_book_vertical, one genre of a summary page, written in the style of the
 * generated one (the layout has no variables): the views the code uses, found by id.
 */
public class ItemSummaryBookVerticalBinding extends NoVariablesBinding {
  /**
   * A RecyclerView nested inside a row of another list; no adapter or layout manager is set on it
   * here.
   */
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final TextView genreTitle;

  @NonNull
  public final TextView seeAllButton;

  /**
   * Lookups start at this row's root, so every genre row's binding holds its own nested list even
   * though all rows share the ids.
   */
  public ItemSummaryBookVerticalBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.bookList = root.findViewById(R.id.book_list);
    this.genreTitle = root.findViewById(R.id.genre_title);
    this.seeAllButton = root.findViewById(R.id.see_all_button);
    setRootTag(root);
    // Requests a rebind that applies no values.
    invalidateAll();
  }

  @NonNull
  public static ItemSummaryBookVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_summary_book_vertical, root, attachToRoot);
  }

  @NonNull
  public static ItemSummaryBookVerticalBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
