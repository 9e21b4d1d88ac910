/*
 * Binds the library's offline books tab. The constructor finds each view by id once: the division
 * list, the progress bar, the premium banner, and the warning block with its text and button. It
 * then tags the root with this binding and queues a first binding pass. The tab drives these views
 * through the fields.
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
 * Binding of fragment_library_offline_book, the offline books tab of the library, written in the style of the generated one (the
 * layout has no variables): the views the code uses, found by id.
 */
public class FragmentLibraryOfflineBookBinding extends NoVariablesBinding {
  @NonNull
  public final RecyclerView divisionList;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView premiumBanner;

  @NonNull
  public final Button warningButton;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  public FragmentLibraryOfflineBookBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // Every id must be present in fragment_library_offline_book, or its field is null.
    this.divisionList = root.findViewById(R.id.division_list);
    this.loadingView = root.findViewById(R.id.loading_view);
    this.premiumBanner = root.findViewById(R.id.premium_banner);
    this.warningButton = root.findViewById(R.id.warning_button);
    this.warningLayout = root.findViewById(R.id.warning_layout);
    this.warningText = root.findViewById(R.id.warning_text);
    // Tagging the root lets DataBindingUtil.bind on the same view return this binding instead of
    // building another.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentLibraryOfflineBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_library_offline_book, root, attachToRoot);
  }

  @NonNull
  public static FragmentLibraryOfflineBookBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
