/*
 * Base of the fragments kept in the activity's per-tab stacks. onAttach stores the host as
 * mActivity, which the progress helpers and subclasses use, so those calls need an attached
 * fragment. The other methods are defaults that the activity reads when it redraws the action bar
 * and the bottom bars. A subclass overrides only what differs, for example returning false from
 * isTabBarVisible to hide the tab bar.
 */
package ir.privazo.generics.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.ActionBarCustomView;
import unnamed.AppTheme;

/**
 * The base of the main screen's fragments: the hosting activity, whether the fragment is
 * critical (it plays media of its own, so the audio player pauses while it is shown), and what a
 * page of the fragment stack tells its host (title, action bar, bars shown, back, theme).
 */
public abstract class BaseFragment extends Fragment {
    public MservicesActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host must extend MservicesActivity; attaching to any other activity throws a
        // ClassCastException here.
        mActivity = (MservicesActivity) context;
    }

    public MservicesActivity getMActivity() {
        return mActivity;
    }

    public boolean isCriticalFragment() {
        return false;
    }

    /** The page's name in the analytics reports; null when the page is not reported. */
    public CharSequence getAnalyticPageName() {
        return null;
    }

    /** The id a fragment that has one is known by (0 otherwise). */
    public int getFragmentID() {
        return 0;
    }

    public CharSequence getFragmentTitle() {
        return null;
    }

    public CharSequence getFragmentSubTitle() {
        return null;
    }

    public int getFragmentTitleGravity() {
        // refreshActionBar ORs this with CENTER_VERTICAL for the title, so the default centres the
        // title both ways.
        return Gravity.CENTER;
    }

    public boolean isActionBarVisible() {
        // When false, refreshActionBar hides the whole bar container.
        return true;
    }

    public boolean showBackButton() {
        return true;
    }

    /** A view that takes the whole action bar instead of the title; null for the title. */
    public View getActionbarFullView() {
        return null;
    }

    /** Buttons the page adds to the action bar; a click comes back to onActionButtonSelected. */
    public ArrayList<ActionBarCustomView> getActionbarCustomViews() {
        return null;
    }

    public void onActionButtonSelected(View anchor, int actionButton) {
    }

    public boolean isStudyBarVisible() {
        return true;
    }

    public boolean isTabBarVisible() {
        // refreshTabBar reads this and the two flags around it each time the shown page changes.
        return true;
    }

    public boolean isPlayerBottomPanelVisible() {
        return true;
    }

    /** The status bar's colour while the page is shown. */
    public int getStatusBarColor(AppTheme theme) {
        // Uses requireContext, so this throws when called while the fragment is not attached.
        return theme.getActionBarColor(requireContext());
    }

    /** Recolours the page for the theme. */
    public void syncTheme(AppTheme theme) {
    }

    /** Back on this page: true when the page took it, else the stack closes the page. */
    public boolean back() {
        return false;
    }

    /** The page's tab was chosen again: the page goes back to its start (to its top when animate). */
    public void resetState(boolean animate) {
    }

    public void startProgress() {
        // mActivity is null until onAttach has run, so these helpers need an attached fragment.
        mActivity.startProgress();
    }

    public void stopProgress() {
        mActivity.stopProgress();
    }
}
