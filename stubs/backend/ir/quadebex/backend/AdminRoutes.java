// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: admin endpoints under /_admin/ for tests and the start command (no SMS, mail or
// shop here, so they stand in for those). Unauthenticated; the server listens on 127.0.0.1 only.
package ir.quadebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Reply;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class AdminRoutes {

    private final Store store;
    private final Tokens tokens;

    AdminRoutes(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    void register(BackendServer.Router r) {
        r.on("POST", "_admin/reset", this::reset);
        r.on("POST", "_admin/seed", this::seed);
        r.on("POST", "_admin/users", this::putUser);
        r.on("GET", "_admin/user", this::user);
        r.on("POST", "_admin/library", this::giveBook);
        r.on("POST", "_admin/wishlist", this::wish);
        r.on("POST", "_admin/subscription", this::subscription);
        r.on("POST", "_admin/revoke", this::revoke);
        r.on("GET", "_admin/otp", this::otp);
        r.on("GET", "_admin/reset-requests", ex -> Reply.json(list(store.resetRequests)));
        r.on("GET", "_admin/contacts", ex -> Reply.json(list(store.contacts)));
        r.on("POST", "_admin/token-lifetime", this::tokenLifetime);
    }

    /** Empties all state (books, users, codes, tokens, requests, settings overrides). */
    private Reply reset(Exchange ex) {
        store.reset();
        return Reply.noContent();
    }

    /** Body in the seed-file format: {appSettings?, books?, users?}; books replace by audioBookId. */
    private Reply seed(Exchange ex) throws IOException {
        Store.Seed seed;
        try {
            seed = Http.GSON.fromJson(new String(ex.body(), StandardCharsets.UTF_8), Store.Seed.class);
        } catch (JsonParseException e) {
            throw ApiException.badRequest("The seed is not valid JSON: " + e.getMessage());
        }
        if (seed == null) {
            throw ApiException.badRequest("The seed is empty.");
        }
        store.seed(seed);
        JsonObject out = new JsonObject();
        out.addProperty("books", store.books.size());
        out.addProperty("users", store.users.size());
        return Reply.json(out);
    }

    /** {email?, phone?, password?, firstName?, lastName?}: creates the user or updates the one with that e-mail/phone. */
    private Reply putUser(Exchange ex) throws IOException {
        JsonObject b = ex.json();
        String phone = Http.str(b, "phone");
        if (phone != null) {
            Store.requireValidPhone(Store.normalizePhone(phone));
        }
        Store.User u = store.putUser(Http.str(b, "email"), phone, Http.str(b, "password"),
                Http.str(b, "firstName"), Http.str(b, "lastName"));
        return Reply.json(describe(u));
    }

    /** ?user=id|email|phone → the user's state. */
    private Reply user(Exchange ex) {
        return Reply.json(describe(store.requireUser(ex.query("user"))));
    }

    /** {user, audioBookId, borrowed?}: puts the book in the user's library (a purchase, or a subscription pick). */
    private Reply giveBook(Exchange ex) throws IOException {
        JsonObject b = ex.json();
        Store.User u = store.requireUser(Http.required(Http.str(b, "user"), "user"));
        store.addToLibrary(u, store.requireBook(Http.required(Http.str(b, "audioBookId"), "audioBookId"))).borrowed =
                b.has("borrowed") && b.get("borrowed").getAsBoolean();
        return Reply.json(describe(u));
    }

    /** {user, audioBookId}: adds the book to the user's wishlist. */
    private Reply wish(Exchange ex) throws IOException {
        JsonObject b = ex.json();
        Store.User u = store.requireUser(Http.required(Http.str(b, "user"), "user"));
        Store.Book book = store.requireBook(Http.required(Http.str(b, "audioBookId"), "audioBookId"));
        u.wishlist.putIfAbsent(Store.key(book.audioBookId), System.currentTimeMillis());
        return Reply.json(describe(u));
    }

    /** {user, days?}: the subscription ends that many days from now (default 30; 0 or less: already over). */
    private Reply subscription(Exchange ex) throws IOException {
        JsonObject b = ex.json();
        Store.User u = store.requireUser(Http.required(Http.str(b, "user"), "user"));
        store.setSubscription(u, b.has("days") ? b.get("days").getAsInt() : 30);
        return Reply.json(describe(u));
    }

    /** {user}: revokes the user's refresh tokens and voids its access tokens. */
    private Reply revoke(Exchange ex) throws IOException {
        store.revoke(store.requireUser(Http.required(Http.str(ex.json(), "user"), "user")));
        return Reply.noContent();
    }

    /** ?phone=… → the pending one-time code sent to that phone (no SMS here). */
    private Reply otp(Exchange ex) {
        String phone = Store.normalizePhone(Http.required(ex.query("phone"), "phone"));
        Store.Code c = store.codes.get(phone);
        if (c == null) {
            throw ApiException.notFound("No pending code for " + phone + ".");
        }
        JsonObject out = new JsonObject();
        out.addProperty("phone", c.phone());
        out.addProperty("code", c.code());
        out.addProperty("expiresAt", c.expiresAt());
        return Reply.json(out);
    }

    /** {seconds}: lifetime of access tokens issued from now on. */
    private Reply tokenLifetime(Exchange ex) throws IOException {
        JsonObject b = ex.json();
        if (!b.has("seconds") || b.get("seconds").getAsInt() < 1) {
            throw ApiException.badRequest("seconds must be a positive number.");
        }
        tokens.lifetimeSeconds = b.get("seconds").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("seconds", tokens.lifetimeSeconds);
        return Reply.json(out);
    }

    private JsonObject describe(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("hasPassword", u.passwordHash != null);
        o.addProperty("subscriptionEnd", u.subscriptionEnd == null ? null : u.subscriptionEnd.format(Store.DATE));
        o.addProperty("subscriptionActive", u.subscriptionActive());
        JsonArray library = new JsonArray();
        u.library.values().forEach(e -> {
            JsonObject eo = new JsonObject();
            eo.addProperty("audioBookId", store.books.containsKey(e.bookKey) ? store.books.get(e.bookKey).audioBookId : e.bookKey);
            eo.addProperty("addedAt", e.addedAt);
            eo.addProperty("archived", e.archived);
            eo.addProperty("offline", e.offline);
            eo.addProperty("lastListening", e.lastListening);
            eo.addProperty("expirationDate", e.expirationDate);
            JsonArray consumed = new JsonArray();
            e.consumptions.forEach(consumed::add);
            eo.add("consumptions", consumed);
            library.add(eo);
        });
        o.add("library", library);
        JsonArray wishlist = new JsonArray();
        u.wishlist.keySet().forEach(k -> wishlist.add(store.books.containsKey(k) ? store.books.get(k).audioBookId : k));
        o.add("wishlist", wishlist);
        JsonArray history = new JsonArray();
        u.searchHistory.forEach(history::add);
        o.add("searchHistory", history);
        JsonArray external = new JsonArray();
        u.externalLogins.forEach(external::add);
        o.add("externalLogins", external);
        return o;
    }

    private static JsonArray list(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
