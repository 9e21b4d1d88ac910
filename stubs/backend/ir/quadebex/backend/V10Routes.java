// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: version 10's API (api/v10/...): Google log-in and sessions, the account,
// app configuration and genres, avatars, store pages, book lists and search, book details and files, the
// library's per-book actions and shelves, orders and purchases (which stay unpaid) and transactions, keep-update,
// highlights, reading events, ratings, comments, quotes and feedback.
package ir.quadebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Reply;
import ir.quadebex.backend.Store.Book;
import ir.quadebex.backend.Store.Entry;
import ir.quadebex.backend.Store.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers carry {status: 0, message} besides their payload; failures are HTTP errors whose body has
 * a message. The session a v10 request carries (the "session" query parameter or body field, or
 * the Session header) names the user; log-in hands one out.
 */
final class V10Routes {

    /** What version 10 keeps for a user besides the Store's library and wishlist. */
    static final class UserData {
        final int accountId;
        String nickname;
        final List<Integer> genres = new ArrayList<>();
        final Set<String> read = new LinkedHashSet<>();
        final Map<Integer, Shelf> shelves = new LinkedHashMap<>();
        final Map<String, Integer> highlightVersions = new LinkedHashMap<>();
        final Map<Integer, JsonObject> highlights = new LinkedHashMap<>();
        final Map<Integer, JsonObject> pdfHighlights = new LinkedHashMap<>();
        final List<JsonObject> readingEvents = new ArrayList<>();
        final Map<Integer, JsonObject> ratings = new LinkedHashMap<>();
        final List<String> orders = new ArrayList<>();
        /** Book id → library version at which the book left the library. */
        final Map<Integer, Long> removed = new LinkedHashMap<>();
        /** Comment id → "like" or "dislike". */
        final Map<Integer, String> votes = new LinkedHashMap<>();
        /** The prizes the user's invitations earned (id, type, title, coupon, activationTitle, used). */
        final List<JsonObject> invitations = new ArrayList<>();
        /** "property:value" of what the user follows. */
        final Set<String> follows = new LinkedHashSet<>();
        String deviceToken;
        String checkInToken;
        String lastSyncType;
        int keepUpdates;
        int nextId = 1;

        UserData(int accountId) {
            this.accountId = accountId;
        }
    }

    /** A shelf the user made, with the keys of the books on it. */
    static final class Shelf {
        final int id;
        final String title;
        final Set<String> books = new LinkedHashSet<>();

