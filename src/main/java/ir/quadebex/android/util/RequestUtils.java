/*
 * Builds a ready-made WebResourceResponse that a WebView client can return in place of loading a
 * request; it is used here only for CORS preflight.
 */
package ir.quadebex.android.util;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers for requests that a WebView serves itself instead of sending them out.
 */
public class RequestUtils {

    /**
     * An empty 200 answer to a CORS preflight (OPTIONS) request that allows any origin, method and
     * header, so the page's real request follows.
     */
    public static WebResourceResponse buildOptionsAllowResponse() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
        headers.put("Access-Control-Allow-Headers", "*");
        // Lets the browser reuse this preflight answer for up to 86400 seconds, one day.
        headers.put("Access-Control-Max-Age", "86400");
        // The body is an empty stream, so the 200 carries zero bytes.
        return new WebResourceResponse("text/plain", "UTF-8", 200, "OK", headers, new ByteArrayInputStream(new byte[0]));
    }
}
