/*
 * newInstance serialises the update data into the arguments with Gson, and onCreateView reads it
 * back, so the data survives the fragment being rebuilt. Whether the sheet is cancelable is set
 * once in newInstance by comparing this build's version code with minVersionCode. onCreateView
 * shows the later button only when the sheet is cancelable. The update button starts a VIEW intent
 * and leaves the sheet open.
 */
package ir.zennetro.mybook.dialogfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import ir.privazo.dataprovider.data.response.ForceUpdateData;
import ir.quadebex.android.R;
import ir.zennetro.mybook.BuildConfig;

/**
 * The server's update of this version, with its text: a forced one (below its minVersionCode) cannot
 * be dismissed, another can be put off; its button opens where the update is had (the app's store
 * page when it names nowhere). The sheet shows at each start until an updated version no longer
 * has the update kept.
 */
public class ForceUpdateDialog extends BottomSheetDialogFragment {

    public static ForceUpdateDialog newInstance(ForceUpdateData data) {
        ForceUpdateDialog dialog = new ForceUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        dialog.setArguments(bundle);
        // Equal codes count as not forced: with minVersionCode 120, build 120 may dismiss the
        // sheet and build 119 may not.
        dialog.setCancelable(BuildConfig.VERSION_CODE >= data.minVersionCode);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ForceUpdateData data = new Gson().fromJson(requireArguments().getString("data"), ForceUpdateData.class);
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        TextView message = view.findViewById(R.id.v10_message);
        // An empty or missing server message falls back to the app's own text.
        message.setText(TextUtils.isEmpty(data.message) ? getString(R.string.v10_force_update) : data.message);
        TextView later = view.findViewById(R.id.v10_negative);
        // Hiding the button keeps a forced sheet from offering a way out besides updating.
        later.setVisibility(isCancelable() ? View.VISIBLE : View.GONE);
        later.setText(R.string.v10_later);
        later.setOnClickListener(v -> dismiss());
        TextView update = view.findViewById(R.id.v10_positive);
        update.setText(R.string.v10_update);
        // The sheet is not dismissed here, so a forced update stays on screen when the user
        // returns.
        update.setOnClickListener(v -> {
            // An empty or missing url builds a store link from this app's own package name.
            String url = TextUtils.isEmpty(data.url) ? "market://details?id=" + requireContext().getPackageName() : data.url;
            // Any exception from starting the activity is swallowed, and nothing is shown to the
            // user.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
                // no store app to open the page
            }
        });
        return view;
    }
}
