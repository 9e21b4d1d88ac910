/*
 * Sends a bus event to one of three static MainActivity handlers, chosen by the id fixed at
 * construction, and casts the event to that handler's type.
 */
package unnamed;

import ir.zennetro.mybook.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * More of the main activity's event-bus collectors: 0 user info changed, 1 the audio table of
 * contents asked for, 2 the background work to schedule again.
 */
public final class SecondaryEventHandler implements Function1<Object, Unit> {
    public final MainActivity activity;
    public final int id;

    public SecondaryEventHandler(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Unit invoke(Object event) {
        switch (id) {
            case 0:
                return MainActivity.onUserInfoUpdated(activity, (UserInfoChangedEvent) event);
            case 1:
                return MainActivity.onAudioTocRequest(activity, (AudioTocEvent) event);
            // Every id other than 0 or 1 lands here. An event whose type does not match the chosen
            // handler throws ClassCastException at the cast.
            default:
                return MainActivity.onWorkerRefresh(activity, (RefreshWorkersEvent) event);
        }
    }
}