        Shelf(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** A quote a user took from a book, and the comments written on it. */
    static final class Quote {
        final String id;
        final int accountId;
        final int bookId;
        final String bookTitle;
        final String text;
        final List<JsonObject> comments = new ArrayList<>();
        /** The accounts that liked the quote. */
        final Set<Integer> likedBy = new LinkedHashSet<>();

        Quote(String id, int accountId, int bookId, String bookTitle, String text) {
            this.id = id;
            this.accountId = accountId;
            this.bookId = bookId;
            this.bookTitle = bookTitle;
            this.text = text;
        }
    }

    private static final int COMMENT_PAGE = 10;
    private static final int BOOK_PAGE = 18;

    private final Store store;

    V10Routes(Store store) {
        this.store = store;
    }

    void register(BackendServer.Router r) {
        r.on("POST", "api/v10/account/google-login", this::googleLogin);
        r.on("POST", "api/v10/account/profile", this::profile);
        r.on("POST", "api/v10/account/login", this::passwordLogin);
        r.on("POST", "api/v10/account/register", this::register);
        r.on("POST", "api/v10/comments/{id}/delete", this::deleteComment);
        r.on("POST", "api/v10/account/current", ex -> Reply.json(sessionAnswer(user(ex), null)));
        r.on("POST", "api/v10/session/update", this::updateSession);
        r.on("GET", "api/v10/core/quick-links", this::quickLinks);
        r.on("GET", "api/v10/core/restricted", this::restricted);
        r.on("GET", "api/v10/core/genres", this::genres);
        r.on("GET", "api/v10/transactions", this::transactions);
        r.on("GET", "api/v10/books/{id}", this::bookDetails);
        r.on("GET", "api/v10/books/{id}/comment-info", this::commentInfo);
        r.on("GET", "api/v10/books/{id}/file", this::bookFile);
        r.on("GET", "chapters/{file}", this::chapterFile);
        r.on("POST", "api/v10/books/{id}/share", this::share);
        r.on("POST", "api/v10/library/{id}/{action}", this::libraryAction);
        r.on("POST", "api/v10/library/remove-category", this::removeCategory);
        r.on("POST", "api/v10/library/assign-categories", this::assignCategories);
        r.on("POST", "api/v10/library/sync", this::syncLibrary);
        r.on("POST", "api/v10/comments/{id}/vote/{vote}", this::vote);
        r.on("POST", "api/v10/follows/{property}/{value}", this::follow);
        r.on("GET", "api/v10/library/{id}/categories", this::categories);
        r.on("GET", "api/v10/library/categories", this::categories);
        r.on("POST", "api/v10/library/categories", this::createShelf);
        r.on("POST", "api/v10/orders", this::order);
        r.on("POST", "api/v10/purchase", this::purchase);
        r.on("GET", "api/v10/checkin/intro", ex -> Reply.json(ok(setting("checkInIntro"))));
        r.on("GET", "api/v10/checkin/state", this::checkInState);
        r.on("GET", "api/v10/checkin/token", this::checkInToken);
        r.on("GET", "api/v10/core/urls", this::coreUrls);
        r.on("POST", "api/v10/keep-update", this::keepUpdate);
        r.on("POST", "api/v10/highlights/push", ex -> pushHighlights(ex, false));
        r.on("POST", "api/v10/highlights/pdf/push", ex -> pushHighlights(ex, true));
        r.on("GET", "api/v10/highlights/pdf/{bookId}", this::pullPdfHighlights);
        r.on("POST", "api/v10/reading-events", this::readingEvents);
        r.on("POST", "api/v10/ratings", this::rate);
        r.on("GET", "api/v10/comments", this::comments);
        r.on("POST", "api/v10/feedback", ex -> keepMessage(ex, "feedback"));
        r.on("POST", "api/v10/messages", ex -> keepMessage(ex, "message"));
        r.on("POST", "api/v10/app/check-updates", this::checkUpdates);
        r.on("POST", "_admin/v10/shelves", this::adminShelf);
        r.on("GET", "api/v10/core/avatars", this::avatars);
        r.on("GET", "media/avatars/{file}", this::avatarImage);
        r.on("GET", "api/v10/catalog/pages/{pageType}", this::storePage);
        r.on("GET", "api/v10/books", this::bookList);
        r.on("GET", "api/v10/search", this::search);
        r.on("GET", "api/v10/quotes", this::quotes);
        r.on("POST", "api/v10/quotes", this::sendQuote);
        r.on("GET", "api/v10/quotes/{id}/comments", this::quoteComments);
        r.on("POST", "api/v10/quotes/{id}/comments", this::sendQuoteComment);
        r.on("POST", "_admin/v10/quotes", this::adminQuote);
        r.on("POST", "_admin/v10/quotes/likes", this::adminLikeQuote);
        r.on("GET", "api/v10/invitations", this::invitations);
        r.on("POST", "api/v10/invitations/activate", this::activateInvitation);
        r.on("POST", "_admin/v10/invitations", this::adminInvitation);
        r.on("GET", "_admin/v10/user", this::adminUser);
    }

    // ---- sessions and the account ----

    /**
     * {token, genres?}: the Google ID token's account (linked on first use, as the identity
     * server's external log-in does; the token is read, not checked with Google), a new session.
     */
    private Reply googleLogin(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String token = Http.required(Http.str(body, "token"), "token");
        JsonObject claims = IdentityRoutes.unverifiedClaims(token);
        String key = IdentityRoutes.externalKey("Google", token, claims);
        User u = store.userByExternalLogin(key);
        if (u == null) {
            String email = claims == null ? null : Http.str(claims, "email");
            u = email != null ? store.putUser(email, null, null, Http.str(claims, "given_name"),
                    Http.str(claims, "family_name")) : store.newUser();
            u.externalLogins.add(key);
        }
        keepGenres(u, body);
        String session = Tokens.randomToken();
        store.v10Sessions.put(session, u.id);
        return Reply.json(sessionAnswer(u, session));
    }

    /** {username (phone or e-mail), password}: the account's new session; a wrong pair is refused. */
    private Reply passwordLogin(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        User u = store.userByLogin(Http.required(Http.str(body, "username"), "username"));
        String password = Http.required(Http.str(body, "password"), "password");
        if (u == null || u.passwordHash == null || !Tokens.passwordMatches(password, u.salt, u.passwordHash)) {
            throw ApiException.badRequest("The phone number, e-mail or password is wrong.");
        }
        return Reply.json(newSession(u));
    }

    /** {username (phone or e-mail), password}: a new account, signed in; a taken phone or e-mail is refused. */
    private Reply register(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String username = Http.required(Http.str(body, "username"), "username");
        String password = Http.required(Http.str(body, "password"), "password");
        if (store.userByLogin(username) != null) {
            throw ApiException.badRequest("An account with this phone number or e-mail exists; log in instead.");
        }
        User u;
        if (username.contains("@")) {
            u = store.putUser(username, null, password, null, null);
        } else {
            Store.requireValidPhone(Store.normalizePhone(username));
            u = store.putUser(null, username, password, null, null);
        }
        return Reply.json(newSession(u));
    }

    /** The genres the user chose, when the body carries them ("genres", ids). */
    private void keepGenres(User u, JsonObject body) {
        if (body.has("genres") && body.get("genres").isJsonArray()) {
            data(u).genres.clear();
            body.getAsJsonArray("genres").forEach(g -> data(u).genres.add(g.getAsInt()));
        }
    }

    private JsonObject newSession(User u) {
        String session = Tokens.randomToken();
        store.v10Sessions.put(session, u.id);
        return sessionAnswer(u, session);
    }

    /**
     * The account, after taking the nickname / email / phone / password the request carries (none
     * on a refresh).
     */
    private Reply profile(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        User u = user(ex);
        String nickname = Http.str(body, "nickname");
        if (nickname != null) {
            data(u).nickname = nickname;
        }
        String email = Http.str(body, "email");
        if (email != null) {
            User other = store.userByLogin(email);
            if (other != null && other != u) {
                throw ApiException.badRequest("This email belongs to another account.");
            }
            u.email = email;
        }
        String phone = Http.str(body, "phone");
        if (phone != null) {
            Store.requireValidPhone(Store.normalizePhone(phone));
            u.phone = Store.normalizePhone(phone);
        }
        keepGenres(u, body);
        String password = Http.str(body, "password");
        if (password != null) {
            u.salt = Tokens.newSalt();
            u.passwordHash = Tokens.hashPassword(password, u.salt);
        }
        return Reply.json(sessionAnswer(u, null));
    }

    /** Checks the session the body carries and answers with its (renewed) issue time. */
    private Reply updateSession(Exchange ex) throws IOException {
        User u = user(ex);
        String session = session(ex);
        JsonObject out = ok("");
        JsonObject info = new JsonObject();
        info.addProperty("session", session);
        info.addProperty("timestamp", System.currentTimeMillis());
        out.add("sessionInfo", info);
        out.add("account", account(u));
        return Reply.json(out);
    }

    private JsonObject sessionAnswer(User u, String newSession) {
        JsonObject out = ok("");
        if (newSession != null) {
            JsonObject info = new JsonObject();
            info.addProperty("session", newSession);
            info.addProperty("timestamp", System.currentTimeMillis());
            out.add("sessionInfo", info);
        }
        out.add("account", account(u));
        return out;
    }

    private JsonObject account(User u) {
        UserData d = data(u);
        JsonObject a = new JsonObject();
        a.addProperty("id", d.accountId);
        a.addProperty("email", u.email);
        a.addProperty("phone", u.phone);
        String name = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
        a.addProperty("nickname", d.nickname != null ? d.nickname : name.isEmpty() ? u.displayName() : name);
        a.addProperty("hasNickname", d.nickname != null);
        a.addProperty("hasPassword", u.passwordHash != null);
        // what is left of the subscription, in seconds
        a.addProperty("subscriptionRemainingTime", u.subscriptionActive()
                ? java.time.Duration.between(java.time.LocalDateTime.now(), u.subscriptionEnd).getSeconds() : 0);
        return a;
    }

    // ---- configuration ----

    /** One quick link per genre of the catalogue, each leading to that genre's book list. */
    private Reply quickLinks(Exchange ex) {
        return Reply.json(perGenre("quicklinks", (b, order) -> {
            JsonObject link = new JsonObject();
            link.addProperty("id", b.genreIdentifier);
            link.addProperty("parent", 0);
            link.addProperty("title", b.genreTitle);
            link.addProperty("order", order);
            JsonObject destination = new JsonObject();
            destination.addProperty("type", 2);
            destination.addProperty("pageTitle", b.genreTitle);
            JsonObject filters = new JsonObject();
            filters.addProperty("refId", String.valueOf(b.genreIdentifier));
            destination.add("filters", filters);
            link.add("destination", destination);
            return link;
        }));
    }

    /** The catalogue's genres (id, title), each marked selected when the signed-in user chose it. */
    private Reply genres(Exchange ex) {
        User u = optionalUser(ex);
        return Reply.json(perGenre("genres", (b, order) -> {
            JsonObject g = new JsonObject();
            g.addProperty("id", b.genreIdentifier);
            g.addProperty("title", b.genreTitle);
            g.addProperty("selected", u != null && data(u).genres.contains(b.genreIdentifier));
            return g;
        }));
    }

    /** An answer listing, under name, one item per genre of the catalogue, made from its first book and its order (from 1). */
    private JsonObject perGenre(String name, java.util.function.BiFunction<Book, Integer, JsonObject> item) {
        Map<Integer, JsonObject> items = new LinkedHashMap<>();
        for (Book b : store.books.values()) {
            if (b.genreIdentifier != null && !items.containsKey(b.genreIdentifier)) {
                items.put(b.genreIdentifier, item.apply(b, items.size() + 1));
            }
        }
        JsonObject out = ok("");
        JsonArray list = new JsonArray();
        items.values().forEach(list::add);
        out.add(name, list);
        return out;
    }

    /** Restricted (foreign-currency) mode as the app settings say: "restricted", "currencyTitle". */
    /**
     * The app settings' "coreUrls": the app's web pages, their paths taken from this server; with the
     * settings' "update" ({minVersionCode, latestVersionCode, message, url}) and "remotePopup"
     * ({title, content, action, destination}) when they have them.
     */
    private Reply coreUrls(Exchange ex) {
        JsonElement urls = store.appSettings.get("coreUrls");
        JsonObject out = new JsonObject();
        if (urls != null) {
            for (Map.Entry<String, JsonElement> e : urls.getAsJsonObject().entrySet()) {
                boolean path = e.getKey().endsWith("Url") || e.getKey().endsWith("Base");
                out.add(e.getKey(), path ? new com.google.gson.JsonPrimitive(ex.baseUrl() + e.getValue().getAsString()) : e.getValue());
            }
        }
        for (String name : new String[]{"update", "remotePopup"}) {
            if (store.appSettings.has(name)) {
                out.add(name, store.appSettings.get(name));
            }
        }
        return Reply.json(out);
    }

    private String setting(String name) {
        JsonElement value = store.appSettings.get(name);
        return value == null ? "" : value.getAsString();
    }

    private Reply restricted(Exchange ex) {
        JsonObject out = ok("");
        JsonElement restricted = store.appSettings.get("restricted");
        JsonElement title = store.appSettings.get("currencyTitle");
        out.addProperty("restricted", restricted != null && restricted.getAsBoolean());
        out.addProperty("currencyTitle", title == null ? "" : title.getAsString());
        return Reply.json(out);
    }

    // ---- check-in ----

    /** The user's check-in: a day is checked in when the user read on it (the reading events' startDate, UTC). */
    private Reply checkInState(Exchange ex) {
        UserData d = data(user(ex));
        Set<java.time.LocalDate> days = new java.util.TreeSet<>();
        d.readingEvents.stream().filter(e -> e.has("startDate")).forEach(e -> days.add(
                java.time.Instant.ofEpochMilli(e.get("startDate").getAsLong()).atZone(java.time.ZoneOffset.UTC).toLocalDate()));
        boolean today = days.contains(java.time.LocalDate.now(java.time.ZoneOffset.UTC));
        return Reply.json(ok("Days checked in: " + days.size() + (today ? ", today included." : ". Read today to check in.")));
    }

    /** A token for the user's check-in, made on the first request and kept. */
    private Reply checkInToken(Exchange ex) {
        UserData d = data(user(ex));
        if (d.checkInToken == null) {
            d.checkInToken = Tokens.randomToken();
        }
        JsonObject out = ok("");
        out.addProperty("token", d.checkInToken);
        return Reply.json(out);
    }

    // ---- books ----

    private Reply bookDetails(Exchange ex) {
        User u = optionalUser(ex);
        Book b = book(ex.param("id"));
        JsonObject out = ok("");
        out.add("book", bookJson(b, u, ex.baseUrl()));
        return Reply.json(out);
    }

    /** Whether the user may comment on the book (it is in the library), and the comment it has. */
    private Reply commentInfo(Exchange ex) {
        User u = user(ex);
        Book b = book(ex.param("id"));
        JsonObject rating = data(u).ratings.get(b.identifier);
        JsonObject out = ok("");
        out.addProperty("canComment", store.entry(u, b) != null);
        out.addProperty("rate", rating == null ? 0 : rating.get("rating").getAsFloat());
        out.addProperty("comment", rating == null || !rating.has("text") ? null : rating.get("text").getAsString());
        return Reply.json(out);
    }

    /**
     * The book's text as an EPUB (one chapter per chapter of the book), for a book in the user's
     * library, or a subscription book while the subscription is active; ?sample=true, the first
     * chapter of any book.
     */
    private Reply bookFile(Exchange ex) throws IOException {
        User u = user(ex);
        Book b = book(ex.param("id"));
        boolean sample = "true".equals(ex.query("sample"));
        if (!sample) {
            requireFullBook(u, b);
        }
        return Reply.media(epub(b, sample ? 1 : b.chapters.size()), "application/epub+zip");
    }

    /** An audio book's chapter file (its fileRefs' filePath), Range supported, under the same rule as the full book's file. */
    private Reply chapterFile(Exchange ex) {
        User u = user(ex);
        String chapterId = ex.param("file").replaceFirst("\\.wav$", "");
        Book b = store.bookOfChapter.get(Store.key(chapterId));
        if (b == null) {
            throw ApiException.notFound("No chapter " + chapterId + ".");
        }
        requireFullBook(u, b);
        return Reply.media(store.chapter(b, chapterId).bytes, "audio/wav");
    }

    /** A full book is given for a book the user bought, or a subscription book while the subscription is active. */
    private void requireFullBook(User u, Book b) {
        Entry e = store.entry(u, b);
        if ((e == null || e.borrowed) && !(b.subscription && u.subscriptionActive())) {
            throw ApiException.forbidden("This book is not in your library.");
        }
    }

    private Reply share(Exchange ex) {
        Book b = book(ex.param("id"));
        String url = ex.baseUrl() + "book/" + b.identifier;
        JsonObject out = ok("");
        out.addProperty("url", url);
        out.addProperty("text", b.title + "\n" + url);
        return Reply.json(out);
    }

    private JsonObject bookJson(Book b, User u, String base) {
        Entry e = u == null ? null : u.library.get(Store.key(b.audioBookId));
        JsonObject o = new JsonObject();
        o.addProperty("id", b.identifier);
        o.addProperty("refId", b.audioBookId);
        o.addProperty("title", b.title);
        o.addProperty("type", b.type == null ? "Text" : b.type);
        o.addProperty("publisher", b.publisher);
        o.addProperty("audioDuration", "Audio".equals(b.type) ? b.totalSeconds() : 0);
        o.addProperty("pageCount", b.pageCount);
        o.add("fileRefs", fileRefs(b));
        o.addProperty("bookmarked", u != null && u.wishlist.containsKey(Store.key(b.audioBookId)));
        if (e != null) {
            o.addProperty("isVisible", !e.archived);
            o.addProperty("purchaseDate", e.addedAt);
            JsonArray shelves = new JsonArray();
            data(u).shelves.values().stream().filter(s -> s.books.contains(e.bookKey)).forEach(s -> {
                JsonObject c = new JsonObject();
                c.addProperty("id", s.id);
                c.addProperty("title", s.title);
                shelves.add(c);
            });
            o.add("categories", shelves);
        }
        o.addProperty("coverUri", base + "media/covers/" + b.audioBookId + ".png");
        o.addProperty("rtl", b.rtl);
        JsonArray authors = new JsonArray();
        b.authors.forEach(p -> {
            JsonObject a = new JsonObject();
            a.addProperty("name", p.fullName());
            a.addProperty("type", 1);
            authors.add(a);
        });
        o.add("authors", authors);
        o.addProperty("rating", b.score == null ? 0 : Float.parseFloat(b.score));
        o.addProperty("subscriptionAvailable", b.subscription);
        o.addProperty("ownershipState", e == null ? 0 : e.borrowed ? 2 : 1);
        o.addProperty("read", u != null && data(u).read.contains(Store.key(b.audioBookId)));
        o.addProperty("shareText", b.title);
        o.addProperty("highlightVersionNumber", u == null ? 0 : data(u).highlightVersions.getOrDefault(String.valueOf(b.identifier), 0));
        return o;
    }

    /**
     * The book's files, each on the server's path: the EPUB (type 3) and its sample (type 4), and an
     * audio book's chapters (type 5).
     */
    private static JsonArray fileRefs(Book b) {
        JsonArray files = new JsonArray();
        for (int i = 0; "Audio".equals(b.type) && i < b.chapters.size(); i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", b.identifier * 100 + i);
            f.addProperty("type", 5);
            f.addProperty("filePath", "chapters/" + b.chapters.get(i).chapterId + ".wav");
            f.addProperty("size", b.chapters.get(i).bytes.length);
            files.add(f);
        }
        for (int type = 3; type <= 4; type++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", b.identifier * 10 + type);
            f.addProperty("type", type);
            f.addProperty("filePath", filePath(b, type == 4));
            files.add(f);
        }
        return files;
    }

    private static String filePath(Book b, boolean sample) {
        return "books/" + b.identifier + (sample ? "-sample" : "") + ".epub";
    }

    /** The book's content key as the user may hold it (owned, or on the subscription), wrapped for the user. */
    private static String wrappedKey(User u, Book b, boolean subscription) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(
                    (u.id + "|" + b.audioBookId + "|" + (subscription ? "subscription" : "owned")).getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A minimal EPUB 3: mimetype (stored first), container, package document, a page for each of the first chapters
     * and a navigation document that lists them.
     */
    static byte[] epub(Book b, int chapters) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            StringBuilder toc = new StringBuilder();
            for (int i = 0; i < Math.min(chapters, b.chapters.size()); i++) {
                String title = escape(b.chapters.get(i).title == null ? "" : b.chapters.get(i).title);
                put(zip, "OEBPS/c" + i + ".xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                        + title + "</title></head><body><h1>" + title + "</h1><p>" + escape(b.title) + "</p></body></html>");
                manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
                toc.append("<li><a href=\"c").append(i).append(".xhtml\">").append(title).append("</a></li>");
            }
            put(zip, "OEBPS/nav.xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\" "
                    + "xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>" + escape(b.title) + "</title></head><body>"
                    + "<nav epub:type=\"toc\"><ol>" + toc + "</ol></nav></body></html>");
            manifest.append("<item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">" + escape(b.audioBookId) + "</dc:identifier><dc:title>"
                    + escape(b.title) + "</dc:title><dc:language>" + (b.rtl ? "fa" : "en") + "</dc:language></metadata><manifest>" + manifest + "</manifest><spine>" + spine + "</spine></package>");
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- the library ----

    /**
     * bookmark / unbookmark (the wishlist), archive / restore, delete, read / unread: for a book in
     * the user's library, except a bookmark, which needs none.
     */
    private Reply libraryAction(Exchange ex) {
        User u = user(ex);
        Book b = book(ex.param("id"));
        String key = Store.key(b.audioBookId);
        String action = ex.param("action");
        if (action.equals("bookmark")) {
            u.wishlist.putIfAbsent(key, System.currentTimeMillis());
            return Reply.json(ok("The book was bookmarked."));
        }
        if (action.equals("unbookmark")) {
            u.wishlist.remove(key);
            return Reply.json(ok("The bookmark was removed."));
        }
        Entry e = u.library.get(key);
        if (e == null) {
            throw ApiException.notFound("This book is not in your library.");
        }
        UserData d = data(u);
        String message;
        switch (action) {
            case "archive" -> {
                e.archived = true;
                message = "The book was archived.";
            }
            case "restore" -> {
                e.archived = false;
                message = "The book was restored.";
            }
            case "delete" -> {
                u.library.remove(key);
                d.removed.put(b.identifier, store.bump());
                d.read.remove(key);
                d.shelves.values().forEach(s -> s.books.remove(key));
                message = "The book was removed from your library.";
            }
            case "read" -> {
                d.read.add(key);
                message = "The book was marked read.";
            }
            case "unread" -> {
                d.read.remove(key);
                message = "The book was marked unread.";
            }
            default -> throw ApiException.notFound("No library action " + action + ".");
        }
        e.version = store.bump();
        return Reply.json(ok(message));
    }

    private Reply removeCategory(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        Book b = book(String.valueOf(body.get("bookId").getAsInt()));
        Shelf shelf = shelf(u, body.get("categoryId").getAsInt());
        shelf.books.remove(Store.key(b.audioBookId));
        touch(u, b);
        return Reply.json(ok("The book was taken off " + shelf.title + "."));
    }

    /** {bookId, categoryIds}: the book ends up on exactly these shelves. */
    private Reply assignCategories(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        Book b = book(String.valueOf(body.get("bookId").getAsInt()));
        String key = Store.key(b.audioBookId);
        Set<Integer> chosen = new LinkedHashSet<>();
        if (body.has("categoryIds") && body.get("categoryIds").isJsonArray()) {
            body.getAsJsonArray("categoryIds").forEach(id -> chosen.add(shelf(u, id.getAsInt()).id));
        }
        for (Shelf s : data(u).shelves.values()) {
            if (chosen.contains(s.id)) {
                s.books.add(key);
            } else {
                s.books.remove(key);
            }
        }
        touch(u, b);
        return Reply.json(ok("The shelves were saved."));
    }

    /** A change to the book's entry that the next library sync brings to the device. */
    private void touch(User u, Book b) {
        Entry e = u.library.get(Store.key(b.audioBookId));
        if (e != null) {
            e.version = store.bump();
        }
    }

    /** The user's shelves, each checked when it holds the book (none checked when no book is asked about). */
    private Reply categories(Exchange ex) {
        User u = user(ex);
        String key = ex.param("id") == null ? null : Store.key(book(ex.param("id")).audioBookId);
        JsonArray list = new JsonArray();
        for (Shelf s : data(u).shelves.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s.id);
            c.addProperty("title", s.title);
            c.addProperty("checked", s.books.contains(key));
            list.add(c);
        }
        JsonObject out = ok("");
        out.add("categories", list);
        return Reply.json(out);
    }

    /** {session, value}: a new shelf titled value, answered as the list of the shelf made. */
    private Reply createShelf(Exchange ex) throws IOException {
        User u = user(ex);
        String title = Http.required(Http.str(ex.json(), "value"), "title");
        UserData d = data(u);
        if (d.shelves.values().stream().anyMatch(s -> s.title.equalsIgnoreCase(title))) {
            throw ApiException.badRequest("You already have a shelf named " + title + ".");
        }
        Shelf s = new Shelf(d.nextId++, title);
        d.shelves.put(s.id, s);
        JsonObject c = new JsonObject();
        c.addProperty("id", s.id);
        c.addProperty("title", s.title);
        c.addProperty("checked", false);
        JsonArray list = new JsonArray();
        list.add(c);
        JsonObject out = ok("The shelf was made.");
        out.add("categories", list);
        return Reply.json(out);
    }

    /** Admin: {user (id, email or phone), title} makes a shelf for the user. */
    private Reply adminShelf(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        User u = store.requireUser(Http.str(body, "user"));
        UserData d = data(u);
        Shelf s = new Shelf(d.nextId++, Http.required(Http.str(body, "title"), "title"));
        d.shelves.put(s.id, s);
        JsonObject out = new JsonObject();
        out.addProperty("id", s.id);
        return Reply.json(out);
    }

    private Shelf shelf(User u, int id) {
        Shelf s = data(u).shelves.get(id);
        if (s == null) {
            throw ApiException.notFound("No shelf " + id + ".");
        }
        return s;
    }

    // ---- orders and purchases ----

    /**
     * {type, bookId}: type 0 orders the preview (always given), 1 the full book, given only for a
     * subscription book while the subscription is active; anything else has to be bought.
     */
    private Reply order(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        Book b = book(String.valueOf(body.get("bookId").getAsInt()));
        int type = body.has("type") ? body.get("type").getAsInt() : 1;
        if (type == 0) {
            data(u).orders.add("preview:" + b.audioBookId);
            return Reply.json(ok("The preview is ready."));
        }
        if (!(b.subscription && u.subscriptionActive())) {
            throw ApiException.of(402, "Payment Required", "This book has to be bought first.");
        }
        Entry e = store.entry(u, b);
        if (e == null || e.borrowed) {
            store.addToLibrary(u, b).borrowed = true;
        }
        data(u).orders.add("book:" + b.audioBookId);
        return Reply.json(ok("The book was added to your library."));
    }

    /**
     * Nothing is sold here: a purchase answers with a payment page, and nothing is granted. A book
     * the user may already read (its sample, type 0; a book the user bought; asked on the
     * subscription, type 2, a subscription book while the subscription is active) answers with its
     * file's download information instead.
     */
    private Reply purchase(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        int bookId = body.has("bookId") ? body.get("bookId").getAsInt() : 0;
        Book b = bookId > 0 ? store.findBook(String.valueOf(bookId)) : null;
        int type = body.has("type") ? body.get("type").getAsInt() : 1;
        // a gift (type 3) is always paid for, whoever owns the book
        if (b != null && type != 3) {
            boolean sample = type == 0;
            Entry e = store.entry(u, b);
            boolean owned = e != null && !e.borrowed;
            boolean subscription = !owned && type == 2 && b.subscription && u.subscriptionActive();
            if (sample || owned || subscription) {
                JsonObject out = ok("");
                out.addProperty("downloadUrl", ex.baseUrl() + "api/v10/books/" + b.identifier + "/file?session="
                        + session(ex) + (sample ? "&sample=true" : ""));
                out.addProperty("type", sample ? 4 : 3);
                out.addProperty("filePath", filePath(b, sample));
                out.addProperty("key", wrappedKey(u, b, !sample && subscription));
                out.addProperty("isSubscription", subscription);
                out.addProperty("captureBlocked", b.captureBlocked);
                out.addProperty("iabEnable", false);
                return Reply.json(out);
            }
        }
        String order = Tokens.randomToken();
        data(u).orders.add("unpaid:" + order);
        JsonObject out = ok("");
        out.addProperty("paymentUrl", ex.baseUrl() + "pay/" + order + "?type=" + (body.has("type") ? body.get("type").getAsInt() : 0));
        // the market's in-app billing may take the payment when the app has the market
        out.addProperty("iabEnable", body.has("marketMissing") && !body.get("marketMissing").getAsBoolean());
        return Reply.json(out);
    }

    /** The user's transactions, newest first: each book bought (not taken on the subscription), with its date. */
    private Reply transactions(Exchange ex) {
        User u = user(ex);
        List<JsonObject> bought = new ArrayList<>();
        for (Entry e : u.library.values()) {
            Book b = e.borrowed ? null : store.books.get(e.bookKey);
            if (b != null) {
                JsonObject t = new JsonObject();
                t.addProperty("bookId", b.identifier);
                t.addProperty("title", b.title);
                t.addProperty("date", e.addedAt);
                bought.add(0, t);
            }
        }
        JsonObject out = ok("");
        JsonArray list = new JsonArray();
        bought.forEach(list::add);
        out.add("transactions", list);
        return Reply.json(out);
    }

    // ---- sync ----

    /** Keeps the device's push token and the kind of the run; answers with the account (its subscription as it stands). */
    private Reply keepUpdate(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        UserData d = data(u);
        d.deviceToken = Http.str(body, "deviceToken");
        d.lastSyncType = Http.str(body, "type");
        d.keepUpdates++;
        return Reply.json(sessionAnswer(u, null));
    }

    /**
     * Takes the user's highlights: new ones (serverId 0) get a server id, changed ones replace
     * theirs, state 1 deletes. Each book touched gets a new highlight version. Answers with the
     * server id of each, by the device's id.
     */
    private Reply pushHighlights(Exchange ex, boolean pdf) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        UserData d = data(u);
        Map<Integer, JsonObject> kept = pdf ? d.pdfHighlights : d.highlights;
        JsonObject serverIds = new JsonObject();
        if (body.has("highlights") && body.get("highlights").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("highlights")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                int serverId = h.has("serverId") ? h.get("serverId").getAsInt() : 0;
                if (serverId == 0) {
                    serverId = d.nextId++;
                }
                if (h.has("state") && h.get("state").getAsInt() == 1) {
                    kept.remove(serverId);
                } else {
                    h.addProperty("serverId", serverId);
                    h.addProperty("isChangesCommitted", true);
                    kept.put(serverId, h);
                }
                if (h.has("bookId")) {
                    d.highlightVersions.merge(String.valueOf(h.get("bookId").getAsInt()), 1, Integer::sum);
                }
                serverIds.addProperty(String.valueOf(h.get("id").getAsInt()), serverId);
            }
        }
        JsonObject out = ok("");
        out.add("serverIds", serverIds);
        return Reply.json(out);
    }

