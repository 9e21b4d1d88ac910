// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the identity server's endpoints (tokens, accounts, one-time codes).
package ir.quadebex.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Reply;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

/** connect/token, token, api/UserAccount/* and api/account/*. */
final class IdentityRoutes {

    private final Store store;
    private final Tokens tokens;

    IdentityRoutes(Store store, Tokens tokens) {
        this.store = store;
        this.tokens = tokens;
    }

    void register(BackendServer.Router r) {
        r.on("POST", "connect/token", this::token);
        r.on("POST", "token", this::token);
        r.on("POST", "api/UserAccount/register", this::sendCode);
        r.on("PUT", "api/UserAccount/sendResetPassword", this::resetPassword);
        r.on("POST", "api/account/register-phone", this::sendCode);
        r.on("POST", "api/account/activate-phone", this::activatePhone);
        r.on("POST", "api/account/forgotpassword", this::resetPassword);
        r.on("POST", "api/account/validate-external-auth", this::validateExternal);
        r.on("POST", "api/account/register-phone-external-auth", this::registerExternalPhone);
        r.on("POST", "api/account/activate-phone-external-auth", this::activateExternalPhone);
    }

    /**
     * The token endpoint (form body). Grants:
     * password (username = e-mail or phone, password; a phone's pending one-time code is also
     * accepted as its password), refresh_token (refresh_token), and the one-time-code grant
     * "PasswordLess" (KeyClass.LOGIN_TYPE) or "otp", with the phone in phone_number / mobileNo /
     * username and the code in verification_token / code / password. client_id and client_secret
     * are not checked; client_id goes into the token.
     */
    private Reply token(Exchange ex) throws IOException {
        Map<String, String> f = ex.form();
        String grant = f.getOrDefault("grant_type", "").trim().toLowerCase(Locale.ROOT);
        String clientId = f.get("client_id");
        switch (grant) {
            case "password":
                return Reply.json(passwordGrant(f.get("username"), f.get("password"), clientId));
            case "refresh_token":
                return Reply.json(store.refresh(tokens, f.get("refresh_token")));
            case "passwordless":
            case "otp":
                String phone = first(f, "phone_number", "mobileNo", "username");
                String code = first(f, "verification_token", "code", "password");
                return Reply.json(codeGrant(phone, code, clientId));
            case "":
                throw ApiException.oauth("invalid_request", "grant_type is required.");
            default:
                throw ApiException.oauth("unsupported_grant_type", "Grant type " + grant + " is not supported.");
        }
    }

    private JsonObject passwordGrant(String username, String password, String clientId) {
        if (username == null || username.isBlank() || password == null || password.isEmpty()) {
            throw ApiException.oauth("invalid_request", "username and password are required.");
        }
        Store.User u = store.userByLogin(username);
        if (u != null && Tokens.passwordMatches(password, u.salt, u.passwordHash)) {
            return store.issueTokens(tokens, u, clientId, "pwd");
        }
        String phone = Store.normalizePhone(username);
        if (store.takeCode(phone, password)) {
            return store.issueTokens(tokens, userForPhone(phone), clientId, "otp");
        }
        throw ApiException.oauth("invalid_grant", "The user name or password is incorrect.");
    }

    private JsonObject codeGrant(String phone, String code, String clientId) {
        phone = Store.normalizePhone(phone);
        if (phone == null || code == null) {
            throw ApiException.oauth("invalid_request", "The phone number and the code are required.");
        }
        if (!store.takeCode(phone, code)) {
            throw ApiException.oauth("invalid_grant", "The code is wrong or has expired.");
        }
        return store.issueTokens(tokens, userForPhone(phone), clientId, "otp");
    }

    /** The account of a confirmed phone; the first confirmation creates it. */
    private Store.User userForPhone(String phone) {
        Store.User u = store.userByLogin(phone);
        return u != null ? u : store.putUser(null, phone, null, null, null);
    }

    /** api/UserAccount/register and api/account/register-phone: {mobileNo} → a new code. */
    private Reply sendCode(Exchange ex) throws IOException {
        String phone = Store.normalizePhone(Http.required(Http.str(ex.json(), "mobileNo"), "mobileNo"));
        Store.requireValidPhone(phone);
        store.sendCode(phone);
        return Reply.noContent();
    }

