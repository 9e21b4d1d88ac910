/*
 * Builds the update offer from the shared text-dialog layout, filling the message from the
 * arguments and the two buttons from string resources. Both buttons dismiss the dialog first; the
 * update button then tries to open a link, falling back to the store page for this app's own
 * package name.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ir.quadebex.android.R;

/**
 * Offers a newer version: the "UPDATE_MSG" argument is the text, and the update button opens
 * "UPDATE_URL" (the store page when there is none); "later" closes.
 */
public class UpdateDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments an empty Bundle stands in, so both getString calls return null: the
        // message shows blank and the update button goes to the store page.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_message)).setText(args.getString("UPDATE_MSG"));
        TextView later = view.findViewById(R.id.v10_negative);
        later.setText(R.string.v10_later);
        later.setOnClickListener(v -> dismiss());
        TextView update = view.findViewById(R.id.v10_positive);
        update.setText(R.string.v10_update);
        update.setOnClickListener(v -> {
            String url = args.getString("UPDATE_URL");
            Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "market://details?id=" + requireContext().getPackageName() : url);
            // Dismissing before starting the activity means the dialog closes even when no app can
            // handle the link and the exception is swallowed.
            dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ignored) {
                // nothing can open the link
            }
        });
        return view;
    }
}
