/*
 * A static helper where every public call checks its input, builds a path and a JSON body, and
 * hands them to call, which prefixes the base URL, adds the key headers, enqueues the request on
 * one shared OkHttp client and turns the answer into a JSONObject for the callback. Calls scoped
 * to an installation fail at once through the callback when there is no installation id yet, and
 * carry the key of the installation stored on the device; createInstallation, updateInstallation
 * and deleteInstallation take their key from the caller instead.
 */
package api;

import android.content.Context;
import android.net.Uri;

import com.lorredex.push.AdpPushClient;
import com.lorredex.push.Callback;
import com.lorredex.push.DeferredData;
import com.lorredex.push.SecureValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import network.ApiInterceptor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push client's REST API (JSON under ApiConfig's base URL, with the app's key in X-Api-Key
 * and, once there is one, the installation's key in X-Installation-Key). Calls run on OkHttp's
 * threads; the callback gets the answer's JSON object, or the failure (an answer other than 2xx
 * fails with its code and body). The app's API interceptor sends the requests where the app's
 * server setting points.
 */
public final class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves every call, so all of them share its connection pool and threads; the API
     * interceptor runs on each request.
     */
    private static final OkHttpClient http = new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).build();

    private ApiClient() {
    }

    private static void call(String method, String path, JSONObject body, String installationKey, final Callback callback) {
        // The path is joined to the base URL as text: a base ending in "/api/" and the path
        // "installation/x" give ".../api/installation/x". An unset base turns into the text "null"
        // plus the path, which HttpUrl.parse rejects, so the call fails without sending anything.
        HttpUrl url = HttpUrl.parse(ApiConfig.getInstance().getBaseUrl() + path);
        if (url == null) {
            fail(callback, new IOException("no API base URL for " + path));
            return;
        }
        Request.Builder request = new Request.Builder().url(url)
                .method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        String apiKey = ApiConfig.getInstance().getApiKey();
        if (apiKey != null) request.header("X-Api-Key", apiKey);
        // A null key, as on a first createInstallation or when nothing is stored, just leaves the
        // header out.
        if (installationKey != null) request.header("X-Installation-Key", installationKey);
        http.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so a failure's message can carry it, as
                // in "HTTP 404: " followed by the server's text.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    fail(callback, new IOException("HTTP " + response.code() + ": " + text));
                    return;
                }
                JSONObject answer;
                try {
                    // A blank 2xx body becomes an empty object, so a success always delivers a
                    // JSONObject; text that is not a JSON object goes to onFailure.
                    answer = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                } catch (JSONException e) {
                    fail(callback, e);
                    return;
                }
                if (callback != null) callback.onSuccess(answer);
            }
        });
    }

    private static void fail(Callback callback, Throwable t) {
        if (callback != null) callback.onFailure(t);
    }

    private static String segment(String value) {
        // Uri.encode percent-encodes "/" along with everything outside letters, digits and a few
        // marks, so an id stays one path segment.
        return Uri.encode(value);
    }

    /** The key of the stored installation, which the installation's own calls carry. */
    private static String storedKey() {
        Context context = AdpPushClient.getContext();
        // Without the client's context there is no stored key, and the header is left out.
        return context == null ? null : new Installation(context).getKey();
    }

    /**
     * Answers true after failing the callback, so callers return at once; with a null callback
     * nothing is reported.
     */
    private static boolean missing(String installationId, Callback callback) {
        if (installationId != null) return false;
        fail(callback, new IllegalStateException("This device has no installation yet"));
        return true;
    }

    private static JSONObject installationBody(Installation installation, Map params) {
        HashMap<String, Object> body = installation.toMap();
        // The params go in after the installation's fields, so a param with the same name replaces
        // that field.
        body.putAll(params);
        // The merged map passes through AdpPushClient.beforeSend, and its result becomes the body.
        return new JSONObject(AdpPushClient.beforeSend(body));
    }

    private static JSONObject tags(String[] tags) {
        try {
            return new JSONObject().put("tags", new JSONArray(java.util.Arrays.asList(tags)));
        } catch (JSONException e) {
            // JSONException is checked; rethrowing it unchecked lets addTags and removeTags build
            // the body inline without a try.
            throw new IllegalArgumentException(e);
        }
    }

    public static void addTags(SecureValue userId, String[] tags, Callback callback) {
        // Tag calls are addressed by the user's value taken from the SecureValue, yet still carry
        // the stored installation key.
        call("POST", "user/" + segment(userId.getValue()) + "/tags", tags(tags), storedKey(), callback);
    }

    public static void removeTags(SecureValue userId, String[] tags, Callback callback) {
        call("DELETE", "user/" + segment(userId.getValue()) + "/tags", tags(tags), storedKey(), callback);
    }

    /** data: [{attribute, value}], each value added to the attribute. */
    public static void incrementAttributes(String installationId, JSONArray data, Callback callback) {
        if (missing(installationId, callback)) return;
        try {
            call("POST", "installation/" + segment(installationId) + "/attributes/increment",
                    new JSONObject().put("attributes", data), storedKey(), callback);
        } catch (JSONException e) {
            fail(callback, e);
        }
    }

    /** Sets the attributes, and applies the operations of meta's keys (unset, array add/remove, date types). */
    public static void updateAttributes(String installationId, HashMap attributes, JSONObject meta, Callback callback) {
        if (missing(installationId, callback)) return;
        try {
            call("PUT", "installation/" + segment(installationId) + "/attributes",
                    new JSONObject().put("attributes", new JSONObject(attributes)).putOpt("__meta", meta),
                    storedKey(), callback);
        } catch (JSONException e) {
            fail(callback, e);
        }
    }

    public static void getDeferredData(String installationId, final Callback<DeferredData> callback) {
        if (missing(installationId, callback)) return;
        call("GET", "installation/" + segment(installationId) + "/deferred", null, storedKey(), new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                JSONObject answer = (JSONObject) result;
                // With null as the fallback, an absent link or label gives null, and an absent
                // link stays null instead of becoming a Uri.
                String link = answer.optString("deepLink", null);
                callback.onSuccess(new DeferredData(link == null ? null : Uri.parse(link), answer.optString("label", null)));
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    public static void requestVerificationCode(String userId, String appId, String template, Callback callback) {
        try {
            // putOpt leaves out a null appId or template; verification calls carry no installation
            // key.
            call("POST", "verification/request", new JSONObject().put("userId", userId).putOpt("appId", appId)
                    .putOpt("template", template), null, callback);
        } catch (JSONException e) {
            fail(callback, e);
        }
    }

    public static void verifyUserCode(String userId, String code, Callback callback) {
        try {
            call("POST", "verification/verify", new JSONObject().put("userId", userId).put("code", code), null, callback);
        } catch (JSONException e) {
            fail(callback, e);
        }
    }

    /** Saves the installation (a new one, or the one whose id and key it carries); the answer is what the server keeps. */
    public static void createInstallation(Installation installation, Map params, String key, Callback callback) {
        // With a null key, as for a device not saved yet, the request goes without
        // X-Installation-Key.
        call("POST", "installation", installationBody(installation, params), key, callback);
    }

    public static void updateInstallation(Installation installation, Map params, String key, Callback callback) {
        if (missing(installation.getId(), callback)) return;
        call("PUT", "installation/" + segment(installation.getId()), installationBody(installation, params), key, callback);
    }

    public static void deleteInstallation(Installation installation, Callback callback) {
        if (missing(installation.getId(), callback)) return;
        // Deletion uses the key of the installation passed in, not a fresh read of the stored one.
        call("DELETE", "installation/" + segment(installation.getId()), null, installation.getKey(), callback);
    }

    /** params: installationId, userId, deviceToken, deviceType, createdAt, and the token's status or error. */
    public static void updateDeviceToken(Map params, Callback callback) {
        // The token map is sent as it stands, without the installation's own fields.
        call("POST", "device/token", new JSONObject(params), storedKey(), callback);
    }

    public static void sendEventData(SecureValue userId, String installationId, JSONArray data, Callback callback) {
        if (missing(installationId, callback)) return;
        try {
            // The plain user value goes into the body next to the events array.
            call("POST", "installation/" + segment(installationId) + "/events",
                    new JSONObject().put("userId", userId.getValue()).put("events", data), storedKey(), callback);
        } catch (JSONException e) {
            fail(callback, e);
        }
    }
}
