/*
 * Binds the main screen's content layout. The constructor finds each view by id once: the toolbar
 * with its title, back and refresh buttons, the frame that hosts the tab fragments, and the
 * sliding panel with its header player, arrow, container and player frame. ActivityMainBinding
 * builds it on the included view and invalidates and executes it from its own methods. Used alone,
 * it tags its root and queues a first binding pass itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.player.SlidingPanelHeaderPlayerView;

/**
 * Binding of fragment_app_bar_main_activity, the main screen's content (included in activity_main
 * as "content"): the toolbar, the tab container and the sliding player panel. The layout has no
 * variables.
 */
public class FragmentAppBarMainActivityBinding extends NoVariablesBinding {
  @NonNull
  public final View additionalClickedArea;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SlidingPanelHeaderPlayerView headerPlayerView;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final ImageView refreshBtn;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final ImageView slidingPanelArrow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  public FragmentAppBarMainActivityBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    // Typed as a plain View, so the layout may use any view type for this id.
    this.additionalClickedArea = root.findViewById(R.id.additional_clicked_area);
    this.backBtn = root.findViewById(R.id.back_btn);
    this.contentFrame = root.findViewById(R.id.content_frame);
    // The view at header_player_view must be a SlidingPanelHeaderPlayerView, or the assignment
    // throws ClassCastException.
    this.headerPlayerView = root.findViewById(R.id.header_player_view);
    this.panelContainer = root.findViewById(R.id.panel_container);
    this.playerFrame = root.findViewById(R.id.player_frame);
    this.refreshBtn = root.findViewById(R.id.refresh_btn);
    this.slidingLayout = root.findViewById(R.id.sliding_layout);
    this.slidingPanelArrow = root.findViewById(R.id.sliding_panel_arrow);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.toolbarTitle = root.findViewById(R.id.toolbar_title);
    // When ActivityMainBinding builds this binding, root is the included view whose id is
    // R.id.content, and this tag marks it as this binding's root.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAppBarMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_app_bar_main_activity, root, attachToRoot);
  }

  @NonNull
  public static FragmentAppBarMainActivityBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
