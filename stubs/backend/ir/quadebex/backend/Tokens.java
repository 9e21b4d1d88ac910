// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: signed access tokens (JWT, HS256) and password hashes.
package ir.quadebex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues and checks access tokens: base64url(header).base64url(payload).base64url(HMAC-SHA256),
 * with the claims the app's TokenDecode reads. The signing key is random per server instance.
 */
final class Tokens {

    static final String ISSUER = "https://auth.audiobook.example";
    static final String GIVEN_NAME = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/givenname";
    static final String SURNAME = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/surname";
    static final String SCOPES = "openid offline_access navaarapi is4.api UserIdentityScope profile";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();

    private final byte[] key = randomBytes(32);

    /** Access-token lifetime, a server setting (see BackendServer.setAccessTokenLifetime). */
    volatile int lifetimeSeconds = 3600;

    /** The claims of a token that verified, with the user id (sub) and security stamp at hand. */
    record Claims(String userId, String securityStamp, long expiresAt) {
    }

    String accessToken(Store.User user, String clientId, String method, int lifetimeSeconds) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject p = new JsonObject();
        p.addProperty("nbf", now);
        p.addProperty("exp", now + lifetimeSeconds);
        p.addProperty("iss", ISSUER);
        p.add("aud", array(ISSUER + "/resources", "navaarapi"));
        p.addProperty("client_id", clientId == null ? "5" : clientId);
        p.addProperty("sub", user.id);
        p.addProperty("auth_time", now);
        p.addProperty("idp", "local");
        p.addProperty("security_stamp", user.securityStamp);
        p.addProperty(GIVEN_NAME, user.firstName == null ? "" : user.firstName);
        p.addProperty(SURNAME, user.lastName == null ? "" : user.lastName);
        p.addProperty("name", user.displayName());
        p.addProperty("jti", UUID.randomUUID().toString());
        p.addProperty("iat", now);
        p.add("scope", array(SCOPES.split(" ")));
        p.add("amr", array(method));
        String signingInput = encode(header) + "." + encode(p);
        return signingInput + "." + B64.encodeToString(hmac(signingInput));
    }

    /** The claims of a well-signed, unexpired token, else null. */
    Claims verify(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        byte[] expected = hmac(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = Base64.getUrlDecoder().decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, given)) {
            return null;
        }
        JsonObject p = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        long exp = p.get("exp").getAsLong();
        if (exp <= System.currentTimeMillis() / 1000) {
            return null;
        }
        return new Claims(p.get("sub").getAsString(), p.get("security_stamp").getAsString(), exp);
    }

    static String randomToken() {
        return B64.encodeToString(randomBytes(32));
    }

    static String randomCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    static String newSalt() {
        return HexFormat.of().formatHex(randomBytes(16));
    }

    static String hashPassword(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), HexFormat.of().parseHex(salt), 10_000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return HexFormat.of().formatHex(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean passwordMatches(String password, String salt, String hash) {
        return salt != null && hash != null && MessageDigest.isEqual(
                hashPassword(password, salt).getBytes(StandardCharsets.US_ASCII),
                hash.getBytes(StandardCharsets.US_ASCII));
    }

    private byte[] hmac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(JsonElement json) {
        return B64.encodeToString(Http.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }
}
