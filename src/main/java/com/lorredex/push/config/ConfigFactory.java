/*
 * Loads an environment's config from the app's assets. The environment's name, lower-cased, picks
 * the asset, whose whole content is read into memory, parsed as JSON and wrapped in a
 * ChabokConfig. A missing context or environment, a missing asset and malformed JSON all end in
 * null, the last two after being logged, so callers need only check for null.
 */
package com.lorredex.push.config;

import android.content.Context;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.PushLogger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.json.JSONObject;

/** Reads an environment's config from the app's assets (Chabok.production.json …); null when it has none. */
public final class ConfigFactory {
    private ConfigFactory() {
    }

    public static ChabokConfig forEnvironment(Environment environment) {
        Context context = AdpPushClient.getContext();
        if (environment == null || context == null) return null;
        // Locale.US keeps the lower-casing the same on every device, so PRODUCTION becomes
        // production and the asset read is Chabok.production.json.
        String name = environment.name().toLowerCase(Locale.US);
        try (InputStream in = context.getAssets().open("Chabok." + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new ChabokConfig(name, new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            PushLogger.logException(PushLogger.libTag, "no config for " + name, e);
            return null;
        }
    }
}
