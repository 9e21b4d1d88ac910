/*
 * Groups the overlay's views so callers reach them as fields instead of finding them by id. The
 * group holds the root frame, an anchor view, the nested tooltip frames, two Triangle views, the
 * tooltip's text view and the zoom layout. Every reference is final and set once in the
 * constructor, so the binding always reflects a single view tree. getRoot satisfies ViewBinding by
 * returning the root frame, which is the view a caller attaches or sets as content.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ir.privazo.privazo_epub.view.Triangle;

/** The views of the image viewer's tooltip, included in the reader's layout. */
public final class ReaderOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View webImageViewerTooltipAnchor;
    public final FrameLayout webImageViewerTooltipRoot;
    public final FrameLayout webImageViewerTooltipContainer;
    public final FrameLayout webImageViewerTooltipContent;
    public final Triangle webImageViewerTooltipHolder;
    public final ir.zennetro.presentation.TextView webImageViewerTooltipText;
    public final Triangle webImageViewerTooltipTip;
    public final FrameLayout zoomLayout;
    public final int variant;

    /**
     * Takes views that were already found, in field order. It does no inflation or lookup itself,
     * so whoever builds it must pass views from the same tree.
     */
    public ReaderOverlayBinding(FrameLayout rootView, View webImageViewerTooltipAnchor, FrameLayout webImageViewerTooltipRoot,
                                FrameLayout webImageViewerTooltipContainer, FrameLayout webImageViewerTooltipContent,
                                Triangle webImageViewerTooltipHolder, ir.zennetro.presentation.TextView webImageViewerTooltipText,
                                Triangle webImageViewerTooltipTip, FrameLayout zoomLayout, int variant) {
        this.rootView = rootView;
        this.webImageViewerTooltipAnchor = webImageViewerTooltipAnchor;
        this.webImageViewerTooltipRoot = webImageViewerTooltipRoot;
        this.webImageViewerTooltipContainer = webImageViewerTooltipContainer;
        this.webImageViewerTooltipContent = webImageViewerTooltipContent;
        this.webImageViewerTooltipHolder = webImageViewerTooltipHolder;
        this.webImageViewerTooltipText = webImageViewerTooltipText;
        this.webImageViewerTooltipTip = webImageViewerTooltipTip;
        this.zoomLayout = zoomLayout;
        this.variant = variant;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
