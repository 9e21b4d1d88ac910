/*
 * Switches the app theme to the tapped option and recolours the picker's colours and icons for the
 * result.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import ir.zennetro.presentation.components.ThemeLayout;
import ir.zennetro.presentation.theme.ThemeActivity;

/**
 * The options of the app theme picker: 0 light, 1 night, 2 classic (theme ids 1, 2 and 3). A tap switches the
 * app's theme and the picker shows its new state.
 */
public final class ThemeOptionClickListener implements View.OnClickListener {
    private final ThemeLayout layout;
    private final Context context;
    private final int option;

    public ThemeOptionClickListener(ThemeLayout layout, Context context, int option) {
        this.layout = layout;
        this.context = context;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        ThemeActivity activity = ThemeLayout.findThemeActivity(context);
        // Theme ids are the option plus one, so option 1 asks for id 2. With no ThemeActivity
        // found from the context the theme is left unchanged, but the picker is still recoloured
        // below.
        if (activity != null) activity.changeTheme(option + 1);
        layout.applyThemeColors(context);
        layout.applyThemeIcons(context);
    }
}
