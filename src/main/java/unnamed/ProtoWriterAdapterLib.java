// Library half of the R8-merged ProtoWriterAdapter: GMS clearcut/places proto writers, GMS api client, location,
// measurement and task callbacks, Gson serialization context, Glide stream encoder, a thread pool and latch.
// Left out of the build; the real libraries do this work.
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.clearcut.zzbb;
import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.clearcut.zzci;
import com.google.android.gms.internal.clearcut.zzdo;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdu;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.internal.places.zzaj;
import com.google.android.gms.internal.places.zzbd;
import com.google.android.gms.internal.places.zzck;
import com.google.android.gms.internal.places.zzw;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.measurement.internal.zzfn;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.android.gms.measurement.internal.zzgn;
import com.google.android.gms.measurement.internal.zzhd;
import com.google.android.gms.measurement.internal.zzio;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * Most methods cast target to the one type they need, so an instance only works for the methods
 * that match the object it was built with. Any other call fails with ClassCastException. For
 * example, the zzaj constructor gives kind 15, and the write methods that switch on kind then take
 * their zzaj branch.
 */
public final class ProtoWriterAdapterLib implements ErrorMessageListener, TargetSynchronizer, JsonSerializeContext, JsonDeserializeContext, FileEncoder, ViewBinding, EntryCollector, zaj, zabz, Continuation, OnSuccessListener, OnFailureListener, OnCanceledListener, PlacesFieldWriter, OnCompleteListener, RemoteCall, ResultMessageCallback, OnTokenCanceledListener, zzv, zzfn, ClearcutFieldWriter {
    public static ProtoWriterAdapterLib instance;
    /**
     * Each constructor sets this once. accept, onCanceled and the write methods that switch read
     * it: 17 picks the Location branch, 14 the latch, and 15 the zzaj writer, with every other
     * value taking the other branch.
     */
    public final int kind;
    /**
     * Fixed at construction; its runtime type must match what the called method casts it to.
     */
    public final Object target;

    /**
     * No check ties kind to obj's type here; the caller must pass a kind whose branches cast
     * target to obj's actual class.
     */
    public ProtoWriterAdapterLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * setAccessible(true) is called once, at construction, so Java access checks are lifted on
     * this field for whoever later reads it through target.
     */
    public ProtoWriterAdapterLib(Field field) {
        this.kind = 0;
        this.target = field;
        field.setAccessible(true);
    }

    /**
     * A null output throws NullPointerException("output") before any field is set. Otherwise
     * output.a is set to this adapter, so the writer and the adapter refer to each other.
     */
    public ProtoWriterAdapterLib(zzaj output) {
        this.kind = 15;
        Charset charset = zzbd.a;
        if (output != null) {
            this.target = output;
            output.a = this;
        } else {
            throw new NullPointerException("output");
        }
    }

    /**
     * Same contract as the zzaj constructor, under kind 18: null is rejected, and output.a is set
     * to this adapter.
     */
    public ProtoWriterAdapterLib(zzbn output) {
        this.kind = 18;
        Charset charset = zzci.a;
        if (output != null) {
            this.target = output;
            output.a = this;
        } else {
            throw new NullPointerException("output");
        }
    }

