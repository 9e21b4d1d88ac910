/*
 * FallbackMachine's handler queues only data; status stays mutable after construction.
 */
package com.lorredex.push;

import org.json.JSONObject;

/** A client event (its JSON record, with its "type") to be reported to the server; see FallbackMachine. */
public class ChabokCommunicateEvent {
    public final JSONObject data;
    public ChabokCommunicateStatus status;

    public ChabokCommunicateEvent(JSONObject data, ChabokCommunicateStatus status) {
        this.data = data;
        this.status = status;
    }
}
