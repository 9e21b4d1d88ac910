package unnamed;

/**
 * Hands out the version-10 API services. Its one implementation is
 * ir.privazo.apiprovider.ApiProviderImpl, which callers cast to for the service they need.
 */
public interface ApiProvider {
}
