/*
 * Binds one book card of a genre row: the root as a CustomLinearLayoutForSummaryList and a cover
 * image, both fixed when the binding is built. inflate and bind go through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.book.summary.CustomLinearLayoutForSummaryList;

/**
 * Binding of item_summary_book_horizontal, one book card of a genre row, written in the style of the
 * generated one (the layout has no variables): the views the code uses, found by id. The cover lies in
 * the layout the card's status view inflates.
 */
public class ItemSummaryBookHorizontalBinding extends NoVariablesBinding {
  @NonNull
  public final CustomLinearLayoutForSummaryList bookCard;

  @NonNull
  public final ImageView bookCover;

  public ItemSummaryBookHorizontalBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // Unchecked cast of the root, so any other root class throws ClassCastException here.
    this.bookCard = (CustomLinearLayoutForSummaryList) root;
    // findViewById searches only the views present at that moment, so the cover is found only if
    // it is already in the tree when this constructor runs; otherwise the field stays null.
    this.bookCover = root.findViewById(R.id.book_cover);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ItemSummaryBookHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_summary_book_horizontal, root, attachToRoot);
  }

  @NonNull
  public static ItemSummaryBookHorizontalBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
