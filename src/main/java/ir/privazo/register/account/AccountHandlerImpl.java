/*
 * Holds, as one singleton, the five collaborators passed in by injection and exposes them as
 * public final fields for callers to work on. Its only behaviour is notifyAccountChanged, which
 * announces on the event bus that the account changed.
 */
package ir.privazo.register.account;

import javax.inject.Inject;
import javax.inject.Singleton;

import ir.privazo.dataprovider.eventflowbus.flow.EventFlowBus;
import ir.privazo.repository.library.LibrarySyncProvider;
import ir.privazo.repository.model.db.DbRepository;
import ir.privazo.repository.model.shareprefs.CommonServiceProxy;
import ir.privazo.repository.model.shareprefs.Prefs;
import unnamed.AccountHandler;
import unnamed.UserChangedEvent;

/**
 * The objects a sign-in or sign-out touches (the database, the library sync, the preferences and
 * the session), which the main activity works on, and the notice that the account changed.
 */
@Singleton
public class AccountHandlerImpl implements AccountHandler {
    public final DbRepository dbRepository;
    public final LibrarySyncProvider librarySyncProvider;
    public final Prefs prefs;
    public final CommonServiceProxy commonServiceProxy;
    public final EventFlowBus eventFlowBus;

    @Inject
    public AccountHandlerImpl(DbRepository dbRepository, LibrarySyncProvider librarySyncProvider, Prefs prefs,
                              CommonServiceProxy commonServiceProxy, EventFlowBus eventFlowBus) {
        this.dbRepository = dbRepository;
        this.librarySyncProvider = librarySyncProvider;
        this.prefs = prefs;
        this.commonServiceProxy = commonServiceProxy;
        this.eventFlowBus = eventFlowBus;
    }

    @Override
    public void notifyAccountChanged() {
        // Each call posts a new UserChangedEvent built with no arguments, so calling it twice
        // posts two events.
        eventFlowBus.post(new UserChangedEvent());
    }
}
