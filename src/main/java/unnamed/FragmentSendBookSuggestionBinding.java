/*
 * Holds the views of the book suggestion form: four text inputs, an error line and a send button,
 * under a LinearLayout root. inflate builds the layout without attaching it and looks up each view
 * by id once, so callers read the fields instead of searching the view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.quadebex.android.R;

/** View binding of fragment_send_book_suggestion (generated style). */
public final class FragmentSendBookSuggestionBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText bookNameInput;
    @NonNull public final EditText authorInput;
    @NonNull public final EditText publisherInput;
    @NonNull public final EditText descriptionInput;
    @NonNull public final TextView errorText;
    @NonNull public final Button sendButton;

    private FragmentSendBookSuggestionBinding(@NonNull LinearLayout root, @NonNull EditText bookNameInput, @NonNull EditText authorInput,
                                              @NonNull EditText publisherInput, @NonNull EditText descriptionInput,
                                              @NonNull TextView errorText, @NonNull Button sendButton) {
        this.root = root;
        this.bookNameInput = bookNameInput;
        this.authorInput = authorInput;
        this.publisherInput = publisherInput;
        this.descriptionInput = descriptionInput;
        this.errorText = errorText;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSendBookSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout parameters, and the caller adds
        // getRoot() to a container itself.
        View view = inflater.inflate(R.layout.fragment_send_book_suggestion, parent, false);
        // The layout's top view must be a LinearLayout or the cast throws. The ids use a suggest
        // prefix, so suggestBookName fills bookNameInput, suggestError fills errorText and
        // suggestSend fills sendButton.
        return new FragmentSendBookSuggestionBinding((LinearLayout) view, view.findViewById(R.id.suggestBookName),
                view.findViewById(R.id.suggestAuthor), view.findViewById(R.id.suggestPublisher),
                view.findViewById(R.id.suggestDescription), view.findViewById(R.id.suggestError), view.findViewById(R.id.suggestSend));
    }
}
