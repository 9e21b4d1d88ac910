// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the push service's REST API that version 10's push client (api.ApiClient) calls
// under https://<app>.gateway.example/api/: installations and their device tokens, tags, user
// attributes, client events, deferred data and verification codes. It keeps what it receives in
// memory; GET /_admin/push shows it, and POST /_admin/push/deferred records a campaign click for a
// device (deviceId, deepLink, label), which the device's next new installation gets once as its
// deferred data.
package ir.quadebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Reply;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every call needs the app's key (X-Api-Key); an installation's own calls need the key its save
 * answered (X-Installation-Key). A save with the id and key of a kept installation updates it;
 * otherwise it makes a new one.
 */
final class PushRoutes {

    private final Map<String, JsonObject> installations = new LinkedHashMap<>();
    private final Map<String, JsonObject> attributes = new LinkedHashMap<>();
    private final Map<String, JsonArray> events = new LinkedHashMap<>();
    private final Map<String, Set<String>> tags = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, JsonObject> clicks = new LinkedHashMap<>();
    private final Map<String, JsonObject> deferred = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    void register(BackendServer.Router r) {
        r.on("POST", "api/installation", this::save);
        r.on("PUT", "api/installation/{id}", ex -> Reply.json(merge(own(ex, ex.param("id")), body(ex))));
        r.on("DELETE", "api/installation/{id}", this::delete);
        r.on("POST", "api/device/token", this::token);
        r.on("POST", "api/user/{user}/tags", ex -> tags(ex, true));
        r.on("DELETE", "api/user/{user}/tags", ex -> tags(ex, false));
        r.on("POST", "api/installation/{id}/attributes/increment", this::increment);
        r.on("PUT", "api/installation/{id}/attributes", this::setAttributes);
        r.on("GET", "api/installation/{id}/deferred", ex -> {
            own(ex, ex.param("id"));
            JsonObject data = deferred.remove(ex.param("id"));
            return Reply.json(data == null ? new JsonObject() : data);
        });
        r.on("POST", "api/installation/{id}/events", this::events);
        r.on("POST", "api/verification/request", this::requestCode);
        r.on("POST", "api/verification/verify", this::verify);
        r.on("GET", "_admin/push", ex -> Reply.json(dump()));
        r.on("POST", "_admin/push/deferred", ex -> {
            JsonObject click = ex.json();
            clicks.put(Http.required(Http.str(click, "deviceId"), "deviceId"), click);
            return Reply.noContent();
        });
    }

    private static JsonObject body(Exchange ex) throws IOException {
        if (ex.header("X-Api-Key") == null || ex.header("X-Api-Key").isBlank()) {
            throw ApiException.unauthorized("The app's API key is missing.");
        }
        return ex.json();
    }

    /** The installation of the id, when the request carries its key. */
    private JsonObject own(Exchange ex, String id) throws IOException {
        body(ex);
        JsonObject installation = installations.get(id);
        if (installation == null) {
            throw ApiException.notFound("No installation " + id + ".");
        }
        if (!installation.get("key").getAsString().equals(ex.header("X-Installation-Key"))) {
            throw ApiException.forbidden("The installation key does not match.");
        }
        return installation;
    }

