/*
 * Declares local storage for AppSettings keyed by a String id, with a blocking read and an RxJava
 * Single read for the same lookup.
 */
package ir.quadebex.android.dao;

import io.reactivex.Single;

import ir.quadebex.android.model.pojo.settings.AppSettings;

public interface AppSettingsDao {

    AppSettings getAppSettings(String id);

    Single<AppSettings> getAppSettingsSingle(String id);

    void saveAppSettings(AppSettings appSettings);

    void updateAppSettings(AppSettings appSettings);

    void delete(AppSettings appSettings);
}
