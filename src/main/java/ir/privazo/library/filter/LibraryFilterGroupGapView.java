/*
 * Draws fading bands of gapColor along the view's top edge and, when drawBothEdges is set, along
 * its bottom edge. Each band is at most 6dp tall and, with both edges drawn, at most half the view
 * height. The two gradients are kept in fields and rebuilt only when none exists yet or the band
 * height changes; the bottom one is shifted into place with a translate matrix.
 */
package ir.privazo.library.filter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryFilterGroupGapView extends View {
    public final Paint paint;
    public final Matrix shaderMatrix;
    public LinearGradient topGradient,bottomGradient;
    public boolean drawBothEdges;
    /**
     * Starts at 0, whose alpha is zero, so nothing is drawn until a visible colour is set.
     */
    public int gapColor;

    public float gapSize;

    /**
     * Gradient positions for the top band; the middle colour sits at 45% of the band height.
     */
    public static final float[] startStops={0.0f,0.45f,1.0f};

    /**
     * Mirror of startStops for the reversed bottom gradient, so the middle colour sits at the same
     * distance from the edge.
     */
    public static final float[] endStops={0.0f,0.55f,1.0f};

    public LibraryFilterGroupGapView(final Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public LibraryFilterGroupGapView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint=new Paint();
        this.shaderMatrix=new Matrix();
        drawBothEdges=true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        Shader shader;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if((Color.alpha(gapColor))==0)return;
        final int height=getHeight();
        if(height==0)return;
        // Example: height 20 at density 2 with both edges gives min(12, 10) = 10; height 40 gives
        // min(12, 20) = 12.
        float n=drawBothEdges?(((float)getHeight())/2.0f):((float)getHeight());
        final float val=6.0f*getResources().getDisplayMetrics().density;
        n=Math.min(val,n);
        if(n<=0.0f)return;
        // Only band-height changes trigger a rebuild once a bottom gradient exists.
        if(bottomGradient==null||n!=gapSize){
            gapSize=n;
            final int gapColor=this.gapColor;
            final int[] colors=new int[3];
            colors[0]=gapColor;
            // Middle colour keeps the RGB at 32% of the alpha; an alpha of 200 becomes 64.
            colors[1]=Color.argb((int)(Color.alpha(gapColor)*0.32f),Color.red(gapColor),Color.green(gapColor),Color.blue(gapColor));
            colors[2]=0;
            topGradient = new LinearGradient(0f,0f,0f,n,colors,startStops,Shader.TileMode.CLAMP);
            // Reversed colours run from transparent to full colour, so the bottom band is
            // strongest at the view's bottom edge.
            bottomGradient = new LinearGradient(0f,0f,0f,n, ArraysKt.reversedArray(colors),endStops,Shader.TileMode.CLAMP);
        }
        paint.setShader(topGradient);
        canvas.drawRect(0.0f, 0.0f, (float)getWidth(), n, paint);
        if(drawBothEdges){
            shader=bottomGradient;
            if(shader==null)return;
        }
        else return;
        final Matrix shaderMatrix = this.shaderMatrix;
        // Both gradients span 0 to n, so the translation moves the bottom one down to the band
        // starting at height minus n.
        shaderMatrix.setTranslate(0.0f,getHeight()-n);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawRect(0.0f,getHeight()-n,(float)getWidth(),(float)getHeight(),paint);
    }
}