    /** A book's PDF highlights, with its highlight version. */
    private Reply pullPdfHighlights(Exchange ex) {
        User u = user(ex);
        String bookId = ex.param("bookId");
        UserData d = data(u);
        JsonArray list = new JsonArray();
        d.pdfHighlights.values().stream()
                .filter(h -> h.has("bookId") && String.valueOf(h.get("bookId").getAsInt()).equals(bookId))
                .forEach(list::add);
        JsonObject out = ok("");
        out.add("highlights", list);
        out.addProperty("highlightVersionNumber", String.valueOf(d.highlightVersions.getOrDefault(bookId, 0)));
        return Reply.json(out);
    }

    /** Keeps the user's reading events; answers with the server id of each, by the device's id. */
    private Reply readingEvents(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        JsonObject serverIds = new JsonObject();
        if (body.has("events") && body.get("events").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("events")) {
                data(u).readingEvents.add(e.getAsJsonObject());
                serverIds.addProperty(String.valueOf(e.getAsJsonObject().get("id").getAsInt()), data(u).readingEvents.size());
            }
        }
        JsonObject out = ok("");
        out.add("serverIds", serverIds);
        return Reply.json(out);
    }

    // ---- ratings, comments, feedback ----

    /** {itemId (the book), rating (1-5), data?}: the user's rating of the book, replacing an earlier one. */
    private Reply rate(Exchange ex) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        Book b = book(Http.required(Http.str(body, "itemId"), "itemId"));
        float rating = body.has("rating") ? body.get("rating").getAsFloat() : 0;
        if (rating < 1 || rating > 5) {
            throw ApiException.validation(List.of("The rating must be from 1 to 5."));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", data(u).accountId * 1_000_000 + b.identifier);
        r.addProperty("bookId", b.identifier);
        r.addProperty("userId", data(u).accountId);
        r.addProperty("rating", rating);
        if (body.has("data") && body.get("data").isJsonArray() && body.getAsJsonArray("data").size() > 0) {
            r.addProperty("text", body.getAsJsonArray("data").get(0).getAsString());
        }
        r.addProperty("date", System.currentTimeMillis());
        data(u).ratings.put(b.identifier, r);
        return Reply.json(ok("Your rating was saved."));
    }

