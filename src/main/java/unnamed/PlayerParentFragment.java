/*
 * Hosts the player's layout inside the main activity's sliding panel and answers back presses for
 * it. The activity's playerSlider decides whether a press is consumed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.android.R;
import ir.zennetro.presentation.slidinguplayout.SlidingUpPanelLayout;

/**
 * The player's screen in the main activity's slide-up panel: it holds the control screen
 * (PlayerControlFragment). Back while the panel is open closes it down to its bar.
 */
public class PlayerParentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_player_parent, container, false);
    }

    /** True when back was taken (the open panel was closed). */
    public boolean onBackPressed() {
        SlidingUpPanelLayout slider = ((MservicesActivity) requireActivity()).playerSlider;
        // Only a fully expanded panel takes back. A missing slider or any other panel state passes
        // the press on to the caller. The cast expects an MservicesActivity host.
        if (slider != null && slider.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }
}
