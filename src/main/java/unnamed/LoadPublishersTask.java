/*
 * Coroutine body that lists the distinct publisher names of books whose ownershipState is non-zero
 * and whose isVisible flag is true, read from the library's local Realm database. create builds a
 * fresh copy bound to a new continuation, invoke runs that copy, and invokeSuspend runs the query
 * and returns the list as its result.
 */
package unnamed;

import io.realm.Realm;

import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.library.filter.LibraryFilterViewModel;
import ir.privazo.repository.library.datasource.library.DefaultLibraryLocalDataSource;
import ir.privazo.repository.library.repo.library.DefaultLibraryRepository;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPublishersTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LibraryFilterViewModel model;

    public LoadPublishersTask(LibraryFilterViewModel resource, Continuation continuation) {
        super(2, continuation);
        this.model = resource;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPublishersTask(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPublishersTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows at once if the coroutine was resumed with a failure, before any query runs.
        ResultKt.throwOnFailure(obj);
        DefaultLibraryLocalDataSource localDataSource = ((DefaultLibraryRepository) this.model.repository).localDataSource;
        List publishers;
        // Locking on the shared data source keeps this Realm access from overlapping other code
        // that synchronizes on the same object.
        synchronized (localDataSource) {
            Realm realm = localDataSource.realmDb.getRealm();
            try {
                // distinct("publisher") leaves one row per publisher value, so each name appears
                // at most once before filtering.
                Iterable results = realm.where(BookWrapper.class).notEqualTo("ownershipState", Integer.valueOf(0)).equalTo("isVisible", Boolean.TRUE).distinct("publisher").findAll();
                Intrinsics.checkNotNullExpressionValue(results, "findAll(...)");
                ArrayList names = new ArrayList();
                for (BookWrapper wrapper : (Iterable<BookWrapper>) results) {
                    String publisher = wrapper.getPublisher();
                    // A row can still carry a null publisher, which is skipped rather than added.
                    if (publisher != null) {
                        names.add(publisher);
                    }
                }
                ArrayList nonBlankNames = new ArrayList();
                for (Object name : names) {
                    // Blank names such as "" or "   " are dropped too, so only names with visible
                    // characters are returned.
                    if (!StringsKt.isBlank((String) name)) {
                        nonBlankNames.add(name);
                    }
                }
                return CollectionsKt.toList(nonBlankNames);
            } catch (Exception e) {
                Analytics.logError(e);
                publishers = CollectionsKt.emptyList();
            } finally {
                // Closes the Realm instance on the success return and on the error path alike.
                realm.close();
            }
        }
        return publishers;
    }
}
