/*
 * Contract through which the sliding player and navigation code reach the main screen's views and
 * slider state. It extends NotificationsListener, so an implementer must satisfy that interface
 * too.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.privazo.repository.model.shareprefs.SliderResumePositionStore;
import ir.zennetro.presentation.slidinguplayout.SlidingUpPanelLayout;

/**
 * The main activity's frame: its bottom navigation, content view and the sliding player.
 */
public interface NavigationHost extends NotificationsListener {
    Context getContext();

    BottomNavigationView provideBottomNavigation();

    View provideMainContentView();

    SlidingUpPanelLayout provideSlidUpLayout();

    int provideSlideUpContainerId();

    SliderLifeCycleActions getSliderLifeCycleActions();

    /**
     * Together with its getter, this lets the host hold the current SliderLifeCycleActions, set
     * from outside.
     */
    void setSliderLifeCycleActions(SliderLifeCycleActions sliderLifeCycleActions);

    SliderResumePositionStore getSliderResumePositionStore();
}