    /**
     * Records a password-reset request (there is no mail or SMS here; the admin API lists them).
     * The app sends the e-mail, or the phone, in the "email" field.
     */
    private Reply resetPassword(Exchange ex) throws IOException {
        String login = Http.required(Http.str(ex.json(), "email"), "email");
        Store.User u = store.userByLogin(login);
        if (u == null) {
            throw ApiException.badRequest("No account was found for " + login + ".");
        }
        JsonObject request = new JsonObject();
        request.addProperty("login", login);
        request.addProperty("userId", u.id);
        request.addProperty("requestedAt", LocalDateTime.now().withNano(0).format(Store.DATE));
        request.addProperty("resetToken", Tokens.randomToken());
        store.resetRequests.add(request);
        return Reply.noContent();
    }

    /** Older flow: {mobileNo, activationCode} confirms the phone and creates its account. */
    private Reply activatePhone(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String phone = Store.normalizePhone(Http.required(Http.str(body, "mobileNo"), "mobileNo"));
        if (!store.takeCode(phone, Http.str(body, "activationCode"))) {
            throw ApiException.badRequest("The activation code is wrong or has expired.");
        }
        userForPhone(phone);
        return Reply.noContent();
    }

    /**
     * {provider, externalAccessToken, clientId} → tokens of the account linked to that external
     * login, created on first use. Stand-in: the external token is not checked with Google; any
     * non-empty value is accepted. A JWT-shaped token (a Google ID token) is read without checking
     * its signature, and its sub / email / names identify the person; any other value identifies
     * itself.
     */
    private Reply validateExternal(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String provider = orDefault(Http.str(body, "provider"), "Google");
        String external = Http.required(Http.str(body, "externalAccessToken"), "externalAccessToken");
        JsonObject claims = unverifiedClaims(external);
        String key = externalKey(provider, external, claims);
        Store.User u = store.userByExternalLogin(key);
        if (u == null) {
            String email = claims == null ? null : Http.str(claims, "email");
            u = email != null ? store.putUser(email, null, null,
                    Http.str(claims, "given_name"), Http.str(claims, "family_name")) : store.newUser();
            u.externalLogins.add(key);
        }
        return Reply.json(store.issueTokens(tokens, u, Http.str(body, "clientId"), "external"));
    }

    /** Older flow: {externalAccessToken, mobileNo} sends a code to link the phone. */
    private Reply registerExternalPhone(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        Http.required(Http.str(body, "externalAccessToken"), "externalAccessToken");
        String phone = Store.normalizePhone(Http.required(Http.str(body, "mobileNo"), "mobileNo"));
        Store.requireValidPhone(phone);
        store.sendCode(phone);
        return Reply.noContent();
    }

    /**
     * Older flow: {mobileNo, activationCode, externalAccessToken, clientId} confirms the phone,
     * links the external login to the phone's account (created if needed) and returns tokens.
     */
    private Reply activateExternalPhone(Exchange ex) throws IOException {
        JsonObject body = ex.json();
        String external = Http.required(Http.str(body, "externalAccessToken"), "externalAccessToken");
        String phone = Store.normalizePhone(Http.required(Http.str(body, "mobileNo"), "mobileNo"));
        if (!store.takeCode(phone, Http.str(body, "activationCode"))) {
            throw ApiException.badRequest("The activation code is wrong or has expired.");
        }
        String key = externalKey("Google", external, unverifiedClaims(external));
        Store.User u = store.userByLogin(phone);
        if (u == null) {
            u = store.userByExternalLogin(key);
        }
        if (u == null) {
            u = store.putUser(null, phone, null, null, null);
        }
        u.phone = phone;
        u.externalLogins.add(key);
        return Reply.json(store.issueTokens(tokens, u, Http.str(body, "clientId"), "external"));
    }

    static String externalKey(String provider, String token, JsonObject claims) {
        String subject = claims != null && Http.str(claims, "sub") != null
                ? Http.str(claims, "sub") : Media.md5(token.getBytes(StandardCharsets.UTF_8));
        return provider.toLowerCase(Locale.ROOT) + ":" + subject;
    }

    /** The payload of a JWT-shaped token, read without checking it; null for anything else. */
    static JsonObject unverifiedClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String first(Map<String, String> form, String... names) {
        for (String n : names) {
            String v = form.get(n);
            if (v != null && !v.isBlank()) {
                return v.trim();
            }
        }
        return null;
    }

    private static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
