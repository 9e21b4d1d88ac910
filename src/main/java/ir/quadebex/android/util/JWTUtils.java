/*
 * Splits a JWT on dots and returns its second segment, the payload, decoded from URL-safe Base64
 * as UTF-8 text. The signature is never checked. A token with fewer than two segments throws
 * ArrayIndexOutOfBoundsException, and that propagates because only UnsupportedEncodingException is
 * caught.
 */
package ir.quadebex.android.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class JWTUtils {
    public static String decoded(String JWTEncoded) throws Exception {
        try {
            String[] split = JWTEncoded.split("\\.");
            getJson(split[0]);
            getJson(split[1]);
            return getJson(split[1]);
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        // URL_SAFE decodes with the '-' and '_' alphabet that JWT segments use, and malformed
        // input makes Base64.decode throw IllegalArgumentException.
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }
}
