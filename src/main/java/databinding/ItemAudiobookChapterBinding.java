/*
 * Binds one chapter row to its title, info text, delete button and a ToogleButtonPlayerView
 * play/pause control, each found once under the root. inflate and bind delegate to
 * DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;
import ir.quadebex.android.ui.views.player.ToogleButtonPlayerView;

/**
 * Binding of item_audiobook_chapter, one row of the chapter list, written in the style of the
 * generated one (the layout has no variables): the views the code uses, found by id.
 */
public class ItemAudiobookChapterBinding extends NoVariablesBinding {
  @NonNull
  public final TextView chapterInfo;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final ImageView deleteButton;

  /**
   * play_pause_button must be a ToogleButtonPlayerView, or this field's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ToogleButtonPlayerView playPauseButton;

  /**
   * The lookups start at root, so in a list each row's binding holds that row's own views even
   * though every row uses the same ids.
   */
  public ItemAudiobookChapterBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.chapterInfo = root.findViewById(R.id.chapter_info);
    this.chapterTitle = root.findViewById(R.id.chapter_title);
    this.deleteButton = root.findViewById(R.id.delete_button);
    this.playPauseButton = root.findViewById(R.id.play_pause_button);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * With attachToRoot false the returned row has no parent yet, which RecyclerView expects of a
   * view it will add itself.
   */
  @NonNull
  public static ItemAudiobookChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_audiobook_chapter, root, attachToRoot);
  }

  @NonNull
  public static ItemAudiobookChapterBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
