/*
 * Keeps static references to the application and its AppComponent, set in onCreate, for code that
 * has no Context or injector of its own. ensureAppComponent builds the component when it is asked
 * for before onCreate has run. Until onCreate runs, getInstance, getContext and d return null.
 */
package ir.quadebex.android;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import ir.quadebex.android.injection.component.AppComponent;
import ir.quadebex.android.injection.component.DaggerAppComponent;
import ir.quadebex.android.injection.module.AppModule;

/**
 * The application: holds the one instance, so that code without a Context of its own reaches the
 * application's, and the Dagger graph that activities, fragments and services inject from.
 */
public class App extends Application {

    private static App instance;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // FirebaseInitProvider (the manifest) starts Firebase before this; a host that installs no
        // content providers, such as Robolectric, leaves it to this call, which is otherwise a no-op.
        FirebaseApp.initializeApp(this);
        // Built here even when ensureAppComponent has already built one; this new component
        // replaces it.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
        appComponent.inject(this);
    }

    /**
     * Builds the graph if onCreate has not; a service calls this before injecting.
     */
    public static synchronized void ensureAppComponent() {
        // The method is synchronized on the class, so concurrent callers of it build at most one
        // component between them.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();
        }
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        // Before onCreate, instance is null and this call throws NullPointerException.
        return instance.getApplicationContext();
    }

    /**
     * Returns the same object as getInstance and getContext.
     */
    public static Context d() {
        return instance;
    }
}
