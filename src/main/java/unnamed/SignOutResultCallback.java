/*
 * Handles the Status of a Google Play services sign-out. It first calls zac on the Storage
 * instance for zabe.f. If the status succeeded while the manager is connected, it cycles the
 * connection. It then passes the status to the pending result and disconnects the client when
 * asked to.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.api.internal.zabe;

public final class SignOutResultCallback implements ResultCallback {
    public final zabe connectionManager;

    public final StatusPendingResult pendingResult;

    /**
     * When true, googleClient is disconnected after the pending result receives the status.
     */
    public final boolean disconnectAfter;

    public final GoogleApiClient googleClient;

    public SignOutResultCallback(zabe zabe, StatusPendingResult statusPendingResult, boolean z, GoogleApiClient googleApiClient) {
        this.connectionManager = zabe;
        this.pendingResult = statusPendingResult;
        this.disconnectAfter = z;
        this.googleClient = googleApiClient;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        zabe zabe = this.connectionManager;
        Storage.getInstance(zabe.f).zac();
        // Disconnect is followed by connect only when the status succeeded and the manager is
        // currently connected; a failure leaves the connection untouched.
        if (status.isSuccess() && zabe.isConnected()) {
            zabe.disconnect();
            zabe.connect();
        }
        // The pending result gets the status in every case, failure included, before any optional
        // disconnect.
        this.pendingResult.setResult(status);
        if (this.disconnectAfter) {
            this.googleClient.disconnect();
        }
    }
}
