/*
 * Base for library fragments that live in MainActivity. It ties the fragment's event-bus
 * subscription to the life of its view, registering after the view is created and unregistering
 * before it is destroyed. It forwards messages and player requests to the host, and drops them
 * without a word when the fragment is not inside a MainActivity.
 */
package y8;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.ui.activity.MainActivity;
import snackbar.MessageType;

/**
 * Base of the fragments of the library tab: they hear the event bus while their views exist (also
 * while another screen, such as the registration, covers the main screen), and ask the
 * main screen to show their messages and to make the player ready.
 */
public abstract class MainScreenFragment extends Fragment {

    /**
     * The main screen, or null while the fragment is not in it.
     */
    protected MainActivity host() {
        // getActivity() is null before attach and after detach, and instanceof is false for null,
        // so both cases give null instead of a cast failure.
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check keeps register from being called for a subscriber that is already registered,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void showMessage(int message) {
        // getString needs the fragment attached to a context, hence isAdded; showError passes its
        // text as it is and needs no such check.
        if (host() != null && isAdded()) {
            host().showSnackbar(getString(message), MessageType.INFO);
        }
    }

    public void showError(String message) {
        if (host() != null) {
            host().showSnackbar(message, MessageType.WARNING);
        }
    }

    /**
     * The player service must run before the player gets a book; onReady runs once it does.
     */
    public void preparePlayer(AudioBook book, Runnable onReady) {
        if (host() != null) {
            // onReady::run adapts the Runnable to whatever callback type the host's preparePlayer
            // takes.
            host().preparePlayer(book, onReady::run, true);
        }
    }
}
