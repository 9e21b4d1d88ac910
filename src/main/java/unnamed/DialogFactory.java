/*
 * createDialog puts the drawable resource id and the name into the arguments Bundle of a new
 * ImageDialog. onCreateDialog later reads the drawable back under the same "drawable" key, so both
 * sides must keep matching keys. The dialog holds one ImageView that keeps its aspect ratio and
 * closes the fragment when tapped.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Builds the app's simple dialogs: an onboarding picture that a tap closes. */
public final class DialogFactory {
    private DialogFactory() {
    }

    /** A dialog showing the drawable; name is the dialog's name in the analytics reports. */
    public static DialogFragment createDialog(int drawableRes, String name) {
        ImageDialog dialog = new ImageDialog();
        Bundle args = new Bundle();
        args.putInt("drawable", drawableRes);
        args.putString("name", name);
        dialog.setArguments(args);
        return dialog;
    }

    public static final class ImageDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            ImageView image = new ImageView(requireContext());
            image.setAdjustViewBounds(true);
            // requireArguments throws when the fragment was created without arguments, as it is
            // when it does not come from createDialog.
            image.setImageResource(requireArguments().getInt("drawable"));
            image.setOnClickListener(v -> dismiss());
            dialog.setContentView(image);
            return dialog;
        }
    }
}
