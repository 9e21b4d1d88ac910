/*
 * Builds a checkbox list inside the shared text-dialog layout. The genres come from
 * SelectGenreViewModel if they were kept from before, otherwise from the API; they are stored in
 * the view model and drawn by show. The confirm button hands the ticked ids to choose, which
 * stores them on MainActivity, sends them to the server when the user is signed in, and closes the
 * dialog. The dialog must sit over a MainActivity, to which it casts its activity.
 */
package ir.zennetro.mybook.selectgenre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;

import ir.quadebex.android.R;
import ir.zennetro.mybook.MainActivity;
import unnamed.GenreResponse;
import unnamed.ResponseCallback;
import unnamed.SessionUtils;
import unnamed.SwitchFunction0;
import unnamed.Toaster;

/**
 * Asks for the genres the user likes ("STATE_STORE" from the store, "STATE_PROFILE" from the
 * profile): the server's genres, those chosen before ticked. The choice is kept for a Google
 * sign-up (MainActivity's genresIds) and, for a signed-in user, sent to the server.
 */
public class SelectGenreDialogFragment extends DialogFragment {

    /**
     * The value goes in as the "state" argument. Call this before the fragment's state is saved,
     * since setArguments fails after that.
     */
    public void setBundle(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_dialog_text, container, false);
        ((TextView) view.findViewById(R.id.v10_title)).setText(R.string.v10_select_genre);
        // The list is added at index 2 of the layout's root. The root must be a ViewGroup that
        // already has at least two children.
        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) view).addView(choices, 2);
        // The view model's owner is the dialog itself, as its viewModels() owner producer gives it (SwitchFunction0 case 19).
        SelectGenreViewModel model = new ViewModelProvider((ViewModelStoreOwner) new SwitchFunction0(this, 19).invoke())
                .get(SelectGenreViewModel.class);
        MainActivity activity = (MainActivity) requireActivity();
        // Genres kept across recreation are shown at once, without another request.
        if (model.genres != null) {
            show(choices, model);
        } else {
            activity.repository.api.getGenres(new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Stored in the view model first, so a recreated dialog reuses them.
                    model.genres = ((GenreResponse) response).genres;
                    // isAdded guards show, whose requireContext and requireActivity would throw
                    // once the dialog is gone.
                    if (isAdded()) show(choices, model);
                }

                @Override
                public void onError(String message) {
                    Toaster.INSTANCE.showFailure(activity, message);
                }
            });
        }
        view.findViewById(R.id.v10_negative).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.v10_positive).setOnClickListener(v -> choose(activity, choices));
        return view;
    }

    private void show(LinearLayout choices, SelectGenreViewModel model) {
        ArrayList<Integer> kept = MainActivity.getGenresIds((MainActivity) requireActivity());
        for (GenreResponse.Genre genre : model.genres) {
            CheckBox box = new CheckBox(requireContext());
            box.setText(genre.title);
            // The genre id rides on the checkbox tag so that choose can read it back.
            box.setTag(genre.id);
            // A box is ticked if the server marks the genre selected or its id is among those kept
            // on MainActivity. A null kept list counts as none.
            box.setChecked(genre.selected || (kept != null && kept.contains(genre.id)));
            choices.addView(box);
        }
    }

    private void choose(MainActivity activity, LinearLayout choices) {
        ArrayList<Integer> chosen = new ArrayList<>();
        // Every child is a CheckBox made by show. Before the genres load there are none, so
        // confirming then keeps an empty list.
        for (int i = 0; i < choices.getChildCount(); i++) {
            CheckBox box = (CheckBox) choices.getChildAt(i);
            if (box.isChecked()) chosen.add((Integer) box.getTag());
        }
        MainActivity.setGenresIds(activity, chosen);
        // A signed-out user's choice is kept only locally. A server failure shows a toast, and
        // success needs no action.
        if (SessionUtils.isLoggedIn()) {
            activity.repository.api.updateGenres(chosen, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onError(String message) {
                    Toaster.INSTANCE.showFailure(activity, message);
                }
            });
        }
        // Closes at once, without waiting for the server's answer.
        dismiss();
    }
}
