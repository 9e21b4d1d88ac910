/*
 * Recycles the object carried by messages whose what is 1; returning false for any other code lets
 * the Handler fall back to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class RecycleMessageCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((RecyclableMessage) message.obj).recycle();
            return true;
        }
        return false;
    }
}
