package ir.quadebex.android;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the one instance, so that code without a Context of its own reaches the
 * application's.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context d() {
        return instance;
    }
}
