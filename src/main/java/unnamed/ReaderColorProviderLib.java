// Library half of the R8-merged ReaderColorProvider: a cipher factory, a ParcelFileDescriptor opener, window-insets
// padding, GMS location and cloud-messaging callbacks, a byte-buffer transcoder and small library constants.
// Left out of the build; the real libraries do this work.
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdu;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.zzac;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * kind is read only in accept. The shared TYPE_ constants let callers reuse one instance per kind
 * instead of allocating a new one.
 */
public final class ReaderColorProviderLib implements j45, SuccessContinuation, pz7, ProtocolSet, q82, gu5, ol7, p07, RemoteCall {

    public static final ReaderColorProviderLib TYPE_1 = new ReaderColorProviderLib(1);
    public static final ReaderColorProviderLib TYPE_2 = new ReaderColorProviderLib(2);
    public static final ReaderColorProviderLib TYPE_3 = new ReaderColorProviderLib(3);
    public static final ReaderColorProviderLib TYPE_15 = new ReaderColorProviderLib(15);
    public static final ReaderColorProviderLib TYPE_16 = new ReaderColorProviderLib(16);

    public final int kind;

    public ReaderColorProviderLib(int kind) {
        this.kind = kind;
    }

    public static final boolean isAtLeastApi34() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /**
     * With a non-null provider name, the Cipher comes from that provider; otherwise from the first
     * installed provider that supports the transformation. Lookup and padding exceptions reach the
     * caller unchanged. The result is wrapped in n44.
     */
    public static n44 createCipher(String transformation, String securityProvider) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        Cipher cipher;
        if (securityProvider != null) {
            cipher = Cipher.getInstance(transformation, securityProvider);
        } else {
            cipher = Cipher.getInstance(transformation);
        }
        return new n44(cipher, 23);
    }

    @Override
    public void logWarning(String msg) {
        // Messages are ignored.
    }

    @Override
    public void logMessage(String msg) {
        // Messages are ignored.
    }

    @Override
    public int[] getFeatureIds() {
        return n35.a;
    }

    @Override
    public Class a() {
        return ParcelFileDescriptor.class;
    }

    /**
     * A missing or unopenable file throws FileNotFoundException. C closes what this returns, so
     * each descriptor opened here needs one matching C call.
     */
    @Override
    public Object z(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, 0x10000000);
    }

    @Override
    public void C(Object fd) throws IOException {
        ((ParcelFileDescriptor) fd).close();
    }

    /**
     * Adds the system window insets to padding in place and applies it relatively. Bottom goes to
     * d. In RTL (direction 1) the right inset joins start a and the left joins end c; in LTR the
     * reverse. Example: LTR, left inset 10, a 16 gives a 26. Calling twice with the same padding
     * adds twice.
     */
    @Override
    public WindowInsetsCompat J(View view, WindowInsetsCompat insets, n92 padding) {
        padding.d += insets.getSystemWindowInsetBottom();
        int layoutDirection = ViewCompat.getLayoutDirection(view);
        boolean layoutRtl = layoutDirection == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        int paddingStart = padding.a;
        padding.a = paddingStart + (layoutRtl ? right : left);
        int paddingEnd = padding.c;
        padding.c = paddingEnd + (layoutRtl ? left : right);
        ViewCompat.setPaddingRelative(view, padding.a, padding.b, padding.c, padding.d);
        // The insets are returned unconsumed, so views further down still receive them.
        return insets;
    }

    @Override
    public nl7 getEmptyResult(int entries, boolean complete) {
        return un4.a;
    }

    @Override
    public Object createSortedSet() {
        return new TreeSet<>();
    }

    @Override
    public void handleSubscriptionInfo(o07 subscriptionInfo) {
        // Subscription updates are ignored.
    }

    /**
     * A null Bundle, or one without "google.messenger", passes through as the result. One holding
     * that key becomes null. Both tasks are already complete.
     */
    @Override
    public Task then(Object result) {
        Bundle data = (Bundle) result;
        return data == null || !data.containsKey("google.messenger")
                ? Tasks.forResult(data)
                : Tasks.forResult(null);
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Reads the ByteBuffer behind the input and makes a byte array from it.
     */
    @Override
    public ut5 k(ut5 input, fu4 options) {
        es2 handle = (es2) ((xr2) input.get()).a.b;
        ByteBuffer roBuffer = handle.a_3.d.asReadOnlyBuffer();
        AtomicReference bufferRef = sd0.a;

        rd0 wrapped;
        // The backing array is reused only when the buffer is writable, array-backed, offset 0 and
        // its limit spans the whole array. Otherwise limit() bytes from position 0 are copied into
        // a new array.
        if (!roBuffer.isReadOnly() && roBuffer.hasArray()) {
            wrapped = new rd0(roBuffer.array(), roBuffer.arrayOffset(), roBuffer.limit());
        } else {
            wrapped = null;
        }

        byte[] bytes;
        if (wrapped != null && wrapped.a == 0
                && wrapped.b == ((byte[]) wrapped.c).length) {
            bytes = roBuffer.array();
        } else {
            ByteBuffer clone = roBuffer.asReadOnlyBuffer();
            byte[] data = new byte[clone.limit()];
            clone.position(0);
            clone.get(data);
            bytes = data;
        }

        return new eg(bytes);
    }

    /**
     * Kind 15 calls zzp with zzac.zza() and the completion source. Every other kind sends an xf8
     * wrapping the source to the service's zzE.
     */
    @Override
    public void accept(Object client, Object taskCompletionSource) {
        switch (kind) {
            case 15:
                Api.ClientKey clientKey = zzbi.k;
                ((zzdu) client).zzp(zzac.zza(), (TaskCompletionSource) taskCompletionSource);
                return;
            default:
                ((zzv) ((zzdu) client).getService()).zzE(new xf8((TaskCompletionSource) taskCompletionSource));
        }
    }
}
