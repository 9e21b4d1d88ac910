/*
 * A theme-change callback that paints the toolbar's background with the theme's bar colour and its
 * title with the text colour, both resolved against the fragment's activity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ir.privazo.generics.base.BaseFragment;

/** Recolours a screen's toolbar when the app's theme changes (kind 5: the article page's toolbar). */
public final class ActionbarUpdater implements Function1<AppTheme, Unit> {
    public final int kind;
    public final DefaultEmptyView toolbar;
    public final BaseFragment fragment;

    public ActionbarUpdater(int kind, DefaultEmptyView toolbar, BaseFragment fragment) {
        this.kind = kind;
        this.toolbar = toolbar;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AppTheme theme) {
        // A null theme, or a fragment not attached to its activity, leaves the toolbar unchanged.
        if (theme != null && fragment.isAdded()) {
            toolbar.root.setBackgroundColor(theme.getBarColor(fragment.mActivity));
            toolbar.title.setTextColor(theme.getTextColor(fragment.mActivity));
        }
        return Unit.INSTANCE;
    }
}
