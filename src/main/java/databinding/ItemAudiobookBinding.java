/*
 * Binds one audiobook row: the root itself serves as the row, with its cover, listening progress
 * bar, more button and size text. The constructor looks the children up once and casts the root.
 * inflate and bind go through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.book.CustomLinearLayoutForBook;

/**
 * Binding of item_audiobook, one book row of a full list, of the search and of the offline list, written
 * in the style of the generated one (the layout has no variables): the views the code uses, found by id.
 */
public class ItemAudiobookBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView bookCover;

  /**
   * The root view itself, not a child, so it is never null once construction succeeds.
   */
  @NonNull
  public final CustomLinearLayoutForBook bookRow;

  @NonNull
  public final ProgressBar listenProgress;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView sizeText;

  public ItemAudiobookBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.bookCover = root.findViewById(R.id.book_cover);
    // Cast without a check, so a root of any other class throws ClassCastException while the
    // binding is built, and the layout's top element must be a CustomLinearLayoutForBook.
    this.bookRow = (CustomLinearLayoutForBook) root;
    this.listenProgress = root.findViewById(R.id.listen_progress);
    this.moreButton = root.findViewById(R.id.more_button);
    this.sizeText = root.findViewById(R.id.size_text);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Passing the list as root with attachToRoot false gives the row its layout parameters without
   * adding it, as RecyclerView requires of views it adds itself.
   */
  @NonNull
  public static ItemAudiobookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_audiobook, root, attachToRoot);
  }

  @NonNull
  public static ItemAudiobookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
