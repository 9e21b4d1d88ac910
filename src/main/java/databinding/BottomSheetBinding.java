/*
 * Binds the sort sheet's layout. The constructor looks up the radio group and its six sort options
 * by id once, so callers read the checked option or attach listeners through the fields instead of
 * searching the view tree. The root is tagged with this binding so DataBindingUtil.bind can find
 * it again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;

/**
 * Binding of bottom_sheet, the sort sheet of the library lists, written in the style of the generated
 * one (the layout has no variables): the views the code uses, found by id.
 */
public class BottomSheetBinding extends NoVariablesBinding {
  @NonNull
  public final RadioButton sortAuthor;

  @NonNull
  public final RadioButton sortByTitle;

  @NonNull
  public final RadioGroup sortGroup;

  @NonNull
  public final RadioButton sortLastListening;

  @NonNull
  public final RadioButton sortNarrator;

  @NonNull
  public final RadioButton sortNewest;

  @NonNull
  public final RadioButton sortOldest;

  public BottomSheetBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.sortAuthor = root.findViewById(R.id.sort_author);
    this.sortByTitle = root.findViewById(R.id.sort_by_title);
    this.sortGroup = root.findViewById(R.id.sort_group);
    this.sortLastListening = root.findViewById(R.id.sort_last_listening);
    this.sortNarrator = root.findViewById(R.id.sort_narrator);
    this.sortNewest = root.findViewById(R.id.sort_newest);
    this.sortOldest = root.findViewById(R.id.sort_oldest);
    // Tagging the root lets a later DataBindingUtil.bind or getBinding on the same view return
    // this object rather than build a second one.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the view is not added to root, which then only supplies layout
    // parameters, as with LayoutInflater.
    return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet, root, attachToRoot);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
