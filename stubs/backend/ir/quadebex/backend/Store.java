// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the state it keeps (books, accounts, libraries, codes, tokens) in memory.
package ir.quadebex.backend;

import com.google.gson.JsonObject;

import ir.quadebex.backend.Http.ApiException;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * All server state. Not thread-safe by itself: the server runs every handler while holding this
 * object's monitor, and so must any other caller.
 */
final class Store {

    /** Date-time form the app parses (Timestamp.valueOf after replacing 'T'), local time. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    static final long TICKET_LIFETIME_MS = 6 * 60 * 60 * 1000;
    static final int SAMPLE_SECONDS = 3;

    // ---- model (the seed file uses the same field names) ----

    static final class Person {
        String artistId;
        String firstName;
        String lastName;

        String fullName() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }
    }

    static final class Chapter {
        String chapterId;
        String title;
        int seconds = 5;
        transient byte[] bytes;
        transient String md5;
    }

    static final class Book {
        Integer identifier;
        String audioBookId;
        String title;
        Integer genreIdentifier;
        String genreTitle;
        String score;
        /** A subscription book: readable while the user's subscription is active. */
        boolean subscription;
        /** Version 10: the text runs right to left; the reader blocks screen captures of the book. */
        boolean rtl;
        boolean captureBlocked;
        /** Version 10's kind of book, "Text" (the default) or "Audio", and its publisher. */
        String type;
        String publisher;
        /** An EPUB's pages (version 10's page filter). */
        int pageCount;
        List<Person> authors = new ArrayList<>();
        List<Person> narrators = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        transient long version;
        transient byte[] sample;

        int totalSeconds() {
            return chapters.stream().mapToInt(c -> c.seconds).sum();
        }

