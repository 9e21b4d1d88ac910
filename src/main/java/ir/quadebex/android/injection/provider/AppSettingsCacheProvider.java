/*
 * Stores app settings in the local Room database under the active user's id, and adds the
 * separately stored tab settings when reading them. Reads come either as a Single that chains
 * three steps (active-user lookup, settings lookup, tab settings) or synchronously through
 * getAppSettings2. saveAppSettings copies the stored storage value onto the incoming object and
 * clears the app cache directory in LOCAL builds or when the web view version changed. It then
 * writes tab settings and the settings row. All three DAOs come from the shared AppDatabase
 * instance at construction.
 */
package ir.quadebex.android.injection.provider;

import androidx.room.EmptyResultSetException;

import io.reactivex.Single;

import ir.quadebex.android.BuildConfig;
import ir.quadebex.android.dao.AppSettingsDao;
import ir.quadebex.android.dao.TabSettingsDao;
import ir.quadebex.android.dao.UsersDao;
import ir.quadebex.android.db.AppDatabase;
import ir.quadebex.android.model.pojo.settings.AppSettings;
import ir.quadebex.android.model.pojo.user.User;
import ir.quadebex.android.util.StorageUtils;

import javax.inject.Inject;

public class AppSettingsCacheProvider {
    private AppSettingsDao mAppSettingsDao;
    private TabSettingsDao mTabSettingsDao;
    private UsersDao mUsersDao;

    @Inject
    public AppSettingsCacheProvider() {
        this.mAppSettingsDao = AppDatabase.getInstance().appSettingsDao();
        this.mTabSettingsDao = AppDatabase.getInstance().tabSettingsDao();
        this.mUsersDao = AppDatabase.getInstance().usersDao();
    }

    /**
     * Single.just(true) moves the DAO lookups into flatMap, so they run on subscribe and not when
     * this method is called.
     */
    public Single<AppSettings> getAppSettings() {
        return Single.just(true).flatMap(value -> {
            try {
                return mUsersDao.getActiveUserSingle();
            } catch (EmptyResultSetException ex) {
                return null;
            }
        }).flatMap(user -> mAppSettingsDao.getAppSettingsSingle(user.getUserId()).flatMap(appSettings -> {
            // Tab settings come from a query with no user argument, so every settings object read
            // here gets the same tab list.
            appSettings.setTabSettings(mTabSettingsDao.getTabSettings());
            return Single.just(appSettings);
        }));
    }

    /**
     * Returns null when there is no active user; otherwise it returns whatever the DAO gives for
     * that user's id.
     */
    public AppSettings getAppSettings2() {
        User activeUser = mUsersDao.getActiveUser();
        if (activeUser != null)
            return mAppSettingsDao.getAppSettings(activeUser.getUserId());
        return null;
    }

    /**
     * The work runs in doOnSuccess, so nothing is read or written before subscription, and the
     * Single emits the same object it was given.
     */
    public Single<AppSettings> saveAppSettings(AppSettings appSettings){
        return Single.just(appSettings).doOnSuccess(appSettings1 ->{
            AppSettings dbAppSettings = mAppSettingsDao.getAppSettings(appSettings1.getUserId());

            if(dbAppSettings != null) {
                // Storage is kept from the stored row, so fresh settings never overwrite the
                // locally tracked value.
                appSettings1.setStorage(dbAppSettings.getStorage());
                // LOCAL builds clear the cache on every save; other builds clear it only when the
                // version strings differ, ignoring case.
                if (BuildConfig.LOCAL || !appSettings.getWebViewVersion().equalsIgnoreCase(dbAppSettings.getWebViewVersion())) {
                    StorageUtils.deleteAppCacheDir();//delete cache data
                }
            } else {  // no stored settings yet
                // The first save for a user starts storage at 0.
                appSettings1.setStorage(0);
            }

            // Tab settings are saved before the settings row.
            mTabSettingsDao.saveTabSettings(appSettings1.getTabSettings());
            mAppSettingsDao.saveAppSettings(appSettings1);
        });
    }

    /**
     * Writes the row on subscribe and emits the same object, without touching storage or the cache
     * directory as saveAppSettings does.
     */
    public Single<AppSettings> updateAppSettings(AppSettings appSettings) {
        return Single.just(appSettings).flatMap(appSettings1 -> {
            mAppSettingsDao.saveAppSettings(appSettings1);
            return Single.just(appSettings1);
        });
    }
}
