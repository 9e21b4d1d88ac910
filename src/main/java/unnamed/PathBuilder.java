/*
 * Collects f16 segments from xz5 drawing calls. The constructor passes itself to geometry.k, then
 * joins a closed contour that is still pending and appends the last current f16. Each drawing call
 * completes current with a(x, y), appends it, and starts a new f16 at the end point carrying the
 * offset from the previous point or control point. close draws back to the contour start and sets
 * pendingContour. The next moveTo, or the end of the constructor, then links the last f16 to the
 * contour's first via b and stores it at the contour's start index.
 */
package unnamed;

import java.util.ArrayList;

public final class PathBuilder implements xz5 {
    /**
     * Holds -1 until the first moveTo, and after that the segments index where the current
     * contour's first f16 lands.
     */
    public int contourStart = -1;
    public f16 current = null;
    public float startX;
    public float startY;
    public final ArrayList segments = new ArrayList<>();
    public boolean curveOpen = false;
    public boolean collecting = true;
    public boolean pendingContour;

    public PathBuilder(m16 density, wz5 geometry) {
        // A null geometry leaves segments empty and current null.
        if (geometry == null) {
            return;
        }
        geometry.k(this);
        // Joins the end of a closed sub-path with its first segment
        if (pendingContour) {
            f16 lastInContour = this.current;
            f16 first = (f16) segments.get(contourStart);
            lastInContour.b(first);
            segments.set(contourStart, this.current);
            pendingContour = false;
        }
        f16 segment = this.current;
        // current is null only when no moveTo was ever received.
        if (segment != null) {
            segments.add(segment);
        }
    }

    @Override
    public final void b(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isLargeArc, boolean isPositiveArc, float anchorX, float anchorY) {
        this.curveOpen = true;
        // While m16.a calls back into this builder, collecting is false, so cubicTo appends only
        // on the first callback, when curveOpen is still true.
        this.collecting = false;
        m16.a(this.current.a, this.current.b, horizontalEllipseRadius, verticalEllipseRadius, theta, isLargeArc, isPositiveArc, anchorX, anchorY, this);
        this.collecting = true;
        this.pendingContour = false;
    }

    @Override
    public final void close() {
        // lineTo needs a non-null current, so calling close before any moveTo throws
        // NullPointerException.
        lineTo(this.startX, this.startY);
        this.pendingContour = true;
    }

    @Override
    public final void cubicTo(float cp1x, float cp1y, float cp2x, float cp2y, float gx, float gy) {
        if (this.collecting || this.curveOpen) {
            this.current.a(cp1x, cp1y);
            this.segments.add(this.current);
            this.curveOpen = false;
        }
        // For example, cp2 (2,3) and end (5,7) give f16(5, 7, 3, 4).
        this.current = new f16(gx, gy, gx - cp2x, gy - cp2y);
        this.pendingContour = false;
    }

    @Override
    public final void lineTo(float x, float y) {
        // Needs a prior moveTo. For example, lineTo(4,6) when previous.a is 1 and previous.b is 2
        // builds f16(4, 6, 3, 4).
        this.current.a(x, y);
        this.segments.add(this.current);
        f16 previous = this.current;
        this.current = new f16(x, y, x - previous.a, y - previous.b);
        this.pendingContour = false;
    }

    @Override
    public final void moveTo(float x, float y) {
        if (this.pendingContour) {
            f16 lastInContour = this.current;
            f16 first = (f16) this.segments.get(this.contourStart);
            lastInContour.b(first);
            this.segments.set(this.contourStart, this.current);
            this.pendingContour = false;
        }
        f16 previous = this.current;
        if (previous != null) {
            this.segments.add(previous);
        }
        this.startX = x;
        this.startY = y;
        this.current = new f16(x, y, 0.0f, 0.0f);
        // The size taken after appending the previous f16 is the index the new current will occupy
        // when it is appended.
        this.contourStart = this.segments.size();
    }

    @Override
    public final void a(float x1, float y1, float x2, float y2) {
        this.current.a(x1, y1);
        this.segments.add(this.current);
        // The offset runs from (x1,y1) to the end point; for example, (1,1) to (4,5) gives offsets
        // 3 and 4.
        this.current = new f16(x2, y2, x2 - x1, y2 - y1);
        this.pendingContour = false;
    }
}
