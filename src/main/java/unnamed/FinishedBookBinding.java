/*
 * Inflates or wraps the finished-book row and resolves its six child views once, so the adapter
 * reads them as fields instead of searching on each bind. inflate always inflates without
 * attaching and then adds the view itself if asked. Both paths end in bind, which looks up each id
 * in turn and fails on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.quadebex.android.R;
import ir.zennetro.presentation.TextView;

/** View binding of item_library_finished_book (generated style): a read book on the time line. */
public final class FinishedBookBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView authorsTxt;
    @NonNull public final FrameLayout coverContainer;
    @NonNull public final TextView doneDateTxt;
    @NonNull public final View endLine;
    @NonNull public final View startLine;
    @NonNull public final TextView titleTxt;

    private FinishedBookBinding(@NonNull LinearLayout root, @NonNull TextView authorsTxt, @NonNull FrameLayout coverContainer,
                                @NonNull TextView doneDateTxt, @NonNull View endLine, @NonNull View startLine, @NonNull TextView titleTxt) {
        this.root = root;
        this.authorsTxt = authorsTxt;
        this.coverContainer = coverContainer;
        this.doneDateTxt = doneDateTxt;
        this.endLine = endLine;
        this.startLine = startLine;
        this.titleTxt = titleTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FinishedBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent, and bind
        // needs the row as its root.
        View root = inflater.inflate(R.layout.item_library_finished_book, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinishedBookBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so after a break it names the missing one for
        // the error.
        int id = R.id.authorsTxt;
        // The labelled block lets each failed lookup jump past the constructor to the one shared
        // error.
        missingId:
        {
            TextView authorsTxt = ViewBindings.findChildViewById(rootView, id);
            if (authorsTxt == null) break missingId;
            id = R.id.coverContainer;
            FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverContainer == null) break missingId;
            id = R.id.doneDateTxt;
            TextView doneDateTxt = ViewBindings.findChildViewById(rootView, id);
            if (doneDateTxt == null) break missingId;
            id = R.id.endLine;
            View endLine = ViewBindings.findChildViewById(rootView, id);
            if (endLine == null) break missingId;
            id = R.id.startLine;
            View startLine = ViewBindings.findChildViewById(rootView, id);
            if (startLine == null) break missingId;
            id = R.id.titleTxt;
            TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
            if (titleTxt == null) break missingId;
            // The root is cast to LinearLayout, so a layout whose top view is of another type
            // fails here.
            return new FinishedBookBinding((LinearLayout) rootView, authorsTxt, coverContainer, doneDateTxt, endLine, startLine, titleTxt);
        }
        // If doneDateTxt is absent, for example, id is R.id.doneDateTxt and the message ends with
        // its full resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
