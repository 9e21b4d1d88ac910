/*
 * String helpers; getBase64encod turns text into its UTF-8 bytes and then into a single-line
 * URL-safe Base64 string, which PaymentUrlGenerator uses for its ticket.
 */
package ir.quadebex.android.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SecurityUtils {

    public static String encrypt(String str) {
        return str;
    }

    public static String decrypt(String str) {
        return str;
    }

    public static String getBase64encod(String inputString) {
        byte[] bytes = new byte[0];
        try {
            bytes = inputString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // fall back to encoding an empty array
        }
        // Flag 8 is Base64.URL_SAFE; without NO_WRAP the encoder breaks lines every 76 characters,
        // so the line breaks are stripped to keep the result usable in one query parameter.
        return Base64.encodeToString(bytes, 8).replaceAll("\n", "").replaceAll("\r", "");
    }
}
