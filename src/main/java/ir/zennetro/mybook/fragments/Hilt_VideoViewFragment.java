/*
 * Keeps the attached activity in onAttach; the cast throws ClassCastException if the context is
 * not a FragmentActivity. getAnalyticPageName returns null and startProgress does nothing unless a
 * subclass overrides them.
 */
package ir.zennetro.mybook.fragments;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ir.privazo.generics.base.MservicesActivity;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form), over the
 * dialog base VideoViewFragment extends: the activity it is attached to, its analytics page name,
 * and the host's progress. VideoViewFragment has no injected fields, so there is nothing to inject.
 */
public abstract class Hilt_VideoViewFragment extends DialogFragment {
  protected FragmentActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (FragmentActivity) context;
  }

  public CharSequence getAnalyticPageName() {
    return null;
  }

  public void startProgress() {
  }

  /** Ends the host's progress. */
  public void finishProgress() {
    // Any other host is left alone, so the call is harmless there.
    if (activity instanceof MservicesActivity) {
      ((MservicesActivity) activity).stopProgress();
    }
  }
}
