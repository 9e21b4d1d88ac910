/*
 * Response body that carries only a media type and a length, both returned exactly as given to the
 * constructor. source always throws, so its raw bytes can never be read.
 */
package unnamed;

public final class ConvertedResponseBody extends HttpResponseBody {
    public final HttpMediaType mediaType;

    public final long contentLength;

    public ConvertedResponseBody(HttpMediaType mediaType, long contentLength) {
        this.mediaType = mediaType;
        this.contentLength = contentLength;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final HttpMediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final BufferedByteSource source() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