    /** Sets the body's fields on the installation; the events that waited on the device (eventData) join its events. */
    private JsonObject merge(JsonObject installation, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            if (field.getKey().equals("eventData") && field.getValue().isJsonArray()) {
                events.computeIfAbsent(installation.get("id").getAsString(), i -> new JsonArray())
                        .addAll(field.getValue().getAsJsonArray());
            } else if (!field.getKey().equals("id") && !field.getKey().equals("key")) {
                installation.add(field.getKey(), field.getValue());
            }
        }
        installation.addProperty("updatedAt", System.currentTimeMillis());
        return installation;
    }

    private Reply save(Exchange ex) throws IOException {
        JsonObject body = body(ex);
        Http.required(Http.str(body, "userId"), "userId");
        String id = Http.str(body, "id");
        JsonObject installation;
        if (id != null && installations.containsKey(id)) {
            installation = own(ex, id);
        } else {
            id = UUID.randomUUID().toString();
            installation = new JsonObject();
            installation.addProperty("id", id);
            installation.addProperty("key", UUID.randomUUID().toString());
            installation.addProperty("createdAt", System.currentTimeMillis());
            installations.put(id, installation);
            JsonObject click = clicks.remove(Http.str(body, "deviceId"));
            if (click != null) deferred.put(id, click);
        }
        return Reply.json(merge(installation, body));
    }

    private Reply delete(Exchange ex) throws IOException {
        String id = ex.param("id");
        own(ex, id);
        installations.remove(id);
        attributes.remove(id);
        return Reply.noContent();
    }

    private Reply token(Exchange ex) throws IOException {
        JsonObject body = body(ex);
        JsonObject installation = own(ex, Http.required(Http.str(body, "installationId"), "installationId"));
        installation.addProperty("deviceToken", Http.required(Http.str(body, "deviceToken"), "deviceToken"));
        for (String field : new String[] {"tokenStatus", "tokenError"}) {
            if (body.has(field)) installation.add(field, body.get(field));
        }
        return Reply.json(installation);
    }

    private Reply tags(Exchange ex, boolean add) throws IOException {
        JsonObject body = body(ex);
        if (!body.has("tags") || !body.get("tags").isJsonArray()) {
            throw ApiException.badRequest("tags must be a list.");
        }
        Set<String> kept = tags.computeIfAbsent(ex.param("user"), u -> new LinkedHashSet<>());
        for (JsonElement tag : body.getAsJsonArray("tags")) {
            if (add) kept.add(tag.getAsString());
            else kept.remove(tag.getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", ex.param("user"));
        answer.add("tags", Http.GSON.toJsonTree(kept));
        return Reply.json(answer);
    }

    private JsonObject userInfo(String id) {
        return attributes.computeIfAbsent(id, i -> new JsonObject());
    }

    private Reply answer(String id) {
        JsonObject answer = new JsonObject();
        answer.add("userInfo", userInfo(id));
        return Reply.json(answer);
    }

    /** Adds each {attribute, value} to the attribute's number (missing: 0). */
    private Reply increment(Exchange ex) throws IOException {
        String id = ex.param("id");
        own(ex, id);
        JsonObject info = userInfo(id);
        for (JsonElement item : body(ex).getAsJsonArray("attributes")) {
            String name = item.getAsJsonObject().get("attribute").getAsString();
            double by = item.getAsJsonObject().get("value").getAsDouble();
            double now = info.has(name) && info.get(name).isJsonPrimitive() ? info.get(name).getAsDouble() : 0;
            info.addProperty(name, now + by);
        }
        return answer(id);
    }

    /** Sets the attributes, then applies __meta.keys: unset, addToArray, removeFromArray (dates are kept as their time). */
    private Reply setAttributes(Exchange ex) throws IOException {
        String id = ex.param("id");
        own(ex, id);
        JsonObject body = body(ex);
        JsonObject info = userInfo(id);
        if (body.has("attributes")) {
            body.getAsJsonObject("attributes").entrySet().forEach(a -> info.add(a.getKey(), a.getValue()));
        }
        JsonObject meta = body.has("__meta") ? body.getAsJsonObject("__meta") : null;
        JsonObject keys = meta != null && meta.has("keys") ? meta.getAsJsonObject("keys") : new JsonObject();
        for (Map.Entry<String, JsonElement> key : keys.entrySet()) {
            JsonObject op = key.getValue().getAsJsonObject();
            String operation = Http.str(op, "operation");
            if ("unset".equals(operation)) {
                info.remove(key.getKey());
            } else if ("addToArray".equals(operation) || "removeFromArray".equals(operation)) {
                Set<JsonElement> values = new LinkedHashSet<>();
                if (info.has(key.getKey()) && info.get(key.getKey()).isJsonArray()) {
                    info.getAsJsonArray(key.getKey()).forEach(values::add);
                }
                for (JsonElement value : op.getAsJsonArray("value")) {
                    if ("addToArray".equals(operation)) values.add(value);
                    else values.remove(value);
                }
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                info.add(key.getKey(), array);
            }
        }
        return answer(id);
    }

    private Reply events(Exchange ex) throws IOException {
        String id = ex.param("id");
        own(ex, id);
        JsonArray kept = events.computeIfAbsent(id, i -> new JsonArray());
        body(ex).getAsJsonArray("events").forEach(kept::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("count", kept.size());
        return Reply.json(answer);
    }

    private Reply requestCode(Exchange ex) throws IOException {
        String user = Http.required(Http.str(body(ex), "userId"), "userId");
        codes.put(user, String.format("%06d", random.nextInt(1_000_000)));
        JsonObject answer = new JsonObject();
        answer.addProperty("sent", true);
        return Reply.json(answer);
    }

    private Reply verify(Exchange ex) throws IOException {
        JsonObject body = body(ex);
        String user = Http.required(Http.str(body, "userId"), "userId");
        String code = codes.get(user);
        if (code == null || !code.equals(Http.str(body, "code"))) {
            throw ApiException.badRequest("The code is not valid.");
        }
        codes.remove(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("verified", true);
        return Reply.json(answer);
    }

    private JsonObject dump() {
        JsonObject all = new JsonObject();
        JsonObject list = new JsonObject();
        installations.forEach((id, installation) -> {
            JsonObject copy = installation.deepCopy();
            copy.add("userInfo", userInfo(id).deepCopy());
            copy.add("events", events.getOrDefault(id, new JsonArray()).deepCopy());
            list.add(id, copy);
        });
        all.add("installations", list);
        all.add("tags", Http.GSON.toJsonTree(tags));
        JsonObject pending = new JsonObject();
        codes.forEach((user, code) -> pending.add(user, new JsonPrimitive(code)));
        all.add("codes", pending);
        return all;
    }
}
