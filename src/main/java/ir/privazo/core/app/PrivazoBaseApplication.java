/*
 * Fills the static device id once in onCreate and gives WorkManager its configuration when asked.
 * The static fields are shared by the whole process and are lost when the process ends.
 */
package ir.privazo.core.app;

import android.app.Application;
import android.provider.Settings;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import javax.inject.Inject;

/**
 * The base of the version-10 application: the device's Android id, the book last opened in a
 * reader, and WorkManager's configuration with Hilt's worker factory, so the @HiltWorker workers
 * are created with their injected members.
 */
public abstract class PrivazoBaseApplication extends Application implements Configuration.Provider {
    public static String ANDROID_ID = "";
    /**
     * -1 means no book has been opened yet in this process.
     */
    public static int lastOpenBookId = -1;
    public static boolean lastOpenBookIsSample;

    /**
     * Must be injected before WorkManager asks for its configuration, or setWorkerFactory receives
     * null.
     */
    @Inject
    public HiltWorkerFactory workerFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure can return null, and onCreate turns that into the empty string, so it
        // never stores null here.
        ANDROID_ID = androidId == null ? "" : androidId;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builds a new Configuration on every call, each one using the injected factory.
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
