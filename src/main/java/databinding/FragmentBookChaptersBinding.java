/*
 * Binds the chapter page of the player panel. The constructor finds the chapter list and the
 * empty-state text by id, so the page sets them up through the fields. The root is tagged with
 * this binding and a first binding pass is queued.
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
 * Binding of fragment_book_chapters, the chapter page of the player panel, written in the style of
 * the generated one (the layout has no variables): the views the code uses, found by id.
 */
public class FragmentBookChaptersBinding extends NoVariablesBinding {
  @NonNull
  public final RecyclerView chaptersList;

  @NonNull
  public final TextView emptyText;

  public FragmentBookChaptersBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // Both ids must be present in fragment_book_chapters, or the field stays null.
    this.chaptersList = root.findViewById(R.id.chapters_list);
    this.emptyText = root.findViewById(R.id.empty_text);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentBookChaptersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the binding DataBindingUtil registers for fragment_book_chapters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_book_chapters, root, attachToRoot);
  }

  @NonNull
  public static FragmentBookChaptersBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
