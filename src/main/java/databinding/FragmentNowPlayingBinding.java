/*
 * Binds the now-playing page to its single MainPlayerView, found under the root when the binding
 * is built. inflate and bind reach this through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.player.MainPlayerView;

/**
 * Binding of fragment_now_playing, the now-playing page of the player panel, written in the style
 * of the generated one (the layout has no variables): the views the code uses, found by id.
 */
public class FragmentNowPlayingBinding extends NoVariablesBinding {
  @NonNull
  public final MainPlayerView playerView;

  /**
   * If the view under player_view is not a MainPlayerView, the assignment throws
   * ClassCastException. If the id is absent, the field is null.
   */
  public FragmentNowPlayingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.playerView = root.findViewById(R.id.player_view);
    // Tagging the root lets bind on it return this same binding later.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_now_playing, root, attachToRoot);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
