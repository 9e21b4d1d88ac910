// Stand-in for Carbon's carbon.widget.TextView (com.github.ZieIony:Carbon, served by JitPack only): the plain view it extends.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends androidx.appcompat.widget.AppCompatTextView {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes are not read here.
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
