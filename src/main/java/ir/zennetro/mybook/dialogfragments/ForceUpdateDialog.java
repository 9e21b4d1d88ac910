package ir.zennetro.mybook.dialogfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import ir.privazo.dataprovider.data.response.ForceUpdateData;
import ir.quadebex.android.R;

/**
 * The server's demand that this version be updated: it cannot be dismissed; its button opens the
 * app's store page, and the sheet stays until an updated version no longer has the demand kept.
 */
public class ForceUpdateDialog extends BottomSheetDialogFragment {

    public static ForceUpdateDialog newInstance(ForceUpdateData data) {
        ForceUpdateDialog dialog = new ForceUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(data));
        dialog.setArguments(bundle);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_message)).setText(R.string.v10_force_update);
        view.findViewById(R.id.v10_negative).setVisibility(View.GONE);
        TextView update = view.findViewById(R.id.v10_positive);
        update.setText(R.string.v10_update);
        update.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception ignored) {
                // no store app to open the page
            }
        });
        return view;
    }
}
