// Stand-in for Carbon's carbon.widget.ConstraintLayout (com.github.ZieIony:Carbon, served by JitPack only): the plain view it extends.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    /**
     * Carbon's own XML attributes, such as corner and shadow ones, are not read here.
     */
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
