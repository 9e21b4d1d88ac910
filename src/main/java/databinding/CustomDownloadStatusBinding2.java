/*
 * Binds the overlay layout drawn over a book row's cover. The cover, action image, status icon,
 * subscription badge and circular progress are each found by id once in the constructor, so the
 * owning view updates them through the fields without searching the tree again. The root is then
 * tagged with this binding and a first binding pass is queued.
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
 * Binding of custom_download_status, the overlay CustomDownloadStatusImageView draws over the cover of a
 * book row, written in the style of the generated one (the layout has no variables): the views the
 * code uses, found by id.
 */
public class CustomDownloadStatusBinding2 extends NoVariablesBinding {
  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final CircularProgressBar progressCircle;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView subscriptionBadge;

  public CustomDownloadStatusBinding2(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.actionImage = root.findViewById(R.id.action_image);
    this.coverImage = root.findViewById(R.id.cover_image);
    this.progressCircle = root.findViewById(R.id.progress_circle);
    this.statusIcon = root.findViewById(R.id.status_icon);
    // Each id must exist in custom_download_status, or its field is null.
    this.subscriptionBadge = root.findViewById(R.id.subscription_badge);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static CustomDownloadStatusBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The generic result is the binding DataBindingUtil registers for custom_download_status.
    return DataBindingUtil.inflate(inflater, R.layout.custom_download_status, root, attachToRoot);
  }

  @NonNull
  public static CustomDownloadStatusBinding2 bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
