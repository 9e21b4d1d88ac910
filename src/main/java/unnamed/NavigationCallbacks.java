/*
 * One object fills two listener roles, bottom-navigation selection and deferred app links. Each is
 * forwarded to a static MainActivity handler along with the stored activity.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.facebook.applinks.AppLinkData;
import com.google.android.material.navigation.NavigationBarView;

import ir.zennetro.mybook.MainActivity;

/**
 * Hands the main activity its bottom-navigation clicks and the deferred app link fetched at start.
 */
public final class NavigationCallbacks implements NavigationBarView.OnItemSelectedListener, AppLinkData.CompletionHandler {
    public final MainActivity activity;

    public NavigationCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The handler's boolean is returned as it is. For NavigationBarView, true marks the tapped
        // item as selected and false leaves the selection unchanged.
        return MainActivity.onNavigationItemSelected(activity, item);
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        MainActivity.onDeepLinkReceived(activity, appLinkData);
    }
}
