/*
 * OkHttp response body with no content: its length is zero, it has no media type, and its source
 * holds no bytes.
 */
package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class EmptyResponseBody extends ResponseBody {
    @Override
    public final BufferedSource source() {
        // Each call builds a new empty buffer, so any reader hits end-of-stream at once.
        return new Buffer();
    }

    @Override
    public final long contentLength() {
        return 0L;
    }

    @Override
    public final MediaType contentType() {
        return null;
    }
}
