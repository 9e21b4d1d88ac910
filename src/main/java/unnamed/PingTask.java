/*
 * Named task that writes one HTTP/2 PING frame carrying two int payloads to the connection's
 * writer. An IOException from the write goes to the connection's error handler instead of
 * propagating, and execute returns -1 in either case.
 */
package unnamed;

import java.io.IOException;

public final class PingTask extends NamedTask {
    public final Http2Connection connection;
    public final int payload1;
    public final int payload2;

    public PingTask(String str, Http2Connection http2Connection, int payload1, int payload2) {
        super(str, true);
        this.connection = http2Connection;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final long execute() {
        int payload1 = this.payload1;
        int payload2 = this.payload2;
        Http2Connection http2Connection = this.connection;
        try {
            http2Connection.writer.ping(true, payload1, payload2);
        } catch (IOException e2) {
            http2Connection.handleError(e2);
        }
        return -1L;
    }
}
