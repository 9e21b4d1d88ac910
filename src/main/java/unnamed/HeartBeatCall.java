/*
 * Wraps one of two static heart-beat controller operations as a Callable so it can be submitted to
 * an executor. Kind 0 calls a and any other kind calls d. IOException and JSONException propagate
 * to whoever calls call.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class HeartBeatCall implements Callable {
    public final int kind;
    public final DefaultHeartBeatController controller;

    public HeartBeatCall(DefaultHeartBeatController defaultHeartBeatController, int i) {
        this.kind = i;
        this.controller = defaultHeartBeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        if (this.kind != 0) {
            return DefaultHeartBeatController.d(this.controller);
        }
        return DefaultHeartBeatController.a(this.controller);
    }
}
