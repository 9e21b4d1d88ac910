/*
 * Reads and writes reading and purchase settings in the preferences file that CommonServiceProxy
 * also uses, mostly under fixed keys. getKey builds per-user key names from the user id that
 * CommonServiceProxy supplies. The audio player's book id lives only in memory, as LiveData, and
 * the open book id comes from a static on PrivazoBaseApplication.
 */
package ir.privazo.repository.model.shareprefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;
import ir.privazo.core.app.PrivazoBaseApplication;
import unnamed.Book;

/** The app's own settings and reading state, kept in its preferences. */
@Singleton
public class Prefs {
    /**
     * This is the same file name as CommonServiceProxy's, so the keys here share one space with
     * its keys.
     */
    private static final String PREFS_NAME = "kfdsiljgndsfh36437jbfj343";

    public final SharedPreferences sharedPreferences;
    /** The id of the book in the audio player, -1 when there is none. */
    public final MutableLiveData<Integer> currentBookIdLiveData = new MutableLiveData<>(-1);

    private final Gson gson = new Gson();
    private final CommonServiceProxy commonServiceProxy;

    @Inject
    public Prefs(@ApplicationContext Context context, CommonServiceProxy commonServiceProxy) {
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.commonServiceProxy = commonServiceProxy;
    }

    /** The key under which the setting called name is kept for the signed-in user. */
    public String getKey(String name) {
        // The name PREFS_X with user 42 gives PREFS_X_42. When signed out, the id -1 gives
        // PREFS_X_-1, which keeps signed-out values apart from every user's.
        return name + "_" + commonServiceProxy.getUserId();
    }

    /** The book the study bar shows, or null. */
    public Book getStudyBarBook() {
        // A missing key passes null to Gson, which returns null: the no-book case.
        return gson.fromJson(sharedPreferences.getString("PREFS_STUDY_BAR_BOOK", null), Book.class);
    }

    public void setStudyBarBook(Book book) {
        // Writing null removes the key, so the getter returns null again.
        sharedPreferences.edit().putString("PREFS_STUDY_BAR_BOOK", book == null ? null : gson.toJson(book)).apply();
    }

    /** The book last opened in a reader. */
    public int getOpenBookId() {
        return PrivazoBaseApplication.lastOpenBookId;
    }

    public int getCurrentBookId() {
        Integer id = currentBookIdLiveData.getValue();
        // A null value, which only a caller can set, reads as -1, the same as no book.
        return id == null ? -1 : id;
    }

    /** How books are bought: 0 one by one, 1 through the subscription. */
    public int getPurchaseMode() {
        return sharedPreferences.getInt("PREFS_PURCHASE_MODE", 0);
    }

    public void setPurchaseMode(int mode) {
        sharedPreferences.edit().putInt("PREFS_PURCHASE_MODE", mode).apply();
    }

    public int getSubscriptionActiveBookId() {
        // Returns -1 when no book has been stored.
        return sharedPreferences.getInt("PREFS_SUBSCRIPTION_ACTIVE_BOOK_ID", -1);
    }

    public void setSubscriptionActiveBookId(int bookId) {
        sharedPreferences.edit().putInt("PREFS_SUBSCRIPTION_ACTIVE_BOOK_ID", bookId).apply();
    }

    public void setSubscriptionChangeMode(int mode) {
        sharedPreferences.edit().putInt("PREFS_SUBSCRIPTION_CHANGE_MODE", mode).apply();
    }

    public void setStoragePermissionDenied(boolean denied) {
        sharedPreferences.edit().putBoolean("PREFS_STORAGE_PERMISSION_DENIED", denied).apply();
    }

    public void setLastDeskBookId(int bookId) {
        sharedPreferences.edit().putInt("PREFS_LAST_DESK_BOOK_ID", bookId).apply();
    }
}
