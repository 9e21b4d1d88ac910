/*
 * Binds the cover layout of a book card. Seven views are found by id in the constructor: two cover
 * images, a not-playable marker, a state indicator, a status icon, a badge and the circular
 * progress. The owning view changes them through the fields. After the lookups the root is tagged
 * with this binding, which lets bind and getBinding return this object, and invalidateAll queues a
 * first binding pass.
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ir.quadebex.android.R;

/**
 * Binding of custom_download_status_summary_list, the cover of a book card with the overlay
 * CustomDownloadStatusImageViewSummary draws, written in the style of the generated one (the layout has
 * no variables): the views the code uses, found by id.
 */
public class CustomDownloadStatusSummaryListBinding extends NoVariablesBinding {
  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView notPlayableView;

  @NonNull
  public final CircularProgressBar progressView;

  @NonNull
  public final ImageView stateIndicator;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView subscriptionBadge;

  public CustomDownloadStatusSummaryListBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // bookCover and coverView are separate ImageViews with different ids, so setting one does not
    // change the other.
    this.bookCover = root.findViewById(R.id.book_cover);
    this.coverView = root.findViewById(R.id.cover_view);
    this.notPlayableView = root.findViewById(R.id.not_playable_view);
    this.progressView = root.findViewById(R.id.progress_view);
    this.stateIndicator = root.findViewById(R.id.state_indicator);
    this.statusIcon = root.findViewById(R.id.status_icon);
    this.subscriptionBadge = root.findViewById(R.id.subscription_badge);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CustomDownloadStatusSummaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflate and bind both go through DataBindingUtil, which reuses a binding already tagged on
    // the view.
    return DataBindingUtil.inflate(inflater, R.layout.custom_download_status_summary_list, root, attachToRoot);
  }

  @NonNull
  public static CustomDownloadStatusSummaryListBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
