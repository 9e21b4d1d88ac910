/*
 * Holds one HTTP request (URL, method, headers, body and a tag map) in fields set once by the
 * constructor; extras is the only field that can be reassigned. toBuilder turns the request back
 * into a RequestBuilder so a modified request can be made. toString renders the fields in a
 * readable form.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    public final RawBody body;
    public final String method;
    public final Map tags;
    public final HttpUrl url;
    public RequestExtras extras;
    public final Headers headers;

    public HttpRequest(HttpUrl url, String method, Headers headers, RawBody body, Map tags) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public final RequestBuilder toBuilder() {
        RequestBuilder requestBuilder = new RequestBuilder(false);
        requestBuilder.tags = new LinkedHashMap<>();
        requestBuilder.url = this.url;
        requestBuilder.method = this.method;
        requestBuilder.body = this.body;
        Map map = this.tags;
        // An empty tag map gets a fresh LinkedHashMap in place of the one assigned above, so the
        // builder does not hold this request's map. A non-empty map is passed through
        // MapUtils.copyOf.
        requestBuilder.tags = map.isEmpty() ? new LinkedHashMap<>() : MapUtils.copyOf(map);
        // Headers are turned back into builder form so the builder can add or remove entries.
        requestBuilder.headers = this.headers.newBuilder();
        return requestBuilder;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Request{method=");
        sb.append(this.method);
        sb.append(", url=");
        sb.append(this.url);
        Headers headers = this.headers;
        if (headers.size() != 0) {
            sb.append(", headers=[");
            int i = 0;
            for (ProgressViewPair progressViewPair : headers) {
                int next = i + 1;
                // Stops with an index-overflow error if the counter has wrapped past
                // Integer.MAX_VALUE into negative values.
                if (i < 0) {
                    ArrayUtils.throwIndexOverflow();
                    throw null;
                }
                String name = (String) progressViewPair.first;
                String value = (String) progressViewPair.second;
                // A separator goes before every header except the first, so headers Accept:x and
                // Host:y print as headers=[Accept:x, Host:y].
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(name);
                sb.append(':');
                sb.append(value);
                i = next;
            }
            sb.append(']');
        }
        Map map = this.tags;
        if (!map.isEmpty()) {
            sb.append(", tags=");
            sb.append(map);
        }
        sb.append('}');
        return sb.toString();
    }
}
