/*
 * Pairs a Google Play services ConnectionResult with an int error code; the constructor rejects a
 * null result through Preconditions.checkNotNull before it assigns either field.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionFailure {

    public final ConnectionResult connectionResult;

    public final int errorCode;

    public ConnectionFailure(ConnectionResult connectionResult, int errorCode) {
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }
}
