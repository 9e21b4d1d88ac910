/*
 * Adapts event-bus callbacks to static handlers on MainActivity. One class serves every event
 * type: the id fixed at construction selects both the handler that receives the event and the
 * event class it is cast to. Each handler's Unit result goes back to the bus unchanged, so this
 * class adds no behaviour of its own beyond the choice of handler.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The main activity's event-bus collectors, one per id, each handing its event to the activity's
 * handler (the ids are the ones MainActivity.subscribeForAllEvents gives).
 */
public final class MainEventHandler implements Function1<Object, Unit> {
    /**
     * The activity passed as the first argument to every handler, whichever id is chosen.
     */
    public final MainActivity activity;
    /**
     * Ids 0 to 28 map to named handlers. Any other value, negatives included, reaches
     * onAccountLogin through the default branch.
     */
    public final int id;

    public MainEventHandler(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Unit invoke(Object event) {
        // The cast happens at dispatch, so an event of the wrong class for its id throws
        // ClassCastException here rather than when the handler is subscribed. For example, an
        // instance built with id 3 expects an OpenUrlEvent; if a StudyBookEvent arrives, the cast
        // fails before onOpenUrlRequest is ever called. The pairing of id and event class must
        // therefore match whatever subscribes each instance.
        switch (id) {
            case 0:
                return MainActivity.onBookStudyUpdate(activity, (StudyBookEvent) event);
            case 1:
                return MainActivity.onStudyBarVisibilityChanged(activity, (StudyBarVisibilityEvent) event);
            case 2:
                return MainActivity.onBookOpened(activity, (BookOpenedEvent) event);
            case 3:
                return MainActivity.onOpenUrlRequest(activity, (OpenUrlEvent) event);
            case 4:
                return MainActivity.onRestrictedReset(activity, (RestrictedResetEvent) event);
            case 5:
                return MainActivity.onSessionInvalid(activity, (SessionInvalidEvent) event);
            case 6:
                return MainActivity.onLoggedOut(activity, (LoggedOutEvent) event);
            case 7:
                return MainActivity.onLogout(activity, (LogoutEvent) event);
            case 8:
                return MainActivity.onKeepUpdateRequest(activity, (KeepUpdateEvent) event);
            case 9:
                return MainActivity.onSubscriptionSync(activity, (SubscriptionSyncEvent) event);
            case 10:
                return MainActivity.onEpubHighlightRequest(activity, (EpubHighlightEvent) event);
            case 11:
                return MainActivity.onPdfHighlightRequest(activity, (PdfHighlightEvent) event);
            case 12:
                return MainActivity.onDeskSyncRequest(activity, (DeskSyncEvent) event);
            case 13:
                return MainActivity.onStudyBarBookEvent(activity, (BookUpdateEvent) event);
            case 14:
                return MainActivity.onStudyBarBookChanged(activity, (BookProgressEvent) event);
            case 15:
                return MainActivity.onStudyBarRefresh(activity, (BookStateEvent) event);
            case 16:
                return MainActivity.onNotificationCreated(activity, (NotificationReceivedEvent) event);
            case 17:
                return MainActivity.onBadgeSyncRequest(activity, (BadgeChangedEvent) event);
            case 18:
                return MainActivity.onAndroidIdEvent(activity, (GuestLoginEvent) event);
            case 19:
                return MainActivity.onForceUpdateCheck(activity, (ForceUpdateEvent) event);
            case 20:
                return MainActivity.onBookCoverUpdate(activity, (CoverUpdateEvent) event);
            case 21:
                return MainActivity.onWarningMessage(activity, (WarningEvent) event);
            case 22:
                return MainActivity.onHighlightsSync(activity, (HighlightsSyncEvent) event);
            case 23:
                return MainActivity.onRegisterRequest(activity, (LoginNeededColdEvent) event);
            case 24:
                return MainActivity.onToastEvent(activity, (ToastEvent) event);
            case 25:
                return MainActivity.onInfoToast(activity, (MessageEvent) event);
            case 26:
                return MainActivity.onAlertMessage(activity, (AlertEvent) event);
            case 27:
                return MainActivity.onRemotePopupRequest(activity, (RemotePopupEvent) event);
            case 28:
                return MainActivity.onInAppReviewRequest(activity, (InAppReviewEvent) event);
            // This branch is a catch-all: an id of 29 or more, or below 0, casts the event to
            // LoginEvent, so a new event kind needs its own case above.
            default:
                return MainActivity.onAccountLogin(activity, (LoginEvent) event);
        }
    }
}
