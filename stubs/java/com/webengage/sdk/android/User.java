// Stand-in for WebEngage's Android SDK (not on Maven Central): the signed-in user and the
// attributes the app sets, kept in memory and logged.
package com.webengage.sdk.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class User {
    private static final String TAG = "WebEngage";
    private String userId;
    private String email;
    private final Map<String, Object> attributes = new HashMap<>();

    User() {
    }

    public synchronized void login(String userId) {
        this.userId = userId;
        Log.i(TAG, "login " + userId);
    }

    public synchronized void logout() {
        Log.i(TAG, "logout " + userId);
        userId = null;
        email = null;
        attributes.clear();
    }

    public synchronized void setEmail(String email) {
        this.email = email;
    }

    public synchronized void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
