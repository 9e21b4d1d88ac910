/*
 * Base for hand-built rows: subclasses supply the view and restyle it for a theme; context stays
 * null when the no-argument constructor is used.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A row of a list that is not a RecyclerView list: it owns its view and recolours it when the
 * theme changes. context is the one its view was made with, when the row was given it.
 */
public abstract class ViewHolder {
    public Context context;

    public ViewHolder() {
    }

    public ViewHolder(Context context) {
        this.context = context;
    }

    public abstract View getView();

    public abstract void applyTheme(AppTheme theme);
}
