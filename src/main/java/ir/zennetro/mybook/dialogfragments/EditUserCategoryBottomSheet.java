package ir.zennetro.mybook.dialogfragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.privazo.dataprovider.data.LibraryUserCategory;
import ir.quadebex.android.R;
import unnamed.CategoryEditListener;

/**
 * Renames one of the user's shelves: the field starts with its title; saving a non-empty new title
 * hands it to the listener and closes the sheet.
 */
public class EditUserCategoryBottomSheet extends BottomSheetDialogFragment {
    private LibraryUserCategory category;
    private CategoryEditListener listener;

    public void createBundle(LibraryUserCategory category, CategoryEditListener listener) {
        this.category = category;
        this.listener = listener;
    }

    /** The shelf and the listener live only in this instance: a sheet the system recreated closes. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            dismiss();
        }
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
        ((android.widget.TextView) view.findViewById(R.id.v10_positive)).setText(R.string.v10_save);
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> {
            String title = input.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            dismiss();
            if (listener != null && category != null) {
                listener.onCategoryEdited(category, title);
            }
        });
        return view;
    }
}
