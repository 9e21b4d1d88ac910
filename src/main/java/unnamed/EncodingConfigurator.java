/*
 * Bundles several unrelated jobs behind one class, with each shared instance told apart only by an
 * int kind. It encodes protocol names as length-prefixed bytes and registers Firebase encoders for
 * report, client, device, event, consent, experiment, privacy, network and origin types. It also
 * serves as a Compose snapshot policy that compares by identity, as a SparseArrayCompat adapter,
 * and as a factory for fixed-size thread pools. The protocol helpers are static, so they need no
 * instance. The adapter's get and size cast their argument to SparseArrayCompat, so every call
 * must pass one.
 */
package unnamed;

import androidx.collection.SparseArrayCompat;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.FocusStrategy$CollectionAdapter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.base.zaq;
import com.google.android.gms.internal.location.zzdu;
import com.google.android.gms.internal.stats.zze;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EncodingConfigurator implements Configurator, SnapshotMutationPolicy, ProtocolSet, ValueCodec, FocusStrategy$CollectionAdapter, zaq, ExecutorFactory, zze {
    /**
     * Of the methods shown, only toString reads kind, so these four instances behave alike
     * everywhere else; kind 3 reports itself as ReferentialEqualityPolicy.
     */
    public static final EncodingConfigurator DEFAULT = new EncodingConfigurator(1);
    public static final EncodingConfigurator ALTERNATE = new EncodingConfigurator(2);
    public static final EncodingConfigurator REFERENTIAL_EQUALITY = new EncodingConfigurator(3);
    public static final EncodingConfigurator EXTENDED = new EncodingConfigurator(16);
    public final int kind;

    public EncodingConfigurator(int i) {
        this.kind = i;
    }

    // Names of the given protocols, leaving out HTTP/1.0.
    public static ArrayList protocolNames(List list) {
        Intrinsics.checkNotNullParameter(list, "protocols");
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        // First pass drops HTTP_1_0; the second maps each protocol left to its value string,
        // keeping input order. A list holding only HTTP_1_0 yields an empty list.
        for (Object obj : iterable) {
            if (((HttpProtocol) obj) != HttpProtocol.HTTP_1_0) {
                arrayList.add(obj);
            }
        }
        // Capacity is taken from the filtered list, not the input.
        ArrayList arrayList2 = new ArrayList(ListUtils.collectionSizeOrDefault(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((HttpProtocol) it.next()).value);
        }
        return arrayList2;
    }

    // Each protocol name prefixed by its length.
    public static byte[] encodeProtocols(List list) {
        Intrinsics.checkNotNullParameter(list, "protocols");
        OutputBuffer buffer = new OutputBuffer();
        Iterator it = protocolNames(list).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Each name is written as one byte holding its char count, then the string, so "abc"
            // becomes the byte 3 followed by the string's bytes.
            buffer.writeByte(str.length());
            buffer.writeString(str);
        }
        // Reads back every byte written so far, since size is the total buffered.
        return buffer.readBytes(buffer.size);
    }

    /**
     * Returns false both on a non-Dalvik VM and when the property is absent, because equals on
     * null is false.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public void updateListener(zzdu zzduVar, ListenerHolder.ListenerKey listenerKey, boolean z, TaskCompletionSource taskCompletionSource) {
        zzduVar.zzw(listenerKey, z, taskCompletionSource);
    }

    @Override // com.google.firebase.encoders.config.Configurator
    public void configure(EncoderConfig encoderConfig) {
        encoderConfig.registerEncoder(BatchedReport.class, BatchedReportEncoder.INSTANCE);
        encoderConfig.registerEncoder(BatchedReportValue.class, BatchedReportEncoder.INSTANCE);
        encoderConfig.registerEncoder(ReportRequest.class, ReportRequestEncoder.INSTANCE);
        encoderConfig.registerEncoder(ReportRequestValue.class, ReportRequestEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientDetails.class, ClientDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(ClientDetailsValue.class, ClientDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(DeviceDetails.class, DeviceDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(DeviceDetailsValue.class, DeviceDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(ReportEvent.class, ReportEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(ReportEventValue.class, ReportEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(ConsentData.class, ConsentDataEncoder.INSTANCE);
        encoderConfig.registerEncoder(ConsentDataValue.class, ConsentDataEncoder.INSTANCE);
        encoderConfig.registerEncoder(ExperimentSet.class, ExperimentSetEncoder.INSTANCE);
        encoderConfig.registerEncoder(ExperimentSetValue.class, ExperimentSetEncoder.INSTANCE);
        encoderConfig.registerEncoder(PrivacyContext.class, PrivacyContextEncoder.INSTANCE);
        encoderConfig.registerEncoder(PrivacyContextValue.class, PrivacyContextEncoder.INSTANCE);
        encoderConfig.registerEncoder(NetworkDetails.class, NetworkDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(NetworkDetailsValue.class, NetworkDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(OriginContext.class, OriginContextEncoder.INSTANCE);
        encoderConfig.registerEncoder(OriginContextValue.class, OriginContextEncoder.INSTANCE);
    }

    /**
     * True only when the runtime object is a SpecializedVariant.
     */
    public boolean isSpecialized() {
        return this instanceof SpecializedVariant;
    }

    @Override // androidx.customview.widget.FocusStrategy$CollectionAdapter
    public Object get(Object obj, int i) {
        // i is a position within the sparse array, not a key, so valid values run from 0 to size
        // minus one; a non-SparseArrayCompat argument fails at the cast.
        return (AccessibilityNodeInfoCompat) ((SparseArrayCompat) obj).valueAt(i);
    }

    public void logMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        PlatformLog platformLog = PlatformLog.INSTANCE;
        PlatformLog.logWithDefaults(PlatformLog.INSTANCE, str, 0, 6);
    }

    @Override // androidx.compose.runtime.SnapshotMutationPolicy
    public Object merge(Object obj, Object obj2, Object obj3) {
        // Merging is handed to the shared defaults helper, with this policy passed along.
        return MutationPolicyDefaults.merge(this, obj, obj2, obj3);
    }

    /**
     * Only f is used: the path gets a line to (f, 0), and f2 and f3 have no effect.
     */
    public void moveTo(float f, float f2, float f3, PathCanvas path) {
        path.lineTo(f, 0.0f);
    }

    @Override // androidx.compose.runtime.SnapshotMutationPolicy
    public boolean equivalent(Object first, Object second) {
        return first == second;
    }

    @Override
    public Object createMap() {
        // Sorted and safe for concurrent access; with no comparator given, keys must be mutually
        // Comparable.
        return new ConcurrentSkipListMap<>();
    }

    @Override // androidx.customview.widget.FocusStrategy$CollectionAdapter
    public int size(Object obj) {
        // Pairs with get: callers index from 0 up to this count.
        return ((SparseArrayCompat) obj).size();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return "ReferentialEqualityPolicy";
            default:
                return super.toString();
        }
    }

    @Override
    public ExecutorService zaa(ThreadFactory threadFactory, int i) {
        return zac(1, threadFactory, 1);
    }

    @Override
    public ExecutorService zab(int i, int i2) {
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zac(int i, ThreadFactory threadFactory, int i2) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads end after 60 seconds idle, so an unused pool keeps no threads
        // alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides ThreadPoolExecutor setters, so callers cannot resize or reconfigure
        // the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