        long totalBytes() {
            return chapters.stream().mapToLong(c -> c.bytes.length).sum();
        }
    }

    /** A book in a user's library. */
    static final class Entry {
        /** {@link Store#key} of the book's audioBookId. */
        final String bookKey;
        final long addedAt;
        boolean archived;
        /** Version 10: taken on the subscription (ordered while it was active), not bought. */
        boolean borrowed;
        boolean offline;
        long lastListening;
        /** Set by mark-offline and consume-offline: until when the downloaded subscription book may be played. */
        String expirationDate;
        final List<String> consumptions = new ArrayList<>();
        long version;

        Entry(String bookKey, long addedAt) {
            this.bookKey = bookKey;
            this.addedAt = addedAt;
        }
    }

    /** A user; library and wishlist are keyed by {@link #key} of the audioBookId. */
    static final class User {
        final String id = UUID.randomUUID().toString();
        String email;
        String phone;
        String firstName;
        String lastName;
        String salt;
        String passwordHash;
        String securityStamp = UUID.randomUUID().toString();
        final Set<String> externalLogins = new LinkedHashSet<>();
        LocalDateTime subscriptionEnd;
        final Map<String, Entry> library = new LinkedHashMap<>();
        final Map<String, Long> wishlist = new LinkedHashMap<>();
        final LinkedList<String> searchHistory = new LinkedList<>();

        String displayName() {
            return email != null ? email : phone != null ? phone : id;
        }

        boolean subscriptionActive() {
            return subscriptionEnd != null && subscriptionEnd.isAfter(LocalDateTime.now());
        }
    }

    record Code(String phone, String code, long expiresAt) {
    }

    static final class RefreshToken {
        final String token;
        final String userId;
        final String clientId;
        boolean revoked;

        RefreshToken(String token, String userId, String clientId) {
            this.token = token;
            this.userId = userId;
            this.clientId = clientId;
        }
    }

    /** Lets a media player fetch one chapter (or sample) without an Authorization header. */
    record Ticket(String userId, String audioBookId, String chapterId, long expiresAt) {
    }

    /** The seed file / admin seed body. */
    static final class Seed {
        JsonObject appSettings;
        List<Book> books;
        List<SeedUser> users;
    }

    static final class SeedUser {
        String email;
        String phone;
        String password;
        String firstName;
        String lastName;
        List<String> library;
        List<String> wishlist;
        Integer subscriptionDays;
    }

    // ---- state ----

    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Book> bookOfChapter = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, RefreshToken> refreshTokens = new HashMap<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    final List<JsonObject> resetRequests = new ArrayList<>();
    final List<JsonObject> contacts = new ArrayList<>();
    final JsonObject appSettings = new JsonObject();
    /** Version 10's sessions (session token → user id) and its per-user data (V10Routes). */
    final Map<String, String> v10Sessions = new HashMap<>();
    final Map<String, V10Routes.UserData> v10Users = new LinkedHashMap<>();
    /** Version 10's quotes (quote id → quote, with its comments). */
    final Map<String, V10Routes.Quote> v10Quotes = new LinkedHashMap<>();
    private long changeset;
    private int nextIdentifier = 1;

    void reset() {
        books.clear();
        bookOfChapter.clear();
        users.clear();
        codes.clear();
        refreshTokens.clear();
        tickets.clear();
        resetRequests.clear();
        contacts.clear();
        appSettings.entrySet().clear();
        v10Sessions.clear();
        v10Users.clear();
        v10Quotes.clear();
        changeset = 0;
        nextIdentifier = 1;
    }

    /** Next content-changeset version; every change a client should re-sync takes one. */
    long bump() {
        return ++changeset;
    }

    long changeset() {
        return changeset;
    }

    // ---- books ----

    void seed(Seed seed) {
        if (seed.appSettings != null) {
            seed.appSettings.entrySet().forEach(e -> appSettings.add(e.getKey(), e.getValue()));
        }
        if (seed.books != null) {
            seed.books.forEach(this::putBook);
        }
        if (seed.users != null) {
            for (SeedUser su : seed.users) {
                User u = putUser(su.email, su.phone, su.password, su.firstName, su.lastName);
                if (su.library != null) {
                    su.library.forEach(id -> addToLibrary(u, requireBook(id)));
                }
                if (su.wishlist != null) {
                    su.wishlist.forEach(id -> u.wishlist.putIfAbsent(key(requireBook(id).audioBookId), System.currentTimeMillis()));
                }
                if (su.subscriptionDays != null) {
                    setSubscription(u, su.subscriptionDays);
                }
            }
        }
    }

    /** Adds or replaces a book (by audioBookId) and generates its chapter files. */
    void putBook(Book b) {
        Http.required(b.audioBookId, "audioBookId");
        Http.required(b.title, "title");
        if (b.chapters == null || b.chapters.isEmpty()) {
            throw ApiException.validation(List.of("Book " + b.audioBookId + " has no chapters."));
        }
        Book old = books.get(key(b.audioBookId));
        if (b.identifier == null) {
            b.identifier = old != null ? old.identifier : nextIdentifier;
        }
        nextIdentifier = Math.max(nextIdentifier, b.identifier + 1);
        if (b.authors == null) {
            b.authors = new ArrayList<>();
        }
        if (b.narrators == null) {
            b.narrators = new ArrayList<>();
        }
        if (old != null) {
            old.chapters.forEach(c -> bookOfChapter.remove(key(c.chapterId)));
        }
        for (Chapter c : b.chapters) {
            Http.required(c.chapterId, "chapterId");
            c.bytes = Media.wav(c.chapterId, c.seconds);
            c.md5 = Media.md5(c.bytes);
            bookOfChapter.put(key(c.chapterId), b);
        }
        b.sample = Media.wav("sample:" + b.audioBookId, SAMPLE_SECONDS);
        b.version = bump();
        books.put(key(b.audioBookId), b);
    }

    /** A book by audioBookId (any case) or by numeric identifier, else null. */
    Book findBook(String id) {
        if (id == null) {
            return null;
        }
        Book b = books.get(key(id));
        if (b == null) {
            for (Book candidate : books.values()) {
                if (String.valueOf(candidate.identifier).equals(id.trim())) {
                    return candidate;
                }
            }
        }
        return b;
    }

    Book requireBook(String id) {
        Book b = findBook(id);
        if (b == null) {
            throw ApiException.notFound("No audiobook with id " + id + ".");
        }
        return b;
    }

    Chapter chapter(Book b, String chapterId) {
        return b.chapters.stream().filter(c -> c.chapterId.equalsIgnoreCase(chapterId)).findFirst().orElse(null);
    }

    // ---- users ----

    /** Creates a user, or updates the one with this e-mail or phone. */
    User putUser(String email, String phone, String password, String firstName, String lastName) {
        if (email == null && phone == null) {
            throw ApiException.validation(List.of("A user needs an email or a phone."));
        }
        User u = email != null ? userByLogin(email) : null;
        if (u == null && phone != null) {
            u = userByLogin(phone);
        }
        if (u == null) {
            u = newUser();
        }
        if (email != null) {
            u.email = email.trim();
        }
        if (phone != null) {
            u.phone = normalizePhone(phone);
        }
        if (firstName != null) {
            u.firstName = firstName;
        }
        if (lastName != null) {
            u.lastName = lastName;
        }
        if (password != null) {
            u.salt = Tokens.newSalt();
            u.passwordHash = Tokens.hashPassword(password, u.salt);
        }
        return u;
    }

    /** A new user with no e-mail, phone or password yet. */
    User newUser() {
        User u = new User();
        users.put(u.id, u);
        return u;
    }

    /** The user whose e-mail (any case) or phone is this login, else null. */
    User userByLogin(String login) {
        if (login == null) {
            return null;
        }
        String phone = normalizePhone(login);
        for (User u : users.values()) {
            if ((u.email != null && u.email.equalsIgnoreCase(login.trim())) || (u.phone != null && u.phone.equals(phone))) {
                return u;
            }
        }
        return null;
    }

    /** A user by id, e-mail or phone (admin look-ups). */
    User requireUser(String key) {
        User u = key == null ? null : users.containsKey(key) ? users.get(key) : userByLogin(key);
        if (u == null) {
            throw ApiException.notFound("No user " + key + ".");
        }
        return u;
    }

    User userByExternalLogin(String externalKey) {
        return users.values().stream().filter(u -> u.externalLogins.contains(externalKey)).findFirst().orElse(null);
    }

    static String normalizePhone(String phone) {
        return phone == null ? null : phone.trim().replaceAll("[\\s()-]", "");
    }

    static void requireValidPhone(String phone) {
        if (phone == null || !phone.matches("\\+?\\d{10,14}")) {
            throw ApiException.validation(List.of("The mobile number is not valid."));
        }
    }

    /** The books kept or consumed under the subscription may be played until its new end. */
    void setSubscription(User u, int days) {
        u.subscriptionEnd = LocalDateTime.now().withNano(0).plusDays(days);
        u.library.values().forEach(e -> {
            e.expirationDate = e.expirationDate == null ? null : u.subscriptionEnd.format(DATE);
            e.version = bump();
        });
    }

    // ---- one-time codes ----

    /** Makes and keeps a new 6-digit code for the phone (the SMS that would carry it is not sent). */
    String sendCode(String phone) {
        Code c = new Code(phone, Tokens.randomCode(), System.currentTimeMillis() + CODE_LIFETIME_MS);
        codes.put(phone, c);
        return c.code();
    }

    /** Uses up the phone's code if it matches and has not expired. */
    boolean takeCode(String phone, String code) {
        Code c = phone == null ? null : codes.get(phone);
        if (c == null || code == null || c.expiresAt() < System.currentTimeMillis() || !c.code().equals(code.trim())) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    // ---- tokens ----

    /** The token response body (LoginResponse: access_token, refresh_token, expires_in, token_type). */
    JsonObject issueTokens(Tokens tokens, User u, String clientId, String method) {
        RefreshToken rt = new RefreshToken(Tokens.randomToken(), u.id, clientId);
        refreshTokens.put(rt.token, rt);
        return tokenResponse(tokens, u, rt, method);
    }

    /**
     * A new access token for a live refresh token. The refresh token itself stays the same: the
     * app keeps the one it got at login and never stores a new one on refresh.
     */
    JsonObject refresh(Tokens tokens, String refreshToken) {
        RefreshToken rt = refreshToken == null ? null : refreshTokens.get(refreshToken);
        User u = rt == null ? null : users.get(rt.userId);
        if (rt == null || rt.revoked || u == null) {
            throw ApiException.oauth("invalid_grant", "The refresh token is invalid or has been revoked.");
        }
        return tokenResponse(tokens, u, rt, "refresh");
    }

    /** Revokes every refresh token of the user and voids its access tokens (new security stamp). */
    void revoke(User u) {
        refreshTokens.values().stream().filter(rt -> rt.userId.equals(u.id)).forEach(rt -> rt.revoked = true);
        u.securityStamp = UUID.randomUUID().toString();
    }

    private JsonObject tokenResponse(Tokens tokens, User u, RefreshToken rt, String method) {
        int lifetime = tokens.lifetimeSeconds;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", tokens.accessToken(u, rt.clientId, method, lifetime));
        o.addProperty("expires_in", lifetime);
        o.addProperty("token_type", "Bearer");
        o.addProperty("refresh_token", rt.token);
        o.addProperty("scope", Tokens.SCOPES);
        return o;
    }

    /** The user of an "Authorization: Bearer …" value, else 401. */
    User authenticate(Tokens tokens, String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw ApiException.unauthorized("An access token is required.");
        }
        Tokens.Claims claims = tokens.verify(authorization.substring(7).trim());
        User u = claims == null ? null : users.get(claims.userId());
        if (u == null || !u.securityStamp.equals(claims.securityStamp())) {
            throw ApiException.unauthorized("The access token is invalid or has expired.");
        }
        return u;
    }

    // ---- libraries ----

    Entry addToLibrary(User u, Book b) {
        Entry e = u.library.computeIfAbsent(key(b.audioBookId), id -> new Entry(id, System.currentTimeMillis()));
        e.archived = false;
        e.version = bump();
        u.wishlist.remove(key(b.audioBookId));
        return e;
    }

    /** The user's live (not archived) library entry for the book, else null. */
    Entry entry(User u, Book b) {
        Entry e = u.library.get(key(b.audioBookId));
        return e == null || e.archived ? null : e;
    }

    String newTicket(User u, Book b, String chapterId) {
        long now = System.currentTimeMillis();
        tickets.values().removeIf(t -> t.expiresAt() < now);
        String id = Tokens.randomToken();
        tickets.put(id, new Ticket(u.id, b.audioBookId, chapterId, now + TICKET_LIFETIME_MS));
        return id;
    }

    static String key(String id) {
        return id.trim().toLowerCase(Locale.ROOT);
    }
}
