/*
 * Bundles the app's data sources in one injected object, so a class can take this one instead of
 * each dependency; it adds no logic of its own. DbRepository and BookCoverRepository are
 * singletons, so the instances held here are the same ones injected elsewhere.
 */
package ir.privazo.repository.model.repo;

import javax.inject.Inject;
import javax.inject.Singleton;

import ir.privazo.apiprovider.ApiProviderImpl;
import ir.privazo.repository.model.api.IApiRepository;
import ir.privazo.repository.model.cover.BookCoverRepository;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.RestrictedUtiles;

/**
 * The app's data in one place: the local store, the server's API, the session and account, the
 * restricted-mode settings and the book covers.
 */
@Singleton
public class PrivazoAppRepository {
    public final DbRepository dbRepository;
    public final IApiRepository api;
    public final ApiProviderImpl apiProvider;
    public final CommonServiceProxy proxy;
    public final RestrictedUtiles restrictedUtiles;
    /**
     * Shares its in-memory cover overrides with every other user of BookCoverRepository.
     */
    public final BookCoverRepository coverCache;

    @Inject
    public PrivazoAppRepository(DbRepository dbRepository, IApiRepository api, ApiProviderImpl apiProvider,
                                CommonServiceProxy proxy, RestrictedUtiles restrictedUtiles, BookCoverRepository coverCache) {
        this.dbRepository = dbRepository;
        this.api = api;
        this.apiProvider = apiProvider;
        this.proxy = proxy;
        this.restrictedUtiles = restrictedUtiles;
        this.coverCache = coverCache;
    }
}
