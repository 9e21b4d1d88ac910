/*
 * Declares local storage that reads and saves the whole TabSettings list.
 */
package ir.quadebex.android.dao;

import ir.quadebex.android.model.pojo.settings.TabSettings;

import java.util.List;

public interface TabSettingsDao {

    List<TabSettings> getTabSettings();

    void saveTabSettings(List<TabSettings> tabSettings);
}
