/*
 * Wraps the private "login" preferences file with typed getters and setters for login state, the
 * player-service flag and the sort settings. Each getter supplies its own default when nothing is
 * stored, and each setter writes one key.
 */
package ir.quadebex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedData {
    Context context;
    /**
     * Opened once in the constructor and shared by every getter and setter.
     */
    SharedPreferences UserSharedData;

    public UserSharedData(Context context) {
        this.context = context;
        UserSharedData = context.getSharedPreferences("login", 0);
    }

    public boolean getUserIsLogin() {
        return UserSharedData.getBoolean("userIsLogin", false);
    }

    /**
     * commit writes to disk synchronously and blocks the calling thread; its success result is
     * discarded.
     */
    public void setUserIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putBoolean("userIsLogin", isLogin);
        editor.commit();
    }

    public boolean getIsRunningPlayerService() {
        return UserSharedData.getBoolean("isRunningPlayerService", false);
    }

    public void setIsRunningPlayerService(boolean isLogin) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putBoolean("isRunningPlayerService", isLogin);
        editor.commit();
    }

    /**
     * With nothing saved, tab position 2 is returned.
     */
    public int getSortTabPosition() {
        return UserSharedData.getInt("sortTabPosition", 2);
    }

    public void setSortTabPosition(int position) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putInt("sortTabPosition", position);
        editor.commit();
    }

    /**
     * The default sort value is "CreateDate desc".
     */
    public String getSortDataForDialog() {
        return UserSharedData.getString("sortDataForDialog", "CreateDate desc");
    }

    public void setSortDataForDialog(String sort) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putString("sortDataForDialog", sort);
        editor.commit();
    }

    /**
     * This flag and the one below read as true until a false value is stored.
     */
    public boolean getSortDataForFirstLoading() {
        return UserSharedData.getBoolean("sortDataForFirstLoading", true);
    }

    public void setSortDataForFirstLoading(boolean isFirst) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putBoolean("sortDataForFirstLoading", isFirst);
        editor.commit();
    }

    public boolean getSortDataForLastVersion() {
        return UserSharedData.getBoolean("sortDataForLastVersion", true);
    }

    public void setSortDataForLastVersion(boolean isFirst) {
        SharedPreferences.Editor editor = UserSharedData.edit();
        editor.putBoolean("sortDataForLastVersion", isFirst);
        editor.commit();
    }
}
