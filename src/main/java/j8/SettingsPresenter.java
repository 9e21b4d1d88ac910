/*
 * Shows which storage holds the downloaded books and moves them when the user picks the other one.
 * start reads the settings once; until that succeeds appSettings is null and changeStorage only
 * shows the current storage again. A change runs as a chain of asynchronous steps: count the files
 * on the current storage, move them with the copy dialog up if there are any, then save the new
 * storage. The moving flag is set before the chain starts and cleared at its end or on any
 * failure, so a second pick is refused while one runs. Each callback checks that a view is
 * attached.
 */
package j8;

import e8.CheckDataToMoveToOtherStorageInteractor;
import e8.MoveDataToOtherStorageInteractor;
import i8.ChangeStorageInteractor;
import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.R;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.util.StorageUtils;
import settings.GetAppSettingsFromCacheInteractor;

/**
 * Presenter of the settings screen: shows where the downloaded books are kept and moves them when
 * the user picks the other storage. Storage 0 is the internal one, 1 the external one. The files
 * found on the current storage are moved first (with the copy dialog up), then the new storage is
 * stored in the app settings, so the downloads that follow go there.
 */
public class SettingsPresenter {

    /**
     * These values are what the view receives and what changeStorage takes; a stored value other
     * than 0 is shown as 1.
     */
    public static final int STORAGE_INTERNAL = 0;
    public static final int STORAGE_EXTERNAL = 1;

    public interface SettingsView {
        void showStorage(int storage);

        void showCopyDialog(Integer filesToMove);

        void dismissCopyDialog();

        void showMessage(int message);
    }

    private final GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor;
    private final ChangeStorageInteractor changeStorageInteractor;
    private final MoveDataToOtherStorageInteractor moveDataToOtherStorageInteractor;
    private final CheckDataToMoveToOtherStorageInteractor checkDataToMoveToOtherStorageInteractor;

    private SettingsView view;
    private AppSettings appSettings;
    /**
     * Set for the whole change chain; cleared only by the success of saveStorage or by failed.
     */
    private boolean moving = false;

    public SettingsPresenter(GetAppSettingsFromCacheInteractor getAppSettingsFromCacheInteractor,
                             ChangeStorageInteractor changeStorageInteractor,
                             MoveDataToOtherStorageInteractor moveDataToOtherStorageInteractor,
                             CheckDataToMoveToOtherStorageInteractor checkDataToMoveToOtherStorageInteractor) {
        this.getAppSettingsFromCacheInteractor = getAppSettingsFromCacheInteractor;
        this.changeStorageInteractor = changeStorageInteractor;
        this.moveDataToOtherStorageInteractor = moveDataToOtherStorageInteractor;
        this.checkDataToMoveToOtherStorageInteractor = checkDataToMoveToOtherStorageInteractor;
    }

    public void attachView(SettingsView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Reads the stored settings and shows their storage.
     */
    public void start() {
        // On failure appSettings stays null, so later storage picks are refused until start
        // succeeds.
        getAppSettingsFromCacheInteractor.execute(null, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings settings) {
                appSettings = settings;
                if (view != null) {
                    view.showStorage(currentStorage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showStorage(STORAGE_INTERNAL);
                    view.showMessage(R.string.settings_load_failed);
                }
            }
        });
    }

    /**
     * The stored storage; anything but internal (1, or 2 for a memory card) is the external one.
     */
    private int currentStorage() {
        Integer storage = appSettings == null ? null : appSettings.getStorage();
        // The Integer is checked for null before it is unboxed; a stored 2 gives 1 and a missing
        // value gives 0.
        return storage == null || storage == STORAGE_INTERNAL ? STORAGE_INTERNAL : STORAGE_EXTERNAL;
    }

    /**
     * The user picked a storage. Nothing happens for the current one, before the settings are
     * read, or while a move runs.
     */
    public void changeStorage(int storage) {
        // The view is reset to the current storage, so a switch the user flipped springs back when
        // the pick is refused.
        if (appSettings == null || moving || storage == currentStorage()) {
            if (view != null) {
                view.showStorage(currentStorage());
            }
            return;
        }
        if (storage == STORAGE_EXTERNAL && !StorageUtils.isExternalStorageMounted()) {
            if (view != null) {
                view.showStorage(currentStorage());
                view.showMessage(R.string.settings_storage_unavailable);
            }
            return;
        }
        moving = true;
        // The check and the move read the current storage from the settings: they count and move
        // the files kept there.
        appSettings.setStorage(currentStorage());
        checkDataToMoveToOtherStorageInteractor.execute(appSettings, new DisposableSingleObserver<Integer>() {
            @Override
            public void onSuccess(Integer filesToMove) {
                // A null or zero count skips the move and the dialog, and the new storage is saved
                // at once.
                if (filesToMove != null && filesToMove > 0) {
                    moveData(storage, filesToMove);
                } else {
                    saveStorage(storage);
                }
            }

            @Override
            public void onError(Throwable e) {
                failed();
            }
        });
    }

    /**
     * The copy dialog shows the counted files and is dismissed on both outcomes of the move before
     * the chain goes on.
     */
    private void moveData(int storage, Integer filesToMove) {
        if (view != null) {
            view.showCopyDialog(filesToMove);
        }
        moveDataToOtherStorageInteractor.execute(appSettings, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean moved) {
                if (view != null) {
                    view.dismissCopyDialog();
                }
                saveStorage(storage);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.dismissCopyDialog();
                }
                failed();
            }
        });
    }

    private void saveStorage(int storage) {
        // The target is set on the held settings before the save, so the interactor stores it.
        appSettings.setStorage(storage);
        changeStorageInteractor.execute(appSettings, new DisposableSingleObserver<AppSettings>() {
            @Override
            public void onSuccess(AppSettings settings) {
                moving = false;
                // The returned settings replace the held ones and decide the storage shown.
                appSettings = settings;
                if (view != null) {
                    view.showStorage(currentStorage());
                    view.showMessage(R.string.settings_storage_changed);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The held settings still carry the target; since the stored value was 0 or 1 and
                // the target differs, the opposite of the target is the storage before the change,
                // so picking 1 from 0 puts 0 back before failed shows it.
                appSettings.setStorage(storage == STORAGE_INTERNAL ? STORAGE_EXTERNAL : STORAGE_INTERNAL);
                failed();
            }
        });
    }

    /**
     * Ends the chain: clears moving, so a new pick is accepted, and shows the held storage with
     * the failure message.
     */
    private void failed() {
        moving = false;
        if (view != null) {
            view.showStorage(currentStorage());
            view.showMessage(R.string.settings_storage_move_failed);
        }
    }

    public void destroy() {
        // The interactors are disposed before the view is dropped.
        getAppSettingsFromCacheInteractor.dispose();
        changeStorageInteractor.dispose();
        moveDataToOtherStorageInteractor.dispose();
        checkDataToMoveToOtherStorageInteractor.dispose();
        view = null;
    }
}
