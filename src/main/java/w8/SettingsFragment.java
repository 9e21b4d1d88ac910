/*
 * Shows and changes the storage choice for downloads. The RadioGroup listener sends the user's
 * pick to SettingsPresenter, which answers through showStorage, showCopyDialog, dismissCopyDialog
 * and showMessage. The free-space labels are filled from StorageUtils when the view is made, each
 * time the screen is unhidden, and after every showStorage. The copy dialog lives on MainActivity,
 * so these calls are dropped when the host is not that activity. The showingStorage flag separates
 * programmatic checks from the user's taps.
 */
package w8;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import databinding.FragmentSettingsBinding;
import ir.quadebex.android.App;
import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.R;
import ir.quadebex.android.model.enumeration.FileCopyMode;
import ir.quadebex.android.ui.activity.MainActivity;
import ir.quadebex.android.util.NumberUtils;
import ir.quadebex.android.util.StorageUtils;
import j8.SettingsPresenter;

/**
 * Settings: where the downloaded books are kept (the phone's internal storage or the external
 * one), with the free space of each. Picking the other storage moves the books already downloaded
 * there, under the main screen's copy dialog.
 */
public class SettingsFragment extends Fragment implements SettingsPresenter.SettingsView {

    /**
     * Package-private so SettingsFragmentInjector in the same package can set it.
     */
    @Inject
    SettingsPresenter presenter;
    private FragmentSettingsBinding binding;
    /**
     * True while the radio buttons are set from the stored settings, so that doing so is not taken
     * for the user's pick.
     */
    private boolean showingStorage = false;

    public SettingsFragment() {
    }

    /**
     * Injected on first use, from the app's graph, like the other screens of the main screen.
     */
    private SettingsPresenter getPresenter() {
        // Null until the first call; from then on, the same presenter serves the lifecycle and the
        // view callbacks.
        if (presenter == null) {
            App.getAppComponent().plusMainActivityComponent().plusSettingsFragmentComponent().inject(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        // The version name's digits are passed through NumberUtils before going into the formatted
        // string.
        binding.versionText.setText(getString(R.string.settings_version, NumberUtils.convertNumbersToPersian(BuildConfig.VERSION_NAME)));
        binding.storageGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // RadioGroup.check in showStorage fires this listener synchronously; the flag keeps
            // that from being sent back to the presenter as a new choice.
            if (!showingStorage) {
                // Any checked id other than storage_external counts as internal.
                getPresenter().changeStorage(checkedId == R.id.storage_external
                        ? SettingsPresenter.STORAGE_EXTERNAL : SettingsPresenter.STORAGE_INTERNAL);
            }
        });
        // The binding is already set here, so showFreeSpace can write the labels before the
        // presenter is attached.
        showFreeSpace();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is registered before start runs, so the view calls start triggers find it.
        getPresenter().attachView(this);
        getPresenter().start();
    }

    /**
     * The main screen shows and hides this screen: the free space is measured again each time it
     * comes into view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The main screen can toggle visibility while there is no view; the binding check keeps
        // showFreeSpace off a null binding.
        if (!hidden && binding != null) {
            showFreeSpace();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before the binding is cleared means later presenter calls see no view;
        // showStorage and showMessage also check the binding.
        getPresenter().detachView();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getPresenter().destroy();
        super.onDestroy();
    }

    /**
     * Needs a live binding and an attached context, because requireContext throws when the
     * fragment is detached.
     */
    private void showFreeSpace() {
        binding.internalFreeSpace.setText(getString(R.string.settings_storage_free,
                Formatter.formatShortFileSize(requireContext(), StorageUtils.getAvailableInternalMemorySize())));
        // Without mounted external storage, only the unavailable text is shown, and its free space
        // is not queried.
        if (StorageUtils.isExternalStorageMounted()) {
            binding.externalFreeSpace.setText(getString(R.string.settings_storage_free,
                    Formatter.formatShortFileSize(requireContext(), StorageUtils.getAvailableExternalMemorySize())));
        } else {
            binding.externalFreeSpace.setText(R.string.settings_storage_unavailable);
        }
    }

    private MainActivity host() {
        // Null when the fragment is detached, or when its activity is of another type.
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    // SettingsPresenter.SettingsView

    @Override
    public void showStorage(int storage) {
        if (binding == null) {
            return;
        }
        // The flag is raised only around the check call, so taps made afterwards go to the
        // presenter again.
        showingStorage = true;
        binding.storageGroup.check(storage == SettingsPresenter.STORAGE_EXTERNAL ? R.id.storage_external : R.id.storage_internal);
        showingStorage = false;
        // The labels are refreshed with each shown choice, for example after a move has used up
        // space.
        showFreeSpace();
    }

    @Override
    public void showCopyDialog(Integer filesToMove) {
        MainActivity host = host();
        if (host != null) {
            // The copy dialog is always opened in COPY mode with the count the presenter passed.
            host.showCopyDialog(filesToMove, FileCopyMode.COPY);
        }
    }

    @Override
    public void dismissCopyDialog() {
        MainActivity host = host();
        if (host != null) {
            host.dismissCopyDialog();
        }
    }

    /**
     * Only over this screen: while it is hidden (the main screen adds it hidden at start) another
     * tab is in view.
     */
    @Override
    public void showMessage(int message) {
        // isVisible is false while the fragment is hidden or detached, so a message for another
        // tab is dropped.
        if (binding != null && isVisible()) {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
        }
    }
}
