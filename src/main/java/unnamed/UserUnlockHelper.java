/*
 * Asks the system UserManager whether the current user is unlocked; isUserUnlocked exists only
 * from API level 24.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;

import androidx.annotation.DoNotInline;

public abstract class UserUnlockHelper {
    @DoNotInline
    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
