package unnamed;

import androidx.fragment.app.Fragment;

import ir.privazo.generics.base.MservicesActivity;
import ir.zennetro.presentation.slidinguplayout.SlidingUpPanelLayout;

/**
 * The player's screen in the main activity's slide-up panel. Back while the panel is open closes
 * it down to its bar.
 */
public class PlayerParentFragment extends Fragment {

    /** True when back was taken (the open panel was closed). */
    public boolean onBackPressed() {
        SlidingUpPanelLayout slider = ((MservicesActivity) requireActivity()).playerSlider;
        if (slider != null && slider.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slider.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }
}
