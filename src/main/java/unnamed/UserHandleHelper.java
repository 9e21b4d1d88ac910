/*
 * Static wrapper that returns the framework UserHandle for a given uid.
 */
package unnamed;

import android.os.UserHandle;

import androidx.annotation.NonNull;

public abstract class UserHandleHelper {

    @NonNull
    public static UserHandle userHandleForUid(int uid) {
        return UserHandle.getUserHandleForUid(uid);
    }
}