    /**
     * Ratings with text, newest first, COMMENT_PAGE at a time from offset: the user's own (no
     * filter), another account's (ownerId) or a book's (targetId).
     */
    private Reply comments(Exchange ex) {
        User u = user(ex);
        String owner = ex.query("ownerId");
        String target = ex.query("targetId");
        List<JsonObject> all = new ArrayList<>();
        for (UserData d : store.v10Users.values()) {
            d.ratings.values().stream().filter(r -> r.has("text")).forEach(all::add);
        }
        int self = data(u).accountId;
        List<JsonObject> chosen = all.stream()
                .filter(r -> owner != null ? String.valueOf(r.get("userId").getAsInt()).equals(owner)
                        : target != null ? String.valueOf(r.get("bookId").getAsInt()).equals(target)
                        : r.get("userId").getAsInt() == self)
                .sorted((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()))
                .toList();
        int offset = ex.queryInt("offset", 0);
        JsonArray events = new JsonArray();
        chosen.stream().skip(offset).limit(COMMENT_PAGE).forEach(r -> events.add(withVotes(r)));
        JsonObject out = ok("");
        out.add("events", events);
        out.addProperty("hasMore", offset + COMMENT_PAGE < chosen.size());
        out.addProperty("versionNo", String.valueOf(chosen.size()));
        return Reply.json(out);
    }

