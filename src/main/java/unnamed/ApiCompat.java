/*
 * Thin static wrappers around newer Android framework calls: building resolve-info flags and a
 * line-break config builder, reading a typed Messenger extra from an Intent, applying a line-break
 * config to a StaticLayout builder, and registering back-invoked callbacks with a dispatcher at a
 * fixed priority. The methods share no state, and none depends on another being called first.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Messenger;
import android.text.StaticLayout;
import android.window.OnBackInvokedDispatcher;

public abstract class ApiCompat {
    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // Wraps the fixed flag mask in the ResolveInfoFlags type that the flag-taking
        // PackageManager overloads expect.
        return PackageManager.ResolveInfoFlags.of(512L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static Object getClientMessenger(Intent intent) {
        // Uses the class-typed getParcelableExtra overload, which returns null when the extra is
        // absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static void registerDefaultCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackEventCallback callback) {
        // Priority 0 is the platform default; callbacks registered at 1000000 by the methods below
        // are offered the back event before this one.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void registerPriorityCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OverlayBackCallback callback) {
        // This method and the two after it register at the same overlay priority and differ only
        // in the callback type they accept.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void registerOverlayCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackEventCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void registerGlobalCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackEventCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
