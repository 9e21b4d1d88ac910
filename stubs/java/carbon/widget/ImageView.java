// Stand-in for Carbon's carbon.widget.ImageView (com.github.ZieIony:Carbon, served by JitPack only): the plain view it extends.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes are not read here.
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