    /** Feedback, suggestions and messages: kept with the sender, as api/contacts keeps version 3.7's. */
    private Reply keepMessage(Exchange ex, String kind) throws IOException {
        User u = user(ex);
        JsonObject body = ex.json();
        body.remove("session");
        if (body.entrySet().stream().allMatch(e -> e.getValue().isJsonNull()
                || (e.getValue().isJsonPrimitive() && e.getValue().getAsString().isBlank()))) {
            throw ApiException.validation(List.of("The message is empty."));
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", u.id);
        record.addProperty("kind", kind);
        record.addProperty("receivedAt", System.currentTimeMillis());
        record.add("fields", body);
        store.contacts.add(record);
        return Reply.json(ok("Thank you, your message was received."));
    }

    /** The update text of the app settings when the app is below minVersionCode, else nothing. */
    private Reply checkUpdates(Exchange ex) {
        JsonElement min = store.appSettings.get("minVersionCode");
        String version = ex.header("App-Version");
        boolean old = min != null && version != null && !version.isBlank()
                && Integer.parseInt(version.trim()) < Integer.parseInt(min.getAsString());
        JsonElement text = store.appSettings.get("updateText");
        return Reply.json(ok(old && text != null ? text.getAsString() : ""));
    }

    /** A comment with its like and dislike counts. */
    private JsonObject withVotes(JsonObject rating) {
        JsonObject out = rating.deepCopy();
        int id = rating.get("id").getAsInt();
        out.addProperty("likeCount", store.v10Users.values().stream().filter(d -> "like".equals(d.votes.get(id))).count());
        out.addProperty("dislikeCount", store.v10Users.values().stream().filter(d -> "dislike".equals(d.votes.get(id))).count());
        return out;
    }

    /** Deletes the user's own comment (the text of their rating; the rating stays). */
    private Reply deleteComment(Exchange ex) {
        User u = user(ex);
        int id = Integer.parseInt(ex.param("id"));
        JsonObject rating = data(u).ratings.values().stream()
                .filter(r -> r.get("id").getAsInt() == id && r.has("text")).findFirst()
                .orElseThrow(() -> ApiException.notFound("No comment " + id + " of yours."));
        rating.remove("text");
        return Reply.json(ok("Your comment was deleted."));
    }

    /** like, dislike or none: the user's vote on a comment, replacing the earlier one. */
    private Reply vote(Exchange ex) {
        User u = user(ex);
        int id = Integer.parseInt(ex.param("id"));
        boolean exists = store.v10Users.values().stream().anyMatch(d -> d.ratings.values().stream()
                .anyMatch(r -> r.get("id").getAsInt() == id && r.has("text")));
        if (!exists) {
            throw ApiException.notFound("No comment " + id + ".");
        }
        String vote = ex.param("vote");
        switch (vote) {
            case "like", "dislike" -> data(u).votes.put(id, vote);
            case "none" -> data(u).votes.remove(id);
            default -> throw ApiException.badRequest("A vote is like, dislike or none.");
        }
        return Reply.json(ok(""));
    }

    /** ?follow=true|false: follows, or stops following, what value names under property. */
    private Reply follow(Exchange ex) {
        User u = user(ex);
        String key = ex.param("property") + ":" + ex.param("value");
        boolean follow = Boolean.parseBoolean(ex.query("follow"));
        if (follow) {
            data(u).follows.add(key);
        } else {
            data(u).follows.remove(key);
        }
        return Reply.json(ok(follow ? "Followed." : "Unfollowed."));
    }

    /**
     * {libraryVersion}: the library's books changed after that version ("" or none: all of them),
     * the ids of the books that left it since, and the version now.
     */
    private Reply syncLibrary(Exchange ex) throws IOException {
        User u = user(ex);
        String since = Http.str(ex.json(), "libraryVersion");
        long version;
        try {
            version = since == null ? -1 : Long.parseLong(since);
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("libraryVersion must be a number.");
        }
        JsonArray books = new JsonArray();
        for (Entry e : u.library.values()) {
            Book b = store.books.get(e.bookKey);
            if (b != null && e.version > version) {
                books.add(bookJson(b, u, ex.baseUrl()));
            }
        }
        JsonArray removed = new JsonArray();
        data(u).removed.forEach((id, at) -> {
            if (at > version) {
                removed.add(id);
            }
        });
        JsonObject out = ok("");
        out.add("books", books);
        out.add("removedBookIds", removed);
        out.addProperty("libraryVersion", String.valueOf(store.changeset()));
        return Reply.json(out);
    }

    // ---- avatars, store pages, book lists, search ----

    /** The avatars the app settings offer ("avatars": their names), each with its picture's address. */
    private Reply avatars(Exchange ex) {
        JsonArray list = new JsonArray();
        JsonElement names = store.appSettings.get("avatars");
        if (names != null && names.isJsonArray()) {
            int id = 1;
            for (JsonElement name : names.getAsJsonArray()) {
                JsonObject a = new JsonObject();
                a.addProperty("id", id++);
                a.addProperty("imageUrl", ex.baseUrl() + "media/avatars/" + name.getAsString() + ".png");
                list.add(a);
            }
        }
        JsonObject out = ok("");
        out.add("avatars", list);
        return Reply.json(out);
    }

    private Reply avatarImage(Exchange ex) {
        String file = ex.param("file");
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        return ex2 -> {
            ex2.raw.getResponseHeaders().set("Content-Type", "image/png");
            ex2.sendBytes(200, Media.cover("avatar-" + name));
        };
    }

    /**
     * A store page: a cell per genre of the catalogue, whose items lead to their genre's book list;
     * page 0 (the subscription page) also lists the app settings' "subscriptionPlans"
     * ({id, title, productId}) in a cell of listType 18, each item leading to its purchase.
     */
    private Reply storePage(Exchange ex) {
        JsonArray items = new JsonArray();
        if ("0".equals(ex.param("pageType"))) {
            JsonElement plans = store.appSettings.get("subscriptionPlans");
            if (plans != null && plans.isJsonArray() && plans.getAsJsonArray().size() > 0) {
                JsonArray planItems = new JsonArray();
                for (JsonElement e : plans.getAsJsonArray()) {
                    JsonObject plan = e.getAsJsonObject();
                    JsonObject purchase = new JsonObject();
                    purchase.addProperty("value", 1);
                    purchase.addProperty("id", plan.get("id").getAsInt());
                    purchase.add("productId", plan.get("productId"));
                    JsonObject destination = new JsonObject();
                    destination.addProperty("type", 10);
                    destination.add("purchaseItem", purchase);
                    planItems.add(genericItem(plan.get("title").getAsString(), destination));
                }
                items.add(cell(18, "Subscription plans", planItems));
            }
        }
        Map<Integer, JsonArray> genres = new LinkedHashMap<>();
        Map<Integer, String> titles = new LinkedHashMap<>();
        for (Book b : store.books.values()) {
            if (b.genreIdentifier == null) {
                continue;
            }
            titles.putIfAbsent(b.genreIdentifier, b.genreTitle);
            JsonObject destination = new JsonObject();
            destination.addProperty("type", 2);
            destination.addProperty("pageTitle", b.genreTitle);
            JsonObject filters = new JsonObject();
            filters.addProperty("refId", String.valueOf(b.genreIdentifier));
            destination.add("filters", filters);
            genres.computeIfAbsent(b.genreIdentifier, g -> new JsonArray()).add(genericItem(b.title, destination));
        }
        genres.forEach((genre, list) -> items.add(cell(1, titles.get(genre), list)));
        JsonObject out = ok("");
        out.add("items", items);
        return Reply.json(out);
    }

    private static JsonObject genericItem(String title, JsonObject destination) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.add("destination", destination);
        return item;
    }

