/*
 * A text output that routes cue callbacks by an integer kind. Cue lists go to the same helper
 * whatever the kind. Cue groups go to a static method on one of two media3 classes: kind 0 to the
 * renderer capabilities factory, and any other kind to the download helper.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class TextCuesForwarder implements TextOutput {
  public final int kind;

  @Override
  public final void onCues(List<Cue> list) {
    switch (this.kind) {
      case 0:
        CueListHelper.forward(this, list);
        return;
      default:
        CueListHelper.forward(this, list);
        return;
    }
  }

  public TextCuesForwarder(int i) {
    this.kind = i;
  }

  @Override
  public final void onCues(CueGroup cueGroup) {
    switch (this.kind) {
      case 0:
        DefaultRendererCapabilitiesList.Factory.b(cueGroup);
        return;
      default:
        DownloadHelper.a(cueGroup);
        return;
    }
  }
}
