/*
 * Converts a value to text in two steps: toJson first builds a JSON tree, recursing through
 * bundles, collections and object arrays to any depth, and stringify then prints that tree.
 * stringify is the entry point and owns the fallback for values the JSON library rejects.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Values of an app link's data written as text: a bundle as a JSON object, a list or an array as a
 * JSON array, anything else as its string.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static String stringify(Object value) {
        // Null in gives null out, not the text "null".
        if (value == null) return null;
        try {
            Object json = toJson(value);
            return json == null ? null : json.toString();
        } catch (JSONException e) {
            // If any nested put throws, the whole value falls back to String.valueOf, not just the
            // part that failed.
            return String.valueOf(value);
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            JSONObject object = new JSONObject();
            for (String key : bundle.keySet()) {
                object.put(key, toJson(bundle.get(key)));
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) array.put(toJson(item));
            return array;
        }
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object item : (Object[]) value) array.put(toJson(item));
            return array;
        }
        // Strings, numbers and other leaves are returned as they are, for JSONObject or JSONArray
        // to print.
        return value;
    }
}
