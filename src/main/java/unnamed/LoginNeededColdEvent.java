/*
 * Event with no fields: any two instances are equal, every hash is 0, and toString always reports
 * a null loginCallback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LoginNeededColdEvent extends BaseEvent {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginNeededColdEvent)) {
        } else {
            ((LoginNeededColdEvent) other).getClass();
            // Both compared values are null, so this check always passes and every
            // LoginNeededColdEvent equals every other.
            if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            } else {
                return true;
            }
        }
        return false;

    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances alike.
        return 0;
    }

    @Override
    public final String toString() {
        return "LoginNeededColdEvent(loginCallback=null)";
    }


}
