/*
 * The handler is empty, so a tap is taken with no effect; the id only tells the instances apart.
 */
package unnamed;

import android.view.View;

/** Takes the clicks on the download overlay (8 its frame, 9 its cover) so they do not reach the screen under it. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int id;

    public IndexedClickListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View view) {
    }
}
