/*
 * Wraps one Gson instance, reused across calls, to turn a JSON string into an object of the given
 * class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads the JSON the app keeps in its preferences and gets in pushes. */
public class JsonMapper {
    private final Gson gson = new Gson();

    /** The object the JSON holds, or null when there is no JSON or it does not parse. */
    public Object parse(Class<?> type, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Gson reports syntax errors as subclasses of JsonParseException, so malformed text
            // returns null here, while any other exception reaches the caller.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
