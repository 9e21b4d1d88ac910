/*
 * Contract for a view a holder controls: hide, show, bind, choose text.
 */
package unnamed;

import android.view.View;

/** A view a holder shows, hides and fills with one of two texts. */
public interface ViewRenderer {
    void inVisibleView();

    void visibleView();

    void attachView(View view);

    void setTextByFlag(boolean flag);
}
