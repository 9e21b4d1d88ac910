/*
 * fromBroadcast gives every subscriber its own BroadcastReceiver, registered when that subscriber
 * subscribes. Each matching Intent is passed to onNext in the order it arrives. The Observable
 * never completes or errors by itself; only disposing the subscription stops it, and that also
 * unregisters the receiver. Because the receiver is registered without a Handler, onReceive, and
 * so every emission, runs on the main thread.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;

/**
 * Broadcasts as an Observable: a receiver for the filter is registered on the context when the
 * Observable is subscribed, every matching Intent is emitted, and the receiver is unregistered when
 * the subscription is disposed. The book views use it for the system's connectivity broadcast, so
 * the receiver is registered with the context (not the in-app LocalBroadcastManager, which only
 * carries what LocalBroadcastSender sends); a receiver of protected system broadcasts needs no
 * export flag.
 */
public final class BroadcastObservable {

    private BroadcastObservable() {
    }

    public static Observable<Intent> fromBroadcast(Context context, IntentFilter filter) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            // This runs inside create, so nothing is registered until someone subscribes, and two
            // subscribers register two receivers.
            context.registerReceiver(receiver, filter);
            // Without this cancellable, disposing would leave the receiver registered on the
            // context and still referencing the emitter.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }
}
