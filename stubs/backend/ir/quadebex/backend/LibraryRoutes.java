// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the www API (settings, feedback, library, wishlist, search, subscription,
// streams and chapter files).
package ir.quadebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Reply;
import ir.quadebex.backend.Store.Book;
import ir.quadebex.backend.Store.Chapter;
import ir.quadebex.backend.Store.Entry;
import ir.quadebex.backend.Store.User;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Every route whose Retrofit method carries an Authorization header needs a valid, unexpired
 * Bearer access token (else 401); api/settings/app and the media URLs handed out in stream replies
 * do not.
 */
final class LibraryRoutes {

    private static final int PAGE = 10;
    private static final int HISTORY_KEPT = 50;

    private final Store store;
    private final Tokens tokens;

    LibraryRoutes(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    void register(BackendServer.Router r) {
        r.on("POST", "api/settings/app", this::settings);
        r.on("POST", "api/contacts", this::contact);
        r.on("POST", "api/library/full", this::full);
        r.on("POST", "api/library/single-item/{id}", this::singleItem);
        r.on("POST", "api/library/summary", ex -> summary(ex, libraryItems(user(ex))));
        r.on("POST", "api/library/all/{genre}", ex -> all(ex, libraryItems(user(ex))));
        r.on("POST", "api/library/search", this::search);
        r.on("POST", "api/library/search-history", this::searchHistory);
        r.on("POST", "api/library/archive/{id}", this::archive);
        r.on("POST", "api/library/remove/{id}", this::remove);
        r.on("POST", "api/library/mark-offline", ex -> mark(ex, true));
        r.on("POST", "api/library/mark-online", ex -> mark(ex, false));
        r.on("POST", "api/wishlist/summary", ex -> summary(ex, wishlistItems(user(ex))));
        r.on("POST", "api/wishlist/all/{genre}", ex -> all(ex, wishlistItems(user(ex))));
        r.on("POST", "api/wishlist/remove", this::removeWishlist);
        r.on("POST", "api/content-sync/changeset/{version}/latest-sync", this::sync);
        r.on("POST", "api/subscription/active-status", this::activeStatus);
        r.on("POST", "api/subscription/can-make-offline", this::canMakeOffline);
        r.on("POST", "api/subscription/consume-offline/{id}", this::consumeOffline);
        r.on("GET", "api/stream/playlist/{chapterId}", this::playlist);
        r.on("GET", "api/stream/sample/{id}", this::sample);
        r.on("GET", "api/chapter-files/{chapterId}", this::chapterFile);
        r.on("GET", "media/stream/{ticket}/{file}", this::streamFile);
        r.on("GET", "media/covers/{file}", this::cover);
    }

    /** A book as listed for one user: with its library entry (null when only wished for). */
    private record Item(Book book, Entry entry, long addedAt) {
    }

    // ---- settings and feedback ----

    /**
     * AppSettings. Defaults below, overridden key by key by the seed's "appSettings". Streaming
     * (HLS) is off because the served audio is WAV: the app then plays downloadUrl directly.
     */
    private Reply settings(Exchange ex) {
        JsonObject s = defaultSettings(ex.baseUrl());
        store.appSettings.entrySet().forEach(e -> s.add(e.getKey(), e.getValue()));
        try {
            s.addProperty("userId", user(ex).id);
        } catch (ApiException notSignedIn) {
            // settings are public; userId only when a valid token came along
        }
        return Reply.json(s);
    }

    private static JsonObject defaultSettings(String base) {
        JsonObject s = new JsonObject();
        s.addProperty("storage", 0);
        JsonArray tabs = new JsonArray();
        String[][] tabList = {{"shop", "Shop", "webview/"}, {"categories", "Categories", "webview/categories"},
                {"library", "Library", ""}, {"profile", "Profile", "webview/profile"}};
        for (int i = 0; i < tabList.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("displayOrder", i + 1);
            t.addProperty("tabKey", tabList[i][0]);
            t.addProperty("title", tabList[i][1]);
            t.addProperty("visible", true);
            t.addProperty("webviewUrl", base + tabList[i][2]);
            tabs.add(t);
        }
        s.add("tabs", tabs);
        JsonObject firebase = new JsonObject();
        firebase.addProperty("analyticsEnabled", false);
        firebase.addProperty("pushNotificationEnabled", false);
        firebase.addProperty("inAppMessageEnabled", false);
        JsonObject appMetrica = new JsonObject();
        appMetrica.addProperty("analyticsEnabled", false);
        appMetrica.addProperty("pushNotificationEnabled", false);
        JsonObject streaming = new JsonObject();
        streaming.addProperty("streamingEnabled", false);
        JsonObject provider = new JsonObject();
        provider.add("firebase", firebase);
        provider.add("appMetrica", appMetrica);
        provider.add("streaming", streaming);
        s.add("providerConfig", provider);
        s.addProperty("minVersionCode", "1");
        s.addProperty("updateText", "");
        s.addProperty("downloadLink", "");
        s.addProperty("downloadUrl", "");
        s.addProperty("criticality", 0);
        s.addProperty("webViewVersion", "1");
        JsonObject premium = new JsonObject();
        premium.addProperty("targetRoute", "");
        premium.addProperty("targetTab", "shop");
        premium.addProperty("enabled", false);
        JsonObject shop = new JsonObject();
        shop.add("premiumConfig", premium);
        s.add("shopConfig", shop);
        return s;
    }

    /** api/contacts: a feedback form (any fields, at least one filled in), kept with the sender. */
    private Reply contact(Exchange ex) throws IOException {
        User u = user(ex);
        Map<String, String> form = ex.form();
        if (form.values().stream().allMatch(String::isBlank)) {
            throw ApiException.validation(List.of("The feedback form is empty."));
        }
        JsonObject fields = new JsonObject();
        form.forEach(fields::addProperty);
        JsonObject record = new JsonObject();
        record.addProperty("userId", u.id);
        record.addProperty("receivedAt", now());
        record.add("fields", fields);
        store.contacts.add(record);
        return Reply.noContent();
    }

    // ---- library lists ----

    /** api/library/full: every book in the user's library, in full. */
    private Reply full(Exchange ex) {
        User u = user(ex);
        JsonArray out = new JsonArray();
        order(libraryItems(u), null).forEach(it -> out.add(bookJson(it, u, ex.baseUrl())));
        return Reply.json(out);
    }

    /** One book of the user's library (or wishlist), by audioBookId or identifier. */
    private Reply singleItem(Exchange ex) {
        User u = user(ex);
        Book b = store.requireBook(ex.param("id"));
        Entry e = store.entry(u, b);
        Long wished = u.wishlist.get(Store.key(b.audioBookId));
        if (e == null && wished == null) {
            throw ApiException.notFound("This audiobook is not in your library.");
        }
        return Reply.json(bookJson(new Item(b, e, e != null ? e.addedAt : wished), u, ex.baseUrl()));
    }

    /** Summary: the books grouped by genre (Division), at most $top per genre, in $orderby order. */
    private Reply summary(Exchange ex, List<Item> items) {
        User u = user(ex);
        int top = ex.queryInt("$top", PAGE);
        Map<Integer, JsonObject> divisions = new LinkedHashMap<>();
        for (Item it : order(items, ex.query("$orderby"))) {
            JsonObject d = divisions.computeIfAbsent(it.book().genreIdentifier, g -> division(it.book()));
            JsonArray books = d.getAsJsonArray("items");
            if (books.size() < top) {
                books.add(bookJson(it, u, ex.baseUrl()));
            }
        }
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        divisions.values().forEach(list::add);
        out.add("items", list);
        out.addProperty("count", items.size());
        return Reply.json(out);
    }

    private static JsonObject division(Book b) {
        JsonObject d = new JsonObject();
        d.add("items", new JsonArray());
        d.addProperty("genreIdentifier", String.valueOf(b.genreIdentifier));
        d.addProperty("genreDisplayTitle", b.genreTitle);
        return d;
    }

    /** Full list of one genre ("null", "0", "all" or empty: every genre), paged by $skip/$top. */
    private Reply all(Exchange ex, List<Item> items) {
        User u = user(ex);
        String genre = ex.param("genre").trim();
        boolean every = genre.isEmpty() || genre.equals("null") || genre.equals("0") || genre.equalsIgnoreCase("all");
        Predicate<Item> inGenre = it -> every || genre.equals(String.valueOf(it.book().genreIdentifier));
        List<Item> chosen = order(items.stream().filter(inGenre).toList(), ex.query("$orderby"));
        return Reply.json(page(chosen, ex, u));
    }

    /** api/library/search: the user's library books matching keyword, paged; the keyword is kept in the history. */
    private Reply search(Exchange ex) {
        User u = user(ex);
        String keyword = ex.query("keyword");
        keyword = keyword == null || keyword.equals("null") ? "" : keyword.trim();
        if (!keyword.isEmpty()) {
            String k = keyword;
            u.searchHistory.removeIf(h -> h.equalsIgnoreCase(k));
            u.searchHistory.addFirst(keyword);
            while (u.searchHistory.size() > HISTORY_KEPT) {
                u.searchHistory.removeLast();
            }
        }
        String needle = keyword.toLowerCase(Locale.ROOT);
        List<Item> found = order(libraryItems(u).stream().filter(it -> matches(it.book(), needle)).toList(),
                ex.query("$orderby") != null ? ex.query("$orderby") : "Title");
        return Reply.json(page(found, ex, u));
    }

    private static boolean matches(Book b, String needle) {
        List<String> words = new ArrayList<>(List.of(nz(b.title), nz(b.genreTitle)));
        b.authors.forEach(p -> words.add(p.fullName()));
        b.narrators.forEach(p -> words.add(p.fullName()));
        return words.stream().anyMatch(w -> w.toLowerCase(Locale.ROOT).contains(needle));
    }

    private Reply searchHistory(Exchange ex) {
        User u = user(ex);
        JsonArray items = new JsonArray();
        u.searchHistory.stream().limit(ex.queryInt("$top", 5)).forEach(items::add);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("count", u.searchHistory.size());
        return Reply.json(out);
    }

    /** FullListAudioBooks: {items} after $skip, at most $top. */
    private JsonObject page(List<Item> items, Exchange ex, User u) {
        int skip = ex.queryInt("$skip", 0);
        int top = ex.queryInt("$top", PAGE);
        JsonArray out = new JsonArray();
        items.stream().skip(skip).limit(top).forEach(it -> out.add(bookJson(it, u, ex.baseUrl())));
        JsonObject o = new JsonObject();
        o.add("items", out);
        return o;
    }

    /**
     * $orderby: CreateDate, LastListening, Title, Author or Narrator, optionally followed by desc.
     * The app names "CreateDate desc" OLDEST (KeyClass), so CreateDate alone lists the newest
     * first, as does LastListening; desc reverses. The names sort A to Z.
     */
    private static List<Item> order(List<Item> items, String orderBy) {
        String[] spec = (orderBy == null || orderBy.isBlank() || orderBy.equals("null") ? "CreateDate" : orderBy.trim()).split("\\s+");
        Comparator<Item> c = switch (spec[0].toLowerCase(Locale.ROOT)) {
            case "title" -> byText(it -> it.book().title);
            case "author" -> byText(it -> firstName(it.book().authors));
            case "narrator" -> byText(it -> firstName(it.book().narrators));
            case "lastlistening" -> Comparator.comparingLong((Item it) -> it.entry() == null ? 0 : it.entry().lastListening).reversed();
            default -> Comparator.comparingLong(Item::addedAt).reversed();
        };
        if (spec.length > 1 && spec[1].equalsIgnoreCase("desc")) {
            c = c.reversed();
        }
        List<Item> sorted = new ArrayList<>(items);
        sorted.sort(c.thenComparing(it -> it.book().identifier));
        return sorted;
    }

    private static Comparator<Item> byText(Function<Item, String> f) {
        return Comparator.comparing(it -> nz(f.apply(it)), String.CASE_INSENSITIVE_ORDER);
    }

    private static String firstName(List<Store.Person> people) {
        return people.isEmpty() ? "" : nz(people.get(0).lastName) + " " + nz(people.get(0).firstName);
    }

    private List<Item> libraryItems(User u) {
        List<Item> out = new ArrayList<>();
        for (Entry e : u.library.values()) {
            Book b = store.books.get(e.bookKey);
            if (b != null && !e.archived) {
                out.add(new Item(b, e, e.addedAt));
            }
        }
        return out;
    }

    private List<Item> wishlistItems(User u) {
        List<Item> out = new ArrayList<>();
        u.wishlist.forEach((key, addedAt) -> {
            Book b = store.books.get(key);
            if (b != null) {
                out.add(new Item(b, store.entry(u, b), addedAt));
            }
        });
        return out;
    }

    // ---- library changes ----

    private Reply archive(Exchange ex) {
        User u = user(ex);
        Entry e = requireEntry(u, store.requireBook(ex.param("id")));
        e.archived = true;
        e.offline = false;
        e.version = store.bump();
        return Reply.noContent();
    }

    /** Removes a subscription book from the library; purchased books can only be archived. */
    private Reply remove(Exchange ex) {
        User u = user(ex);
        Book b = store.requireBook(ex.param("id"));
        requireEntry(u, b);
        if (!b.subscription) {
            throw ApiException.badRequest("Only subscription audiobooks can be removed; archive purchased ones instead.");
        }
        u.library.remove(Store.key(b.audioBookId));
        store.bump();
        return Reply.noContent();
    }

    /**
     * mark-offline / mark-online: {AudioBooksId: [...]}, every id in the user's library. A
     * subscription book made offline under an active subscription may be played until it ends.
     */
    private Reply mark(Exchange ex, boolean offline) throws IOException {
        User u = user(ex);
        JsonElement ids = ex.json().get("AudioBooksId");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            throw ApiException.validation(List.of("AudioBooksId must list at least one audiobook."));
        }
        List<Entry> entries = new ArrayList<>();
        List<String> problems = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            String bookId = id.isJsonPrimitive() ? id.getAsString() : String.valueOf(id);
            Book b = store.findBook(bookId);
            Entry e = b == null ? null : store.entry(u, b);
            if (e == null) {
                problems.add("Audiobook " + bookId + " is not in your library.");
            } else {
                entries.add(e);
            }
        }
        if (!problems.isEmpty()) {
            throw ApiException.validation(problems);
        }
        for (Entry e : entries) {
            e.offline = offline;
            if (offline && store.books.get(e.bookKey).subscription && u.subscriptionActive()) {
                e.expirationDate = u.subscriptionEnd.format(Store.DATE);
            }
            e.version = store.bump();
        }
        return Reply.noContent();
    }

    private Reply removeWishlist(Exchange ex) throws IOException {
        User u = user(ex);
        String id = Http.required(Http.str(ex.json(), "audiobookId"), "audiobookId");
        Book b = store.findBook(id);
        if (b == null || u.wishlist.remove(Store.key(b.audioBookId)) == null) {
            throw ApiException.notFound("This audiobook is not in your wishlist.");
        }
        return Reply.noContent();
    }

    /** SyncAudioBook: the current changeset version and the library books changed after {version}. */
    private Reply sync(Exchange ex) {
        User u = user(ex);
        long since;
        try {
            since = Long.parseLong(ex.param("version"));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("The changeset version must be a number.");
        }
        JsonArray changed = new JsonArray();
        for (Item it : order(libraryItems(u), null)) {
            if (Math.max(it.entry().version, it.book().version) > since) {
                changed.add(bookJson(it, u, ex.baseUrl()));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("metadataChangesetVersion", store.changeset());
        out.add("purchasedAudioBooksDTO", changed);
        return Reply.json(out);
    }

    // ---- subscription ----

    private Reply activeStatus(Exchange ex) {
        User u = user(ex);
        JsonObject out = new JsonObject();
        out.addProperty("endDate", u.subscriptionEnd == null ? null : u.subscriptionEnd.format(Store.DATE));
        out.addProperty("isActive", u.subscriptionActive());
        return Reply.json(out);
    }

    /** 200 when the user's subscription is active (subscription books may be downloaded), else 403. */
    private Reply canMakeOffline(Exchange ex) {
        requireSubscription(user(ex));
        return Reply.noContent();
    }

    /** Records that a downloaded subscription book was played; it stays playable until the subscription ends. */
    private Reply consumeOffline(Exchange ex) {
        User u = user(ex);
        Book b = store.requireBook(ex.param("id"));
        Entry e = requireEntry(u, b);
        if (!b.subscription) {
            throw ApiException.badRequest("This is not a subscription audiobook.");
        }
        requireSubscription(u);
        e.consumptions.add(now());
        e.lastListening = System.currentTimeMillis();
        e.expirationDate = u.subscriptionEnd.format(Store.DATE);
        e.version = store.bump();
        return Reply.noContent();
    }

    private static void requireSubscription(User u) {
        if (!u.subscriptionActive()) {
            throw ApiException.forbidden("Your subscription is not active.");
        }
    }

    // ---- audio ----

    /** StreamingObject for a chapter the user may listen to; both URLs point at the WAV served here. */
    private Reply playlist(Exchange ex) {
        User u = user(ex);
        String chapterId = ex.param("chapterId");
        Book b = bookOfChapter(chapterId);
        Entry e = requireListenable(u, b);
        e.lastListening = System.currentTimeMillis();
        Chapter c = store.chapter(b, chapterId);
        return Reply.json(streaming(ex, store.newTicket(u, b, c.chapterId), c.chapterId));
    }

    /** StreamingObject for a book's sample; the id is the audioBookId (the app sends it as chapter id) or a chapter id. */
    private Reply sample(Exchange ex) {
        User u = user(ex);
        String id = ex.param("id");
        Book b = store.findBook(id) != null ? store.findBook(id) : bookOfChapter(id);
        return Reply.json(streaming(ex, store.newTicket(u, b, null), b.audioBookId));
    }

    private static JsonObject streaming(Exchange ex, String ticket, String name) {
        String url = ex.baseUrl() + "media/stream/" + ticket + "/" + name + ".wav";
        JsonObject o = new JsonObject();
        o.addProperty("streamUrl", url);
        o.addProperty("downloadUrl", url);
        return o;
    }

    /** The file behind a stream ticket (no Authorization header: a media player fetches it). */
    private Reply streamFile(Exchange ex) {
        Store.Ticket t = store.tickets.get(ex.param("ticket"));
        if (t == null || t.expiresAt() < System.currentTimeMillis()) {
            throw ApiException.notFound("This stream link has expired.");
        }
        Book b = store.books.get(Store.key(t.audioBookId()));
        if (b == null) {
            throw ApiException.notFound("The audiobook is gone.");
        }
        if (t.chapterId() == null) {
            return Reply.media(b.sample, "audio/wav");
        }
        Chapter c = store.chapter(b, t.chapterId());
        if (c == null) {
            throw ApiException.notFound("The chapter is gone.");
        }
        return Reply.media(c.bytes, "audio/wav");
    }

    /** api/chapter-files/{chapterId}: the chapter's bytes for download, Range supported. */
    private Reply chapterFile(Exchange ex) {
        User u = user(ex);
        String chapterId = ex.param("chapterId");
        Book b = bookOfChapter(chapterId);
        requireListenable(u, b);
        return Reply.media(store.chapter(b, chapterId).bytes, "audio/wav");
    }

    private Reply cover(Exchange ex) {
        String file = ex.param("file");
        Book b = store.findBook(file.endsWith(".png") ? file.substring(0, file.length() - 4) : file);
        if (b == null) {
            throw ApiException.notFound("No cover " + file + ".");
        }
        return ex2 -> {
            ex2.raw.getResponseHeaders().set("Content-Type", "image/png");
            ex2.sendBytes(200, Media.cover(b.audioBookId));
        };
    }

    private Book bookOfChapter(String chapterId) {
        Book b = chapterId == null ? null : store.bookOfChapter.get(Store.key(chapterId));
        if (b == null) {
            throw ApiException.notFound("No chapter " + chapterId + ".");
        }
        return b;
    }

    /** The user's entry for a book they may hear: in their library, and for a subscription book an active subscription. */
    private Entry requireListenable(User u, Book b) {
        Entry e = store.entry(u, b);
        if (e == null) {
            throw ApiException.forbidden("This audiobook is not in your library.");
        }
        if (b.subscription) {
            requireSubscription(u);
        }
        return e;
    }

    private Entry requireEntry(User u, Book b) {
        Entry e = store.entry(u, b);
        if (e == null) {
            throw ApiException.notFound("This audiobook is not in your library.");
        }
        return e;
    }

    // ---- wire form ----

    /**
     * An AudioBook as the app reads it (library/base/AudioBook, field names as JSON keys): isOwner
     * when the book is in the user's library, and for a subscription book its SubscriptionStatus.
     * duration is "HH:mm:ss"; size is in megabytes, totalFileSize and totalBytesChapter in bytes.
     */
    private JsonObject bookJson(Item it, User u, String base) {
        Book b = it.book();
        JsonObject o = new JsonObject();
        o.addProperty("identifier", b.identifier);
        o.addProperty("audioBookId", b.audioBookId);
        o.addProperty("title", b.title);
        o.addProperty("genreIdentifier", b.genreIdentifier);
        o.addProperty("genreTitle", b.genreTitle);
        o.addProperty("score", b.score);
        o.addProperty("duration", hms(b.totalSeconds()));
        o.addProperty("size", Math.round(b.totalBytes() / 1048576.0 * 100) / 100.0);
        o.addProperty("totalFileSize", b.totalBytes());
        o.addProperty("thumblImageURl", base + "media/covers/" + b.audioBookId + ".png");
        o.addProperty("isOwner", it.entry() != null);
        o.add("authors", people(b.authors));
        o.add("narrators", people(b.narrators));
        JsonArray chapters = new JsonArray();
        for (int i = 0; i < b.chapters.size(); i++) {
            Chapter c = b.chapters.get(i);
            JsonObject co = new JsonObject();
            co.addProperty("bookId", b.identifier);
            co.addProperty("chapterId", c.chapterId);
            co.addProperty("order", i);
            co.addProperty("title", c.title);
            co.addProperty("checksum", c.md5);
            co.addProperty("duration", hms(c.seconds));
            co.addProperty("totalBytesChapter", c.bytes.length);
            chapters.add(co);
        }
        o.add("chapters", chapters);
        if (b.subscription) {
            JsonObject s = new JsonObject();
            s.addProperty("isSubscriptionConsumption", true);
            s.addProperty("isExpired", !u.subscriptionActive());
            s.addProperty("expirationDate", it.entry() == null ? null : it.entry().expirationDate);
            o.add("subscriptionStatus", s);
        }
        return o;
    }

    private static JsonArray people(List<Store.Person> people) {
        JsonArray a = new JsonArray();
        for (Store.Person p : people) {
            JsonObject o = new JsonObject();
            o.addProperty("artistId", p.artistId);
            o.addProperty("firstName", p.firstName);
            o.addProperty("lastName", p.lastName);
            a.add(o);
        }
        return a;
    }

    private static String hms(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(Store.DATE);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private User user(Exchange ex) {
        return store.authenticate(tokens, ex.header("Authorization"));
    }
}