    private static JsonObject cell(int listType, String title, JsonArray items) {
        JsonObject generic = new JsonObject();
        generic.add("items", items);
        JsonObject cells = new JsonObject();
        cells.addProperty("listType", listType);
        cells.addProperty("title", title);
        cells.add("genericData", generic);
        JsonObject cell = new JsonObject();
        cell.add("cellsData", cells);
        return cell;
    }

    /**
     * ?refId (a genre; none: the whole catalogue) &amp;order (1: by title, else as the catalogue
     * lists them) &amp;offset: BOOK_PAGE books from offset.
     */
    private Reply bookList(Exchange ex) {
        String refId = ex.query("refId");
        List<Book> chosen = store.books.values().stream()
                .filter(b -> refId == null || refId.isBlank() || String.valueOf(b.genreIdentifier).equals(refId.trim()))
                .sorted(ex.queryInt("order", 0) == 1 ? (a, b) -> a.title.compareToIgnoreCase(b.title) : (a, b) -> 0)
                .toList();
        return bookPage(ex, chosen, ex.queryInt("offset", 0), BOOK_PAGE);
    }

    /** ?q&amp;size: the books whose title or an author's name holds q (case aside). */
    private Reply search(Exchange ex) {
        String q = Http.required(ex.query("q"), "q").trim().toLowerCase();
        List<Book> found = store.books.values().stream()
                .filter(b -> b.title.toLowerCase().contains(q)
                        || b.authors.stream().anyMatch(p -> p.fullName().toLowerCase().contains(q)))
                .toList();
        return bookPage(ex, found, 0, ex.queryInt("size", BOOK_PAGE));
    }

