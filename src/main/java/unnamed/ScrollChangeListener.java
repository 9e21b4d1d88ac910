/*
 * On each scroll change in the view tree, computes the view's position in its window and offers
 * the resulting Rect to a channel. trySend never suspends: if the channel cannot take the value,
 * the send fails instead of waiting.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.PipHintTrackerKt;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final ProducerHandle channel;
    public final View view;

    public ScrollChangeListener(final ProducerHandle channel, final View view) {
        this.channel = channel;
        this.view = view;
    }

    @Override
    public final void onScrollChanged() {
        final Rect trackPipAnimationHintView$positionInWindow = PipHintTrackerKt.trackPipAnimationHintView$positionInWindow(this.view);
        ((ProducerChannel) this.channel).trySend_JP2dKIU(trackPipAnimationHintView$positionInWindow);
    }
}
