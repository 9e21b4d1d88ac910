/*
 * Decorates an OkHttp ResponseBody. Type and length are delegated, and source() lazily wraps the
 * underlying source once in a counting ForwardingSource plus a buffer. Every read that returns
 * bytes adds to a running total and calls the listener, and the first end-of-stream read sends the
 * final report.
 */
package ir.quadebex.android.services;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to its listener, on the reading thread, how many bytes of it
 * have been read so far, out of its content length (-1 when unknown). The end of the body is
 * reported once, with done set and the length of what was read where none was declared.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one counter and one buffer; a
        // second wrapper would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Count and end flag live in the anonymous source, one pair per wrapped body.
            long totalBytesRead = 0L;
            boolean done = false;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The count is of bytes actually moved, so reads of 8192 and then 1808 report 8192
                // and then 10000.
                long bytesRead = super.read(sink, byteCount);
                if (bytesRead != -1) {
                    totalBytesRead += bytesRead;
                    // contentLength is asked again on each read and stays -1 for a body without a
                    // declared length.
                    progressListener.onProgressChange(totalBytesRead, responseBody.contentLength(), false);
                } else if (!done) {
                    // At the end the length is known even where the body did not declare it.
                    done = true;
                    long contentLength = responseBody.contentLength();
                    // Example: 10000 bytes read from a body of undeclared length report (10000,
                    // 10000, true).
                    progressListener.onProgressChange(totalBytesRead, contentLength == -1 ? totalBytesRead : contentLength, true);
                }
                // -1 is returned unchanged, so the caller still sees the end of the stream.
                return bytesRead;
            }
        };
    }

    public interface ProgressListener {
        /**
         * @param bytesRead     bytes of the body read so far
         * @param contentLength the body's length, -1 while unknown
         * @param done          true once, when the end of the body has been reached
         */
        void onProgressChange(long bytesRead, long contentLength, boolean done);
    }
}
