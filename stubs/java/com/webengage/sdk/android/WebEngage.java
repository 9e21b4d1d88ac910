// Stand-in for WebEngage's Android SDK (com.webengage:android-sdk, not on Maven Central): the user
// profile the app hands to the marketing service is kept in memory and logged.
package com.webengage.sdk.android;

public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private final User user = new User();

    private WebEngage() {
    }

    public static WebEngage get() {
        return INSTANCE;
    }

    public User user() {
        return user;
    }
}
