/*
 * Singleton with one DoNotInline method that null-checks a RenderNode and then tells it to drop
 * its display list data.
 */
package unnamed;

import android.view.RenderNode;

import androidx.annotation.DoNotInline;

public final class RenderNodeHelper {
    public static final RenderNodeHelper INSTANCE = new RenderNodeHelper();

    @DoNotInline
    public final void destroyRenderNode(RenderNode renderNode) {
        KotlinIntrinsics.checkNotNullParameter(renderNode, "renderNode");
        renderNode.destroyDisplayListData();
    }
}