    private Reply bookPage(Exchange ex, List<Book> books, int offset, int size) {
        User u = optionalUser(ex);
        JsonArray page = new JsonArray();
        books.stream().skip(offset).limit(size).forEach(b -> page.add(bookJson(b, u, ex.baseUrl())));
        JsonObject out = ok("");
        out.add("books", page);
        out.addProperty("hasMore", offset + size < books.size());
        return Reply.json(out);
    }

    // ---- invitations ----

    /** ?offset: COMMENT_PAGE of the user's invitation prizes from offset, with how many there are. */
    private Reply invitations(Exchange ex) {
        List<JsonObject> all = data(user(ex)).invitations;
        int offset = ex.queryInt("offset", 0);
        JsonArray page = new JsonArray();
        all.stream().skip(offset).limit(COMMENT_PAGE).forEach(page::add);
        JsonObject out = ok("");
        out.add("prizes", page);
        out.addProperty("hasMore", offset + COMMENT_PAGE < all.size());
        out.addProperty("nextOffset", String.valueOf(offset + COMMENT_PAGE));
        out.addProperty("totalPrizeCount", all.size());
        return Reply.json(out);
    }

    /** {id}: the user takes an activation prize; a prize taken already is refused. */
    private Reply activateInvitation(Exchange ex) throws IOException {
        User u = user(ex);
        int id = ex.json().get("id").getAsInt();
        JsonObject prize = data(u).invitations.stream().filter(p -> p.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> ApiException.notFound("No invitation " + id + "."));
        if (prize.get("used").getAsBoolean()) {
            throw ApiException.badRequest("This invitation was used already.");
        }
        prize.addProperty("used", true);
        return Reply.json(ok("The invitation was activated."));
    }