    /**
     * Kind 4 gets an empty Stack for pushEntry. Kind 14 gets a one-count CountDownLatch that
     * onCanceled, onSuccess or onFailure releases. Every other kind gets a plain Object, which
     * syncOnTarget can use as a monitor.
     */
    public ProtoWriterAdapterLib(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.target = new Stack();
                return;
            case 14:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new Object();
                // Looper.getMainLooper() is always available, so this Handler can be built from
                // any thread.
                new Handler(Looper.getMainLooper(), new MainHandlerCallback(this, 2));
                return;
        }
    }

    /**
     * Core size 0 and an unbounded maximum, with a SynchronousQueue that holds no tasks. Each
     * submit either hands the task to an idle thread or starts a new one through threadFactory.
     * Threads idle for 60 seconds end.
     */
    public ProtoWriterAdapterLib(WorkerThreadFactory threadFactory) {
        this.kind = 5;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * Null maps to the shared JsonNullNode. Any other object is written by its runtime class from
     * obj.getClass(), not by a declared type, so a subclass instance is converted as that
     * subclass.
     */
    public final JsonNode serialize(final Object obj) {
        JsonConverter converter = ((TreeJsonAdapter) this.target).converter;

        if (obj == null) {
            return JsonNullNode.INSTANCE;
        } else {
            JsonTreeBuilder builder = new JsonTreeBuilder();
            converter.toJson(obj, obj.getClass(), builder);
            return builder.get();
        }
    }

    /**
     * Copies the InputStream through a 64 KiB array borrowed from the BufferPool target. It
     * returns true only if every read, every write and the close succeeded. An IOException leaves
     * the result false, and the file may be partly written. The input stream is not closed here.
     */
    @Override
    public final boolean copyStreamToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) this.target;
        byte[] buffer = (byte[]) bufferPool.get(byte[].class, 65536);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // read(byte[]) returns -1 only at end of stream. Each positive count is written
                // out before the next read reuses the buffer.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed close also leaves success false. The close in
            // finally repeats it, which is harmless on a FileOutputStream, and covers earlier
            // exceptions.
            outputStream.close();
            success = true;
        } catch (IOException unused) {
            // a failed copy is reported through the return value
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
            // The buffer goes back to the pool on every path, failed copies included, and must not
            // be touched after this.
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public final boolean isConnected() {
        return ((zabe) this.target).isConnected();
    }

    /**
     * zzj().t(3) is evaluated only when zzae() returned true.
     */
    @Override
    public final boolean zza() {
        return ((zzhd) this.target).zzae() && ((zzhd) this.target).zzj().t(3);
    }

    /**
     * Passes origin "auto", name "_err" and the bundle to the zzio target. A non-empty str goes
     * along to zza; a null or empty str sends the call to zzb without it. str2 plays no part.
     */
    @Override
    public final void zza(String str, String str2, Bundle bundle) {
        if (!TextUtils.isEmpty(str)) {
            ((zzio) this.target).zza("auto", "_err", bundle, str);
        } else {
            ((zzio) this.target).zzb("auto", "_err", bundle);
        }
    }

    /**
     * The logger comes from the zzgn target's zzj(). Ordinals 0 and 3 have fixed choices. Ordinals
     * 1 and 4 test z first, then z2. Every other ordinal, 2 included, falls to zzn(). For example,
     * ordinal 4 with z false and z2 true picks zzu().
     */
    @Override
    public final void zza(zzs level, String str, List list, boolean z, boolean z2) {
        zzfr logger;
        zzgn measurement = (zzgn) this.target;
        switch (level.ordinal()) {
            case 0:
                logger = measurement.zzj().zzc();
                break;
            case 1:
                if (z) {
                    logger = measurement.zzj().zzm();
                    break;
                } else if (!z2) {
                    logger = measurement.zzj().zzh();
                    break;
                } else {
                    logger = measurement.zzj().zzg();
                    break;
                }
            case 3:
                logger = measurement.zzj().zzp();
                break;
            case 4:
                if (z) {
                    logger = measurement.zzj().zzw();
                    break;
                } else if (!z2) {
                    logger = measurement.zzj().zzv();
                    break;
                } else {
                    logger = measurement.zzj().zzu();
                    break;
                }
            default:
                logger = measurement.zzj().zzn();
                break;
        }
        // list must be non-null. Sizes 1 to 3 pass that many elements to the matching overload.
        // Any other size, 0 or more than 3, logs str alone and drops the list.
        int size = list.size();
        if (size == 1) {
            logger.zza(str, list.get(0));
        } else if (size == 2) {
            logger.zza(str, list.get(0), list.get(1));
        } else if (size != 3) {
            logger.zza(str);
        } else {
            logger.zza(str, list.get(0), list.get(1), list.get(2));
        }
    }

    /**
     * Under the client's lock t, RESULT_SUCCESS is stored in r before the static a.d runs on the
     * client; the bundle is not read. Unlocking in finally keeps t released even if d throws.
     */
    @Override
    public final void zab(Bundle bundle) {
        com.google.android.gms.common.api.internal.a apiClient = (com.google.android.gms.common.api.internal.a) this.target;
        apiClient.t.lock();
        try {
            apiClient.r = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.a.d(apiClient);
        } finally {
            apiClient.t.unlock();
        }
    }

    /**
     * Same as zab, but stores the given connectionResult rather than success.
     */
    @Override
    public final void zaa(ConnectionResult connectionResult) {
        com.google.android.gms.common.api.internal.a apiClient = (com.google.android.gms.common.api.internal.a) this.target;
        apiClient.t.lock();
        try {
            apiClient.r = connectionResult;
            com.google.android.gms.common.api.internal.a.d(apiClient);
        } finally {
            apiClient.t.unlock();
        }
    }

    /**
     * Alternates on s under lock t. With s false, it sets s and calls k.onConnectionSuspended(i).
     * With s true, it clears s, forwards (i, z) to b.zac and resets r and q to null. Both locals
     * read t before locking, so the lock taken is the one released.
     */
    @Override
    public final void zac(int i, boolean z) {
        com.google.android.gms.common.api.internal.a apiClient = (com.google.android.gms.common.api.internal.a) this.target;
        Lock lock = apiClient.t;
        Lock lock2 = apiClient.t;
        lock.lock();
        try {
            if (apiClient.s) {
                apiClient.s = false;
                apiClient.b.zac(i, z);
                apiClient.r = null;
                apiClient.q = null;
            } else {
                apiClient.s = true;
                apiClient.k.onConnectionSuspended(i);
            }
        } finally {
            lock2.unlock();
        }
    }

    /**
     * The empty synchronized block waits until no other thread holds target's monitor. Taking and
     * releasing it makes writes done under that monitor visible to this thread.
     */
    public final void syncOnTarget() {
        synchronized (this.target) {
        }
    }

    /**
     * The task argument is ignored. Results of the Collection of Tasks in target are gathered in
     * iteration order. Task.getResult throws if any of them is incomplete or failed, so this must
     * run only after all of them succeeded.
     */
    @Override
    public final Object then(Task task) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((Collection) this.target).iterator();
        while (it.hasNext()) {
            arrayList.add(((Task) it.next()).getResult());
        }
        return arrayList;
    }

    /**
     * Kind 17 treats target as a Location and passes it, with the completion source, to zzA. Every
     * other kind treats target as a LocationSettingsRequest: a null one throws
     * IllegalArgumentException, and otherwise it goes to the service with a SettingsResultCallback
     * wrapping the source.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        zzdu client = (zzdu) obj;
        switch (this.kind) {
            case 17:
                Object location = this.target;
                Api.ClientKey clientKey = zzbi.k;
                client.zzA((Location) location, source);
                return;
            default:
                LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest) this.target;
                Preconditions.checkArgument(locationSettingsRequest != null, "locationSettingsRequest can't be null");
                ((com.google.android.gms.internal.location.zzv) client.getService()).zzD(locationSettingsRequest, new SettingsResultCallback(source), null);
                return;
        }
    }

    /**
     * Kind 14 counts the latch down so a waiting thread resumes. Other kinds cancel the
     * ICancelToken target, and a RemoteException from that call is swallowed, so cancelling never
     * throws here.
     */
    @Override
    public final void onCanceled() {
        if (this.kind != 14) {
            try {
                ((ICancelToken) this.target).cancel();
                return;
            } catch (RemoteException unused) {
                return;
            }
        }
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * isCanceled is tested before the exception, since a canceled task is also not successful. An
     * ApiException passes its own Status through. Any other or missing exception becomes
     * RESULT_INTERNAL_ERROR.
     */
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            ((StatusResultHolder) this.target).setResult(Status.RESULT_SUCCESS);
        } else if (task.isCanceled()) {
            ((StatusResultHolder) this.target).setFailedResult(Status.RESULT_CANCELED);
        } else {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                ((StatusResultHolder) this.target).setFailedResult(((ApiException) exception).getStatus());
            } else {
                ((StatusResultHolder) this.target).setFailedResult(Status.RESULT_INTERNAL_ERROR);
            }
        }
    }

    /**
     * Failure and success both count the one-count latch down, so a waiter resumes on whichever
     * outcome comes. Extra calls at zero do nothing.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Needs a kind 4 instance. StackEntry takes the two strings first and the two ints after,
     * unlike this method's parameters.
     */
    public final void pushEntry(int i, int i2, String str, String str2) {
        StackEntry entry = new StackEntry(str, str2, i, i2);
        ((Stack) this.target).push(entry);
    }

    /**
     * Write methods without a switch always cast to one writer: zzaj (kind 15) or zzbn (kind 18).
     * Calling one on the other kind throws ClassCastException.
     */
    @Override
    public final void writeBool(int i, boolean z) {
        ((zzaj) this.target).zzc(i, z);
    }

    @Override
    public final void writeBoolRaw(int i, boolean z) {
        ((zzbn) this.target).zzb(i, z);
    }

    @Override
    public final void writeByteString(int i, zzw value) {
        ((zzaj) this.target).zzb(i, value);
    }

    @Override
    public final void writeBytes(int i, zzbb value) {
        ((zzbn) this.target).zza(i, value);
    }

    @Override
    public final void writeDouble(int i, double d) {
        ((zzbn) this.target).zza(i, d);
    }

    @Override
    public final void writeDoubleRaw(int i, double d) {
        ((zzaj) this.target).zzb(i, d);
    }

    @Override
    public final void writeEnum(int i, int i2) {
        ((zzbn) this.target).zzc(i, i2);
    }

    @Override
    public final void writeFixed32(int i, int i2) {
        ((zzbn) this.target).zzf(i, i2);
    }

    /**
     * Kind 15 writes through zzaj; any other kind is assumed to hold a zzbn.
     */
    @Override
    public final void writeFixed64(int i, long j) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzb(i, j);
                return;
            default:
                ((zzbn) this.target).zzc(i, j);
                return;
        }
    }

    @Override
    public final void writeFloat(int i, float f) {
        ((zzbn) this.target).zza(i, f);
    }

    @Override
    public final void writeFloatRaw(int i, float f) {
        ((zzaj) this.target).zzb(i, f);
    }

    @Override
    public final void writeInt32(int i, int i2) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzd(i, i2);
                return;
            default:
                ((zzbn) this.target).zzd(i, i2);
                return;
        }
    }

    @Override
    public final void writeInt32Raw(int i, int i2) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzg(i, i2);
                return;
            default:
                ((zzbn) this.target).zzc(i, i2);
                return;
        }
    }

    @Override
    public final void writeInt64(int i, long j) {
        ((zzaj) this.target).zzd(i, j);
    }

    @Override
    public final void writeSFixed32Raw(int i, int i2) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzf(i, i2);
                return;
            default:
                ((zzbn) this.target).zzf(i, i2);
                return;
        }
    }

    @Override
    public final void writeSFixed64(int i, long j) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzb(i, j);
                return;
            default:
                ((zzbn) this.target).zzb(i, j);
                return;
        }
    }

    @Override
    public final void writeSFixed64Raw(int i, long j) {
        ((zzbn) this.target).zza(i, j);
    }

    @Override
    public final void writeSInt32(int i, int i2) {
        ((zzaj) this.target).zzg(i, i2);
    }

    @Override
    public final void writeSInt64(int i, long j) {
        ((zzaj) this.target).zzd(i, j);
    }

    @Override
    public final void writeUInt32(int i, int i2) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zze(i, i2);
                return;
            default:
                ((zzbn) this.target).zze(i, i2);
                return;
        }
    }

    @Override
    public final void writeUInt32Raw(int i, int i2) {
        ((zzaj) this.target).zzd(i, i2);
    }

    @Override
    public final void writeUInt64(int i, long j) {
        ((zzbn) this.target).zza(i, j);
    }

    @Override
    public final void writeUInt64Raw(int i, long j) {
        switch (this.kind) {
            case 15:
                ((zzaj) this.target).zzc(i, j);
                return;
            default:
                ((zzbn) this.target).zzc(i, j);
                return;
        }
    }

    /**
     * Tag type 3 opens the group and type 4 closes it, both under field number i, so a reader
     * finds the group's end by that number. The body goes through output.a, which was set to this
     * adapter when it was built from output.
     */
    @Override
    public final void writeGroup(int i, Object obj, ClearcutSchema schema) {
        zzdo message = (zzdo) obj;
        zzbn output = (zzbn) this.target;
        // start-group tag, body, end-group tag
        output.zzb(i, 3);
        schema.writeTo(message, output.a);
        output.zzb(i, 4);
    }

    @Override
    public final void writeGroupList(int i, Object obj, PlacesSchema schema) {
        ((zzaj) this.target).a(i, (zzck) obj, schema);
    }

    /**
     * Same group framing as writeGroup, on the zzaj writer through zzc.
     */
    @Override
    public final void writeGroupRaw(int i, Object obj, PlacesSchema schema) {
        zzck message = (zzck) obj;
        zzaj output = (zzaj) this.target;
        // start-group tag, body, end-group tag
        output.zzc(i, 3);
        schema.writeTo(message, output.a);
        output.zzc(i, 4);
    }

    @Override
    public final void writeMessage(int i, Object obj, ClearcutSchema schema) {
        ((zzbn) this.target).a(i, (zzdo) obj, schema);
    }

    /**
     * A zzbb value takes the bytes overload. Any other value is cast to zzdo, so a value of
     * neither type throws ClassCastException.
     */
    @Override
    public final void writeMessageOrBytes(int i, Object obj) {
        if (obj instanceof zzbb) {
            ((zzbn) this.target).zzb(i, (zzbb) obj);
        } else {
            ((zzbn) this.target).zzb(i, (zzdo) obj);
        }
    }

    /**
     * A zzw value takes the zzw overload. Any other value is cast to zzck and throws
     * ClassCastException if it is not one.
     */
    @Override
    public final void writeRepeated(int i, Object obj) {
        if (obj instanceof zzw) {
            ((zzaj) this.target).zzc(i, (zzw) obj);
        } else {
            ((zzaj) this.target).zzb(i, (zzck) obj);
        }
    }
}
