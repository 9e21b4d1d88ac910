/*
 * Holds the two server clients of the library, both taken from the API provider once at
 * construction; LibrarySyncProvider reaches libraryService through this object.
 */
package ir.privazo.repository.library.datasource.library;

import javax.inject.Inject;
import javax.inject.Singleton;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.apiprovider.LibraryApi;
import ir.privazo.apiprovider.LibraryService;

/** The library's services on the server. */
@Singleton
public class DefaultLibraryRemoteDataSource {
    public final LibraryApi api;
    public final LibraryService libraryService;

    @Inject
    public DefaultLibraryRemoteDataSource(ApiProviderImpl apiProvider) {
        this.api = apiProvider.libraryApi();
        this.libraryService = apiProvider.libraryService();
    }
}