    /** Admin: {user, type (1 coupon, 2 activation, else an update), title, coupon?, activationTitle?}: a prize for the user. */
    private Reply adminInvitation(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        UserData d = data(store.requireUser(Http.str(body, "user")));
        JsonObject prize = new JsonObject();
        prize.addProperty("id", d.nextId++);
        prize.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 0);
        prize.addProperty("title", Http.required(Http.str(body, "title"), "title"));
        prize.addProperty("coupon", Http.str(body, "coupon"));
        prize.addProperty("activationTitle", Http.str(body, "activationTitle"));
        prize.addProperty("used", false);
        d.invitations.add(prize);
        JsonObject out = new JsonObject();
        out.addProperty("id", prize.get("id").getAsInt());
        return Reply.json(out);
    }

    /** Admin: ?user: what version 10 keeps for the user (the last keep-update, the highlights, reading events, orders). */
    private Reply adminUser(Exchange ex) {
        UserData d = data(store.requireUser(Http.required(ex.query("user"), "user")));
        JsonObject out = new JsonObject();
        out.addProperty("keepUpdates", d.keepUpdates);
        out.addProperty("lastSyncType", d.lastSyncType);
        out.addProperty("deviceToken", d.deviceToken);
        out.addProperty("highlights", d.highlights.size());
        out.addProperty("pdfHighlights", d.pdfHighlights.size());
        out.addProperty("readingEvents", d.readingEvents.size());
        JsonArray orders = new JsonArray();
        d.orders.forEach(orders::add);
        out.add("orders", orders);
        JsonArray genres = new JsonArray();
        d.genres.forEach(genres::add);
        out.add("genres", genres);
        return Reply.json(out);
    }

    // ---- quotes ----

    /**
     * Quotes, newest first, COMMENT_PAGE after lastId: a book's (bookId), an account's (userId),
     * or, with neither, everyone's; filterId "mine" keeps the signed-in user's, liked=true the ones
     * the signed-in user liked.
     */
    private Reply quotes(Exchange ex) {
        String bookId = ex.query("bookId");
        String userId = ex.query("userId");
        String filterId = ex.query("filterId");
        User u = optionalUser(ex);
        int self = u == null ? -1 : data(u).accountId;
        List<Quote> all = new ArrayList<>(store.v10Quotes.values());
        java.util.Collections.reverse(all);
        List<Quote> chosen = all.stream()
                .filter(q -> bookId == null || String.valueOf(q.bookId).equals(bookId))
                .filter(q -> userId == null || String.valueOf(q.accountId).equals(userId))
                .filter(q -> !"mine".equals(filterId) || q.accountId == self)
                .filter(q -> !"true".equals(ex.query("liked")) || q.likedBy.contains(self))
                .toList();
        List<Quote> page = afterCursor(chosen, ex.query("lastId"), q -> q.id);
        JsonArray list = new JsonArray();
        page.stream().limit(COMMENT_PAGE).forEach(q -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", q.id);
            o.addProperty("text", q.text);
            o.addProperty("bookTitle", q.bookTitle);
            o.addProperty("commentCount", q.comments.size());
            list.add(o);
        });
        JsonObject out = ok("");
        out.add("quotes", list);
        out.addProperty("hasMore", page.size() > COMMENT_PAGE);
        out.addProperty("lastId", list.isEmpty() ? null : list.get(list.size() - 1).getAsJsonObject().get("id").getAsString());
        JsonArray filters = new JsonArray();
        for (String[] f : new String[][]{{"", "All"}, {"mine", "Mine"}}) {
            JsonObject filter = new JsonObject();
            filter.addProperty("id", f[0]);
            filter.addProperty("title", f[1]);
            filter.addProperty("selected", f[0].equals(filterId == null ? "" : filterId));
            filters.add(filter);
        }
        out.add("filters", filters);
        out.addProperty("defaultSelectedFilterId", "");
        return Reply.json(out);
    }

    /** A quote's comments, oldest first, COMMENT_PAGE after lastId. */
    private Reply quoteComments(Exchange ex) {
        Quote q = quote(ex.param("id"));
        List<JsonObject> page = afterCursor(q.comments, ex.query("lastId"), c -> c.get("id").getAsString());
        JsonArray list = new JsonArray();
        page.stream().limit(COMMENT_PAGE).forEach(list::add);
        JsonObject out = ok("");
        out.add("comments", list);
        out.addProperty("hasMore", page.size() > COMMENT_PAGE);
        out.addProperty("lastId", list.isEmpty() ? null : list.get(list.size() - 1).getAsJsonObject().get("id").getAsString());
        return Reply.json(out);
    }

    /** {session, text}: the user's comment on the quote, answered as kept. */
    private Reply sendQuoteComment(Exchange ex) throws IOException {
        User u = user(ex);
        Quote q = quote(ex.param("id"));
        String text = Http.required(Http.str(ex.json(), "text"), "text").trim();
        if (text.isEmpty()) {
            throw ApiException.validation(List.of("The comment is empty."));
        }
        UserData d = data(u);
        JsonObject c = new JsonObject();
        c.addProperty("id", d.nextId++ + d.accountId * 1_000_000);
        c.addProperty("accountId", d.accountId);
        c.addProperty("nickname", account(u).get("nickname").getAsString());
        c.addProperty("bookId", q.bookId);
        c.addProperty("bookName", q.bookTitle);
        c.addProperty("comment", text);
        c.addProperty("creationDate", java.time.Instant.now().toString());
        q.comments.add(c);
        JsonObject out = ok("Your comment was sent.");
        out.add("comment", c);
        return Reply.json(out);
    }

    /** ?bookId, {session, text}: the user's quote from the book, kept; the answer's message is the quote's id. */
    private Reply sendQuote(Exchange ex) throws IOException {
        User u = user(ex);
        Book b = book(Http.required(ex.query("bookId"), "bookId"));
        String text = Http.required(Http.str(ex.json(), "text"), "text").trim();
        if (text.isEmpty()) {
            throw ApiException.validation(List.of("The quote is empty."));
        }
        return Reply.json(ok(keepQuote(u, b, text)));
    }

    /** Admin: {user, bookId, text} keeps a quote the user took from the book. */
    private Reply adminQuote(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        User u = store.requireUser(Http.str(body, "user"));
        Book b = book(Http.required(Http.str(body, "bookId"), "bookId"));
        JsonObject out = new JsonObject();
        out.addProperty("id", keepQuote(u, b, Http.required(Http.str(body, "text"), "text")));
        return Reply.json(out);
    }

    private String keepQuote(User u, Book b, String text) {
        String id = Tokens.randomToken();
        store.v10Quotes.put(id, new Quote(id, data(u).accountId, b.identifier, b.title, text));
        return id;
    }

    /** Admin: {user, text}: the user likes the quotes with this text (the app has no way to like one). */
    private Reply adminLikeQuote(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        int account = data(store.requireUser(Http.str(body, "user"))).accountId;
        String text = Http.required(Http.str(body, "text"), "text");
        store.v10Quotes.values().stream().filter(q -> q.text.equals(text)).forEach(q -> q.likedBy.add(account));
        return Reply.noContent();
    }

    private Quote quote(String id) {
        Quote q = store.v10Quotes.get(id);
        if (q == null) {
            throw ApiException.notFound("No quote " + id + ".");
        }
        return q;
    }

    /** The items after the one whose id is lastId (all of them when lastId is none or unknown). */
    private static <T> List<T> afterCursor(List<T> items, String lastId, java.util.function.Function<T, String> id) {
        if (lastId == null || lastId.isBlank()) {
            return items;
        }
        for (int i = 0; i < items.size(); i++) {
            if (id.apply(items.get(i)).equals(lastId)) {
                return items.subList(i + 1, items.size());
            }
        }
        return items;
    }

    // ---- helpers ----

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private Book book(String id) {
        Book b = store.findBook(id);
        if (b == null) {
            throw ApiException.notFound("No book " + id + ".");
        }
        return b;
    }

    private UserData data(User u) {
        return store.v10Users.computeIfAbsent(u.id, id -> new UserData(store.v10Users.size() + 1));
    }

    /** The session of the request: the "session" query parameter, the Session header or the body's "session". */
    private static String session(Exchange ex) throws IOException {
        String s = ex.query("session");
        if (s == null || s.isBlank()) {
            s = ex.header("Session");
        }
        if ((s == null || s.isBlank()) && ex.body().length > 0) {
            try {
                s = Http.str(ex.json(), "session");
            } catch (ApiException notJson) {
                s = null;
            }
        }
        return s == null || s.isBlank() ? null : s.trim();
    }

    private User user(Exchange ex) {
        User u = optionalUser(ex);
        if (u == null) {
            throw ApiException.unauthorized("Sign in first.");
        }
        return u;
    }

    private User optionalUser(Exchange ex) {
        try {
            String s = session(ex);
            String id = s == null ? null : store.v10Sessions.get(s);
            return id == null ? null : store.users.get(id);
        } catch (IOException e) {
            return null;
        }
    }
}
