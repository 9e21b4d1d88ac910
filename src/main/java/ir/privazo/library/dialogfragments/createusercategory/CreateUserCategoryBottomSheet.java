/*
 * Shows a one-field sheet for a shelf title. Blank input is ignored. Otherwise the title is posted
 * with the save button disabled. The reply then either closes the sheet and passes the first shelf
 * returned to the listener, or re-enables the button and shows the error. createBundle must be
 * called before the sheet is shown, since onCreateView reads the shelf from its field.
 */
package ir.privazo.library.dialogfragments.createusercategory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.privazo.generics.base.MservicesActivity;
import ir.quadebex.android.R;
import unnamed.CategoryCreatedListener;
import unnamed.ResponseCallback;
import unnamed.UserCategoriesResponse;

/**
 * Makes a new shelf in the user's library: the typed title goes to the server, and the shelf it
 * made is handed to the listener. The field starts with the title of the shelf given, if any.
 */
public class CreateUserCategoryBottomSheet extends BottomSheetDialogFragment {
    private CategoryCreatedListener listener;
    private LibraryUserCategory category;

    public void createBundle(CategoryCreatedListener listener, LibraryUserCategory category) {
        this.listener = listener;
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        EditText input = view.findViewById(R.id.v10_input);
        input.setVisibility(View.VISIBLE);
        input.setHint(R.string.v10_category_hint);
        if (category != null) {
            input.setText(category.getTitle());
        }
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> dismiss());
        TextView positive = view.findViewById(R.id.v10_positive);
        positive.setText(R.string.v10_save);
        positive.setOnClickListener(v -> {
            // Trimmed, so a title of only spaces counts as empty and nothing is sent.
            String title = input.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            MservicesActivity activity = (MservicesActivity) requireActivity();
            // Disabled until the reply arrives, so repeated taps don't send the title twice;
            // onError turns it back on for another try.
            positive.setEnabled(false);
            activity.repository.api.createUserCategory(title, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The state-loss form of dismiss is used because the reply may arrive after
                    // the sheet's state was saved.
                    dismissAllowingStateLoss();
                    UserCategoriesResponse answer = (UserCategoriesResponse) response;
                    // Only the first shelf of the reply is passed on. An empty or missing list, or
                    // no listener, still closes the sheet but makes no callback.
                    if (listener != null && answer.categories != null && !answer.categories.isEmpty()) {
                        listener.onCategoryCreated(answer.categories.get(0));
                    }
                }

                @Override
                public void onError(String message) {
                    positive.setEnabled(true);
                    // An empty message shows no toast, leaving only the re-enabled button.
                    if (!TextUtils.isEmpty(message)) {
                        activity.showWarningToast(message);
                    }
                }
            });
        });
        return view;
    }
}
