/*
 * Process-wide dispatcher: getInstance creates one shared bus on first use, register and
 * unregister manage a list of subscribers, and post walks that list and calls the matching methods
 * by reflection.
 */
package eventbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push client's event bus. A subscriber gets each posted event for which it has a public
 * method onEvent(T) with T the event's class or a supertype of it; the method is called on the
 * posting thread. Subscribers may be anonymous classes, so their methods are made accessible.
 */
public class EventBus {
    private static EventBus instance;
    /**
     * Copy-on-write, so post iterates a snapshot, and a subscriber may register or unregister
     * during dispatch without a ConcurrentModificationException.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) instance = new EventBus();
        return instance;
    }

    public void register(Object subscriber) {
        // Registering the same object twice keeps a single entry, so it is not called twice per
        // event.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                // Matching uses an instance check, so a subscriber with onEvent(Object) receives
                // every event, and one that overloads onEvent for a class and its supertype gets
                // both calls. Bridge methods are skipped so that a generic override is not called
                // twice.
                if (method.isBridge() || !method.getName().equals("onEvent") || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    // A failing subscriber is logged with its own exception, and dispatch goes on
                    // to the remaining methods and subscribers.
                    Log.e("EventBus", "subscriber failed on " + event, e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e("EventBus", "cannot call " + method, e);
                }
            }
        }
    }
}
