/*
 * Counts the app's started activities to tell foreground from background. The first get call
 * registers the manager once with the Application as its lifecycle listener. onActivityStarted and
 * onActivityStopped move the count and call listeners only on the steps from 0 to 1 and from 1 to
 * 0. onActivityResumed remembers the resumed activity's class. The listener list is copy-on-write,
 * so listeners can be added or cleared while a callback loop runs over it.
 */
package com.lorredex.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the app is in the foreground: it is while at least one of its activities is started.
 * Listeners are told when the first activity starts and when the last one stops.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Made by the first get, which registers the callbacks at that moment, so they are never
     * registered twice.
     */
    private static ForegroundManager instance;
    private final List<AppListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped; never below zero.
     */
    private int started;
    private Class lastResumed;
    private String activeActivityClassName;

    public static synchronized ForegroundManager get(Context context) {
        if (instance == null) {
            instance = new ForegroundManager();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public boolean isBackground() {
        return started == 0;
    }

    public void addListener(AppListener listener) {
        listeners.add(listener);
    }

    public void removeListeners() {
        listeners.clear();
    }

    public String getActiveActivityClassName() {
        return activeActivityClassName;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so listeners fire only when the count was 0 before: from 0 to 1 they
        // fire, from 1 to 2 they don't. An activity starts before it resumes, so the class passed
        // is the one resumed before this start, and null on the first start of the process.
        if (started++ == 0) {
            for (AppListener listener : listeners) listener.onBecameForeground(lastResumed);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastResumed = activity.getClass();
        activeActivityClassName = lastResumed.getName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check keeps a stop with no counted start from driving the count negative.
        // Listeners fire only on the step down to zero.
        if (started > 0 && --started == 0) {
            for (AppListener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
