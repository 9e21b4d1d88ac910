// Library half of the R8-merged ViewHolderBinder: GMS location, auth and task calls, Glide data callbacks, decoder
// and registry, RxJava single observers, window-insets listeners. Left out of the build; the real libraries do
// this work.
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.auth.zzf;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdm;
import com.google.android.gms.internal.location.zzdu;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzb;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import io.reactivex.exceptions.CompositeException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Multi-purpose callback; {@code kind} selects which role an instance plays
 * and how {@code target} and {@code extra} are interpreted.
 */
public final class ViewHolderBinderLib implements ViewHolderFactory, RequestCallback, ViewBinding, IconBinder, StatusListener, SingleResultObserver, DataLoadCallback, DecodeListener, OnApplyWindowInsetsListener, OnCompleteListener, RemoteCall, zzdm, OnTokenCanceledListener, BinderCall {
    /**
     * kind picks the branch in dispatch, accept, onApplyWindowInsets, onError, onSuccess and the
     * int constructor; the remaining methods ignore it and depend only on what target and extra
     * hold.
     */
    public final int kind;
    /**
     * target is usually what a callback forwards to or fills, and extra the state it reads; each
     * method casts them to its own types, so they must match the role the instance was built for.
     */
    public Object target;
    public Object extra;

    public ViewHolderBinderLib(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Both branches forward the subscription handle to the observer in target.
     */
    @Override
    public void dispatch(SubscriptionHandle handle) {
        switch (kind) {
            case 8:
                ((SingleResultObserver) this.target).dispatch(handle);
                break;
            default:
                ((SingleResultObserver) this.target).dispatch(handle);
                break;
        }
    }

    /**
     * Runs one Google Play services location call on client o, completing the TaskCompletionSource
     * passed as obj2 through the callback each case builds. By kind: 20 activity transitions, 21
     * sleep segments, 22 activity recognition, 23 device orientation, 24 current location, 25
     * location updates to a PendingIntent, any other geofencing.
     */
    @Override
    public void accept(Object o, Object obj2) {
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        switch (kind) {
            case 20: {
                zzg zzgVar = (zzg) o;
                Api api = zzaj.zzb;
                TaskResultHolder resultHolder = new TaskResultHolder(source);
                ActivityTransitionRequest transitionRequest = (ActivityTransitionRequest) this.target;
                // A null request, PendingIntent or result holder throws here, before the service
                // is called.
                Preconditions.checkNotNull(transitionRequest, "activityTransitionRequest must be specified.");
                PendingIntent pendingIntent = (PendingIntent) this.extra;
                Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
                Preconditions.checkNotNull(resultHolder, "ResultHolder not provided.");
                StatusCallback statusCallback = new StatusCallback(resultHolder);
                ((zzv) zzgVar.getService()).zzj(transitionRequest, pendingIntent, statusCallback);
                return;
            }
            case 21: {
                zzg zzgVar2 = (zzg) o;
                TaskStatusCallback statusCallback2 = new TaskStatusCallback(source);
                ((zzv) zzgVar2.getService()).zzm((PendingIntent) this.target, (SleepSegmentRequest) this.extra, statusCallback2);
                return;
            }
            case 22: {
                zzg zzgVar3 = (zzg) o;
                Api api = zzaj.zzb;
                TaskResultHolder resultHolder3 = new TaskResultHolder(source);
                zzb recognitionRequest = (zzb) this.target;
                Preconditions.checkNotNull(recognitionRequest, "ActivityRecognitionRequest can't be null.");
                PendingIntent pendingIntent3 = (PendingIntent) this.extra;
                Preconditions.checkNotNull(pendingIntent3, "PendingIntent must be specified.");
                Preconditions.checkNotNull(resultHolder3, "ResultHolder not provided.");
                StatusCallback statusCallback3 = new StatusCallback(resultHolder3);
                ((zzv) zzgVar3.getService()).zzi(recognitionRequest, pendingIntent3, statusCallback3);
                return;
            }
            case 23: {
                Api.ClientKey clientKey = zzbi.k;
                ((zzdu) o).zzC((ListenerHolder) this.target, (DeviceOrientationRequest) this.extra, source);
                return;
            }
            case 24: {
                Api.ClientKey clientKey = zzbi.k;
                ((zzdu) o).zzr((CurrentLocationRequest) this.target, (CancellationToken) this.extra, source);
                return;
            }
            case 25: {
                Api.ClientKey clientKey = zzbi.k;
                ((zzdu) o).zzu((PendingIntent) this.target, (LocationRequest) this.extra, source);
                return;
            }
            default:
                ((zzdu) o).zzE((GeofencingRequest) this.target, (PendingIntent) this.extra, source);
                return;
        }
    }

    /**
     * Forwards the failure with the original key, the fetcher and its data source only while the
     * LoadRequest in target is still the loader's active load. A callback from a superseded load
     * is therefore dropped.
     */
    @Override
    public final void onFailure(Exception exc) {
        SourceLoader loader = (SourceLoader) this.extra;
        LoadRequest request = (LoadRequest) this.target;
        LoadRequest activeLoad = loader.activeLoad;
        if (activeLoad != null && activeLoad == request) {
            com.bumptech.glide.load.engine.a callback = loader.callback;
            CacheKey originalKey = loader.originalKey;
            ResourceFetcher fetcher = request.fetcher;
            callback.b(originalKey, exc, fetcher, fetcher.getSource());
        }
    }

    @Override
    public final void resetReadLimit() {
        com.bumptech.glide.load.resource.bitmap.a stream = (com.bumptech.glide.load.resource.bitmap.a) this.target;
        synchronized (stream) {
            stream.c = stream.a.length;
        }
    }

    /**
     * Applies the same staleness check as onFailure. Non-null data from a source the cache policy
     * accepts is parked in pendingData and the callback is signalled with 2. Null data or an
     * uncacheable source is passed on at once with the request's source key.
     */
    @Override
    public final void onDataReady(Object obj) {
        SourceLoader loader = (SourceLoader) this.extra;
        LoadRequest request = (LoadRequest) this.target;
        LoadRequest activeLoad = loader.activeLoad;
        if (activeLoad != null && activeLoad == request) {
            CachePolicy cachePolicy = loader.helper.cacheStrategy;
            if (obj != null && cachePolicy.isCacheable(request.fetcher.getSource())) {
                loader.pendingData = obj;
                loader.callback.n(2);
            } else {
                com.bumptech.glide.load.engine.a callback = loader.callback;
                ResourceKey sourceKey = request.sourceKey;
                ResourceFetcher fetcher = request.fetcher;
                callback.a(sourceKey, obj, fetcher, fetcher.getSource(), loader.originalKey);
            }
        }
    }

    /**
     * If the stream in extra captured an IOException, the decoded bitmap is recycled if present
     * and the exception is thrown. rethrow lets this checked exception escape a method that
     * declares none.
     */
    @Override
    public final void decodeInto(BitmapRecycler recycler, Bitmap bitmap) {
        try {
            IOException iOException = ((ExceptionCapturingStream) this.extra).exception;
            if (iOException != null) {
                if (bitmap != null) {
                    recycler.recycle(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Records str once in the ordered name list in target and returns its live value list from the
     * map in extra, creating an empty one on first use.
     */
    public final synchronized List getOrCreateList(String str) {
        List list;
        if (!((ArrayList) this.target).contains(str)) {
            ((ArrayList) this.target).add(str);
        }
        list = (List) ((HashMap) this.extra).get(str);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.extra).put(str, list);
        }
        return list;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat resultInsets;
        switch (kind) {
            case 16:
                WindowInsetsCompat windowInsetsCompat2 = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
                if (!windowInsetsCompat2.isConsumed()) {
                    ((Rect) this.target).left = windowInsetsCompat2.getSystemWindowInsetLeft();
                    ((Rect) this.target).top = windowInsetsCompat2.getSystemWindowInsetTop();
                    ((Rect) this.target).right = windowInsetsCompat2.getSystemWindowInsetRight();
                    ((Rect) this.target).bottom = windowInsetsCompat2.getSystemWindowInsetBottom();
                    ViewPager viewPager = (ViewPager) this.extra;
                    int childCount = viewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), windowInsetsCompat2);
                        ((Rect) this.target).left = Math.min(childInsets.getSystemWindowInsetLeft(), ((Rect) this.target).left);
                        ((Rect) this.target).top = Math.min(childInsets.getSystemWindowInsetTop(), ((Rect) this.target).top);
                        ((Rect) this.target).right = Math.min(childInsets.getSystemWindowInsetRight(), ((Rect) this.target).right);
                        ((Rect) this.target).bottom = Math.min(childInsets.getSystemWindowInsetBottom(), ((Rect) this.target).bottom);
                    }
                    resultInsets = windowInsetsCompat2.replaceSystemWindowInsets(((Rect) this.target).left, ((Rect) this.target).top, ((Rect) this.target).right, ((Rect) this.target).bottom);
                } else {
                    resultInsets = windowInsetsCompat2;
                }
                return resultInsets;
            // The handler in target gets a fresh copy of the initial padding from extra, so its
            // changes never alter the stored values.
            default:
                InsetPadding padding = new InsetPadding();
                padding.start = ((InsetPadding) this.extra).start;
                padding.top = ((InsetPadding) this.extra).top;
                padding.end = ((InsetPadding) this.extra).end;
                padding.bottom = ((InsetPadding) this.extra).bottom;
                return ((InsetsHandler) this.target).applyInsets(view, windowInsetsCompat, padding);
        }
    }

    /**
     * When the token is cancelled, calls the client in target with the listener key from extra,
     * true and a throwaway TaskCompletionSource; a RemoteException is ignored.
     */
    @Override
    public final void onCanceled() {
        try {
            ((zzdu) this.target).zzw((ListenerHolder.ListenerKey) this.extra, true, new TaskCompletionSource());
        } catch (RemoteException e) {
        }
    }

    /**
     * When the task completes, the source in target is passed to remove on the b of the object in
     * extra.
     */
    @Override
    public final void onComplete(Task task) {
        ((zaad) this.extra).b.remove((TaskCompletionSource) this.target);
    }

    /**
     * Kind 8 forwards the error to the observer in target. Other kinds resume: the mapper from
     * extra turns the error into a fallback delivered as success. If the mapper throws, a fatal
     * error is rethrown and any other reaches the observer as a CompositeException of both.
     */
    @Override
    public final void onError(Throwable th) {
        switch (kind) {
            case 8:
                ((SingleResultObserver) this.target).onError(th);
                return;
            default:
                ErrorMapper mapper = (ErrorMapper) ((ErrorResumeSource) this.extra).mapper;
                SingleResultObserver observer = (SingleResultObserver) this.target;
                Object fallback;
                try {
                    fallback = mapper.apply(th);
                } catch (Throwable th2) {
                    FatalErrors.rethrowIfFatal(th2);
                    observer.onError(new CompositeException(th, th2));
                    return;
                }
                observer.onSuccess(fallback);
                return;
        }
    }

    /**
     * For kind 8 the value is mapped through extra first. A non-fatal mapper failure is routed to
     * onError, which for kind 8 goes to target, so each call sends the observer exactly one
     * signal. Other kinds pass the value through.
     */
    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            case 8:
                Object mapped;
                try {
                    mapped = ((ViewModelCallback) this.extra).apply(obj);
                } catch (Throwable th) {
                    FatalErrors.rethrowIfFatal(th);
                    onError(th);
                    return;
                }
                ((SingleResultObserver) this.target).onSuccess(mapped);
                break;
            default:
                ((SingleResultObserver) this.target).onSuccess(obj);
                break;
        }
    }

    /**
     * Walks names in the order kept in target and collects each entry's toClass when cls is its
     * fromClass or a subtype and toClass fits cls2. Duplicates keep their first position: entries
     * Object→A and String→A queried with String and Object give [A].
     */
    public final synchronized ArrayList findSubscribers(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.target).iterator();
        while (it.hasNext()) {
            List list = (List) ((HashMap) this.extra).get((String) it.next());
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    RegistryEntry entry = (RegistryEntry) it2.next();
                    if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass) && !arrayList.contains(entry.toClass)) {
                        arrayList.add(entry.toClass);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final ListenerHolder zza() {
        return (ListenerHolder) this.target;
    }

    @Override
    public final void zzb(ListenerHolder listenerHolder) {
        throw new IllegalStateException();
    }

    /**
     * Completes the source in extra with null; trySetResult does not throw if it was already
     * completed.
     */
    @Override
    public final void zzc() {
        ((TaskCompletionSource) this.extra).trySetResult(null);
    }

    /**
     * Calls the auth service behind binder with the string in target and the options in extra.
     * Unless the reply's "booleanResult" is true, it throws GoogleAuthException with the reply's
     * "Error" text; on success it returns null.
     */
    @Override
    public final Object execute(IBinder binder) throws GoogleAuthException {
        zzf service = zze.zzb(binder);
        Bundle options = (Bundle) this.extra;
        Bundle bundle = service.zzd((String) this.target, options);
        zzl.d(bundle);
        String error = bundle.getString("Error");
        if (!bundle.getBoolean("booleanResult")) {
            throw new GoogleAuthException(error);
        }
        return null;
    }

    /**
     * Builds the kind-21 caller for accept, with the PendingIntent in target and the sleep segment
     * request in extra.
     */
    public ViewHolderBinderLib(zzaj client, PendingIntent pendingIntent, SleepSegmentRequest request) {
        this.kind = 21;
        this.target = pendingIntent;
        this.extra = request;
    }

    /**
     * Kind 15 starts with an empty StringBuilder in target. Every other kind gets the empty name
     * list and name-to-list map that getOrCreateList and findSubscribers share.
     */
    public ViewHolderBinderLib(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                this.target = new StringBuilder();
                this.extra = null;
                return;
            default:
                this.target = new ArrayList<>();
                this.extra = new HashMap<>();
                return;
        }
    }

    /**
     * The Rect in target is reused on every insets pass to hold the running per-side minimum.
     */
    public ViewHolderBinderLib(ViewPager viewPager) {
        this.kind = 16;
        this.extra = viewPager;
        this.target = new Rect();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at the call site T is inferred as RuntimeException and
        // the original throwable escapes unchanged. The return type only lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
