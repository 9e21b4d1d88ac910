// Stand-in for Carbon's carbon.widget.RelativeLayout (com.github.ZieIony:Carbon, served by JitPack only):
// a RelativeLayout drawn in the shape of a material ShapeAppearanceModel (getShapeModel/setShapeModel),
// filled with its background colour and clipped to it.
package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class RelativeLayout extends android.widget.RelativeLayout {
    private ShapeAppearanceModel shapeModel = new ShapeAppearanceModel();

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes are not read, so the shape starts as a default
        // ShapeAppearanceModel until setShapeModel is called.
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShapeAppearanceModel getShapeModel() {
        return shapeModel;
    }

    public void setShapeModel(ShapeAppearanceModel model) {
        shapeModel = model;
        Drawable background = getBackground();
        MaterialShapeDrawable shaped = new MaterialShapeDrawable(model);
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                : background instanceof MaterialShapeDrawable && ((MaterialShapeDrawable) background).getFillColor() != null
                ? ((MaterialShapeDrawable) background).getFillColor().getDefaultColor() : 0;
        shaped.setFillColor(ColorStateList.valueOf(color));
        super.setBackground(shaped);
        setClipToOutline(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) getBackground()).setFillColor(ColorStateList.valueOf(color));
        } else {
            super.setBackgroundColor(color);
        }
    }
}
