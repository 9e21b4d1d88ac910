/*
 * Inflates the about page and fills its version line. The app's version name is passed through
 * PortionFormatter.format and placed into the about_version string; the rest of the page is static
 * layout.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;
import unnamed.AppUtils;
import unnamed.PortionFormatter;

/** About the app: what it is, and its version. */
public class AboutUsFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView version = view.findViewById(R.id.aboutVersion);
        // getString puts the formatted version name into the string resource's format placeholder.
        version.setText(getString(R.string.about_version, PortionFormatter.format(AppUtils.getVersionName(requireContext()))));
        return view;
    }
}
