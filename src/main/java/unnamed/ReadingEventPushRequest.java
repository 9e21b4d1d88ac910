/*
 * Pairs a session string with an array of events. The array reference is final, but its contents
 * and the session can still change.
 */
package unnamed;

import ir.privazo.dataprovider.data.ReadingEvent;

/** Reading events (oldest first) sent up for the signed-in user. */
public class ReadingEventPushRequest {
    public String session;
    public final ReadingEvent[] events;

    public ReadingEventPushRequest(String session, ReadingEvent[] events) {
        this.session = session;
        this.events = events;
    }
}
