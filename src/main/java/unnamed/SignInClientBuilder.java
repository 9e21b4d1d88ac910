/*
 * Builds the sign-in API client: the Google API framework calls buildClient with its looper,
 * client settings and callbacks, and receives a SignInClientImpl whose options bundle is derived
 * from those client settings.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object options,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failureListener) {
        // A non-null options of any other type makes this cast throw ClassCastException; null
        // passes the cast.
        SignInOptions signInOptions = (SignInOptions) options;
        // The callbacks and failureListener go straight to the new client, which reports
        // connection success and failure through them.
        return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), callbacks, failureListener);
    }
}
