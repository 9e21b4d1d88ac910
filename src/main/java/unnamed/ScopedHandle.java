/*
 * RequestBase subtype that keeps its own reference to the client config it also hands to the
 * superclass, plus a keep-alive flag fixed at construction.
 */
package unnamed;

public final class ScopedHandle extends RequestBase {
    public final ClientConfig client;
    public final boolean keepAlive;

    public ScopedHandle(ClientConfig clientConfig, RequestOptions options, boolean keepAlive) {
        super(clientConfig, options);
        this.client = clientConfig;
        this.keepAlive = keepAlive;
    }
}
