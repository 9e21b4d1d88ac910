/*
 * Draws a text run along a Path with the renderer's fill paint and then its stroke paint, each
 * only if the state enables it and the renderer allows drawing. The x offset along the path grows
 * by each run's width, so runs placed one after another sit end to end.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class PathTextSegment extends TextRunProcessor {
    public final SvgRenderer owner;
    public final Path path;

    public PathTextSegment(SvgRenderer domBase, Path path, float f) {
        super(domBase, f, 0.0f);
        this.owner = domBase;
        this.path = path;
    }

    @Override // unnamed.TextRunProcessor
    public final void drawText(String str) {
        SvgRenderer renderer = this.owner;
        if (renderer.shouldDraw()) {
            RenderState state = renderer.state;
            if (state.hasFill) {
                Canvas canvas = renderer.canvas;
                Paint fillPaint = state.fillPaint;
                canvas.drawTextOnPath(str, this.path, this.x, this.y, fillPaint);
            }
            RenderState state2 = renderer.state;
            if (state2.hasStroke) {
                Canvas canvas = renderer.canvas;
                Paint strokePaint = state2.strokePaint;
                canvas.drawTextOnPath(str, this.path, this.x, this.y, strokePaint);
            }
        }
        // The offset grows even when drawing was skipped, and it is measured with the fill paint,
        // so the stroke never changes the spacing.
        this.x += this.owner.state.fillPaint.measureText(str);
    }
}
