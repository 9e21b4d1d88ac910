// Library half of the R8-merged TypedBindingHolder: EventBus pending-post queue, RxJava MPSC queue, Glide
// request-manager, load-path and grouped-map caches, a datatransport backend registry, a market IAB connection
// callback, an OkHttp callback, an event receiver and a Messenger call. Left out of the build; the real libraries
// do this work.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each method casts primary and secondary to its own types, so an instance must only be used
 * through the methods that match how it was built. The roles include a locked FIFO of QueuedItem,
 * a lock-free node queue, a locked PendingNode list, a grouped key-to-values map with recency
 * order, a class-triple map, a per-Lifecycle manager cache, a lazy backend lookup and several
 * forwarding callbacks.
 */
public class TypedBindingHolderLib implements 
        ViewBinding, PollableQueue, DispatchListener, HttpCallback, ResultListener, SubscriptionListener {

    /**
     * kind is fixed at construction; after that only toString branches on it, printing map
     * contents for kind 0.
     */
    public final int kind;

    /**
     * Holds the head or producer end of a queue, the grouped map's sentinel, or the factory,
     * Context, handler, receiver, listener or Messenger that a forwarding role calls.
     */
    public Object primary;

    /**
     * Holds the tail or consumer end of a queue, a lock object, a backing map, or the request,
     * payload or connection passed along; in the Context role it stays null until the backend map
     * is first built.
     */
    public Object secondary;

    /**
     * Kind 20 only creates the lock for the PendingNode list, 22 an ArrayMap for load paths, and
     * 24 a queue whose two ends start on one shared empty node, so isEmpty is true at once. Every
     * other kind, 0 included, gets a sentinel entry and a HashMap for the grouped map.
     */
    public TypedBindingHolderLib(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.secondary = new Object();
                break;
            case 22:
                this.primary = new AtomicReference();
                this.secondary = new ArrayMap();
                break;
            case 24: {
                AtomicReference atomicReference = new AtomicReference();
                this.primary = atomicReference;
                AtomicReference atomicReference2 = new AtomicReference();
                this.secondary = atomicReference2;
                QueueNode queueNode = new QueueNode();
                atomicReference2.lazySet(queueNode);
                atomicReference.getAndSet(queueNode);
                break;
            }
            default:
                this.primary = new LinkedGroupEntry(null);
                this.secondary = new HashMap();
                break;
        }
    }

    /**
     * Leaves both fields null, which enqueue and pollFirst read as an empty FIFO; the flag only
     * selects this constructor.
     */
    public TypedBindingHolderLib(int kind, boolean flag) {
        this.kind = kind;
    }

    public TypedBindingHolderLib(ManagerFactory managerFactory) {
        this.kind = 16;
        this.secondary = new HashMap();
        this.primary = managerFactory;
    }

    /**
     * A null secondary marks the backend map as not yet read from the Context's package metadata.
     */
    public TypedBindingHolderLib(Context context) {
        this.kind = 21;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Keeps the head in primary and the tail in secondary under this monitor. A head without a
     * tail is an inconsistent state, so it throws instead of linking, and notifyAll wakes a thread
     * blocked in awaitHead.
     */
    public synchronized void enqueue(QueuedItem item) {
        QueuedItem tail = (QueuedItem) this.secondary;
        if (tail != null) {
            tail.next = item;
            this.secondary = item;
        } else if (((QueuedItem) this.primary) == null) {
            this.secondary = item;
            this.primary = item;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /**
     * Waits at most once, for up to 1000 ms, when the queue is empty, so it returns null if
     * nothing arrived by then; an interrupt propagates.
     */
    public synchronized QueuedItem awaitHead() throws InterruptedException {
        if (((QueuedItem) this.primary) == null) {
            wait(1000L);
        }
        return pollFirst();
    }

    public synchronized QueuedItem pollFirst() {
        QueuedItem head = (QueuedItem) this.primary;
        if (head == null) {
            return null;
        }
        QueuedItem next = head.next;
        this.primary = next;
        // Clearing the tail with the last item stops enqueue from linking onto a node already
        // handed out, which would leave the head null and strand every later item.
        if (next == null) {
            this.secondary = null;
        }
        return head;
    }

    @Override // unnamed.PollableQueue
    public void clear() {
        do {
            Object poll = poll();
            if (poll == null) {
                return;
            }
        } while (!isEmpty());
    }

    @Override // unnamed.HttpCallback
    public void onFailure(HttpCall call, IOException iOException) {
        try {
            ((ResponseHandler) this.primary).onFailure((ApiRequest) this.secondary, iOException);
        } catch (Throwable th) {
            ErrorLogger.report(th);
            th.printStackTrace();
        }
    }

    @Override // unnamed.HttpCallback
    public void onResponse(HttpCall call, HttpResponse httpResponse) {
        ResponseHandler responseHandler = (ResponseHandler) this.primary;
        ApiRequest apiRequest = (ApiRequest) this.secondary;
        ParsedResponse parsedResponse = null;
        try {
            parsedResponse = apiRequest.parse(httpResponse);
        } catch (Throwable th) {
            ErrorLogger.report(th);
            try {
                responseHandler.onFailure(apiRequest, th);
                return;
            } catch (Throwable th2) {
                ErrorLogger.report(th2);
                th2.printStackTrace();
                return;
            }
        }
        try {
            responseHandler.onResponse(apiRequest, parsedResponse);
        } catch (Throwable th3) {
            ErrorLogger.report(th3);
            th3.printStackTrace();
        }
    }

    /**
     * The first call reads the TransportBackendDiscovery service's metadata and caches the
     * resulting map, even when it is empty, so later calls never query PackageManager again. An
     * unknown name, a missing class or any reflective failure yields null.
     */
    public CctBackendFactory getBackendFactory(String name) {
        Bundle bundle;
        if (((Map) this.secondary) == null) {
            Context context = (Context) this.primary;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) TransportBackendDiscovery.class), 128);
                    bundle = serviceInfo != null ? serviceInfo.metaData : null;
                } else {
                    bundle = null;
                }
            } catch (PackageManager.NameNotFoundException unused) {
                bundle = null;
            }
            Map emptyMap = Collections.emptyMap();
            if (bundle != null) {
                emptyMap = new HashMap();
                for (String str : bundle.keySet()) {
                    Object obj = bundle.get(str);
                    // Only String values under "backend:" keys count: for key "backend:p.F" with
                    // value " x, ,y", the names "x" and "y" both map to "p.F". When two keys list
                    // the same name, the key iterated last wins.
                    if ((obj instanceof String) && str.startsWith("backend:")) {
                        for (String str2 : ((String) obj).split(",", -1)) {
                            String trim = str2.trim();
                            if (!trim.isEmpty()) {
                                emptyMap.put(trim, str.substring(8));
                            }
                        }
                    }
                }
            }
            this.secondary = emptyMap;
        }
        String str3 = (String) ((Map) this.secondary).get(name);
        if (str3 == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(str3).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException unused2) {
            new StringBuilder("Class ").append(str3).append(" is not found.");
            return null;
        } catch (IllegalAccessException unused3) {
            new StringBuilder("Could not instantiate ").append(str3).append(".");
            return null;
        } catch (InstantiationException unused4) {
            new StringBuilder("Could not instantiate ").append(str3).append(".");
            return null;
        } catch (NoSuchMethodException unused5) {
            "Could not instantiate ".concat(str3);
            return null;
        } catch (InvocationTargetException unused6) {
            "Could not instantiate ".concat(str3);
            return null;
        }
    }

    /**
     * All three dispatch callbacks deliver the same payload from secondary to the receiver in
     * primary, so the receiver cannot tell which one fired.
     */
    @Override // unnamed.DispatchListener
    public void dispatchCancel() {
        ((EventReceiver) this.primary).deliver((EventPayload) this.secondary);
    }

    @Override // unnamed.DispatchListener
    public void dispatchEvent() {
        ((EventReceiver) this.primary).deliver((EventPayload) this.secondary);
    }

    @Override // unnamed.DispatchListener
    public void dispatchRetry() {
        ((EventReceiver) this.primary).deliver((EventPayload) this.secondary);
    }

    @Override // unnamed.ResultListener
    public void logMessage(String message) {
        q83.m(message, "message");
        ((EventReceiver) this.primary).deliverMessage(message);
    }

    /**
     * Safe for many producers: getAndSet moves the producer end to the new node in one step, then
     * the previous node is linked to it. Until that link is made the node is reachable from
     * primary but not from the chain. Null is refused because poll returns null to mean empty.
     */
    @Override // unnamed.PollableQueue
    public boolean offer(Object obj) {
        if (obj != null) {
            QueueNode node = new QueueNode();
            node.value = obj;
            ((QueueNode) ((AtomicReference) this.primary).getAndSet(node)).lazySet(node);
            return true;
        }
        throw new NullPointerException("Null is not a valid element");
    }

    /**
     * Must not run on two threads at once, because the consumer end advances by lazySet rather
     * than compare-and-set. The consumer end points at a node whose value is already taken, and
     * the next value sits in the node after it. That value is cleared before the node becomes the
     * new consumer end, so consumed values are not kept reachable.
     */
    @Override // unnamed.PollableQueue
    public Object poll() {
        Object obj;
        AtomicReference atomicReference = (AtomicReference) this.secondary;
        QueueNode current = (QueueNode) atomicReference.get();
        QueueNode next = (QueueNode) current.get();
        if (next != null) {
            obj = next.value;
            next.value = null;
            atomicReference.lazySet(next);
        } else {
            if (current == ((QueueNode) ((AtomicReference) this.primary).get())) {
                return null;
            }
            // a producer has swapped the tail but not linked the node yet
            do {
                next = (QueueNode) current.get();
            } while (next == null);
            obj = next.value;
            next.value = null;
            atomicReference.lazySet(next);
        }
        return obj;
    }

    @Override // unnamed.PollableQueue
    public boolean isEmpty() {
        return ((QueueNode) ((AtomicReference) this.secondary).get()) == ((QueueNode) ((AtomicReference) this.primary).get());
    }

    /**
     * Acts only while the connection in secondary has a valid session and is in state 2. The
     * listener in primary is then completed with false and "couldNotConnect"; every other case is
     * only logged.
     */
    public void notifyCouldNotConnect() {
        BillingConnection connection = (BillingConnection) this.secondary;
        connection.log("ServiceIAB.couldNotConnect", null);
        if (!connection.isSessionValid()) {
            connection.log("ServiceIAB.couldNotConnect ignored", "session invalid");
            return;
        }
        if (connection.state != 2) {
            connection.log("ServiceIAB.couldNotConnect ignored", "unexpected state");
        } else {
            connection.completeConnection((BillingListener) this.primary, false, "couldNotConnect");
        }
    }

    /**
     * Pops the PendingNode head under the kind-20 lock in secondary; returns null when the list is
     * empty.
     */
    public PendingNode popNode() {
        synchronized (this.secondary) {
            PendingNode head = (PendingNode) this.primary;
            if (head == null) {
                return null;
            }
            this.primary = head.next;
            return head;
        }
    }

    /**
     * In the first loop, matching nodes are stripped from the head. The second loop stays on a
     * surviving node and removes each run of matches after it before moving on. For ids
     * 5,5,3,5,5,7 and taskId 5, the head becomes 3 and 3 links straight to 7; every removed node
     * is released.
     */
    public void removeAllWith(int taskId) {
        PendingNode current;
        PendingNode next;
        synchronized (this.secondary) {
            while (true) {
                current = (PendingNode) this.primary;
                if (current == null || current.id != taskId) {
                    break;
                }
                this.primary = current.next;
                current.release();
            }
            while (current != null) {
                while (true) {
                    next = current.next;
                    if (next == null || next.id != taskId) {
                        break;
                    }
                    current.next = next.next;
                    next.release();
                }
                current = next;
            }
        }
    }

    /**
     * A new key's entry is linked just before the sentinel, at the end evictLru searches first.
     * For a key already present, the stored key is kept and the passed one is recycled. Values for
     * a key accumulate in its list.
     */
    public void put2(PoolableKey key, Object obj) {
        HashMap hashMap = (HashMap) this.secondary;
        LinkedGroupEntry entry = (LinkedGroupEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedGroupEntry(key);
            entry.prev = entry;
            LinkedGroupEntry head = (LinkedGroupEntry) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);
        } else {
            key.recycle();
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(obj);
    }

    /**
     * Marks the key most recently used, even when it was absent; a new entry has no values and
     * yields null. Values come back last in, first out: with [A, B] stored, B is returned and [A]
     * remains.
     */
    public Object takeFromCache(PoolableKey key) {
        HashMap hashMap = (HashMap) this.secondary;
        LinkedGroupEntry entry = (LinkedGroupEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LinkedGroupEntry(key);
            hashMap.put(key, entry);
        } else {
            key.recycle();
        }
        // move the entry right after the head
        LinkedGroupEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        LinkedGroupEntry head = (LinkedGroupEntry) this.primary;
        entry.next = head.next;
        entry.prev = head;
        head.next = entry;
        entry.next.prev = entry;
        ArrayList arrayList = entry.values;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * Sends through the Messenger in primary; a RemoteException from send reaches the caller.
     */
    public void sendMessage(int i2, Bundle bundle, Messenger messenger) throws RemoteException {
        Message messageObtain = Message.obtain();
        messageObtain.what = i2;
        messageObtain.arg1 = 1;
        messageObtain.setData(bundle);
        messageObtain.replyTo = messenger;
        ((Messenger) this.primary).send(messageObtain);
    }

    @Override
    public String toString() {
        if (kind != 0) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        boolean hasEntries = false;
        for (LinkedGroupEntry entry = ((LinkedGroupEntry) this.primary).next; !entry.equals((LinkedGroupEntry) this.primary); entry = entry.next) {
            hasEntries = true;
            sb.append('{');
            sb.append(entry.key);
            sb.append(':');
            ArrayList arrayList = entry.values;
            sb.append(arrayList != null ? arrayList.size() : 0);
            sb.append("}, ");
        }
        if (hasEntries) {
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }

    /**
     * Scans from the least recently used end and returns the last value of the first entry that
     * has one. Empty entries met on the way are unlinked, dropped from the map and their keys
     * recycled; null means no values remain.
     */
    public Object evictLru() {
        LinkedGroupEntry entry = ((LinkedGroupEntry) this.primary).prev;
        while (!entry.equals((LinkedGroupEntry) this.primary)) {
            Object obj = null;
            ArrayList arrayList = entry.values;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                obj = entry.values.remove(size - 1);
            }
            if (obj != null) {
                return obj;
            }
            LinkedGroupEntry prev = entry.prev;
            prev.next = entry.next;
            entry.next.prev = prev;
            ((HashMap) this.secondary).remove(entry.key);
            entry.key.recycle();
            // The unlinked entry still holds its old prev pointer, so the scan continues from the
            // neighbour it was cut from.
            entry = entry.prev;
        }
        return null;
    }

    /**
     * Under the ArrayMap's own lock, replaces any list already stored for the same three classes.
     */
    public void putLoadPath(Class cls, Class cls2, Class cls3, List list) {
        synchronized (((ArrayMap) this.secondary)) {
            ((ArrayMap) this.secondary).put(new ClassTripleKey(cls, cls2, cls3), list);
        }
    }

    /**
     * Walks from the head to the last node on every call, so each append costs time proportional
     * to the list length.
     */
    public void addNode(PendingNode node) {
        synchronized (this.secondary) {
            PendingNode last = (PendingNode) this.primary;
            if (last != null) {
                while (true) {
                    PendingNode next = last.next;
                    if (next == null) {
                        break;
                    } else {
                        last = next;
                    }
                }
                last.next = node;
            } else {
                this.primary = node;
            }
        }
    }

    /**
     * Main thread only, and caches at most one manager per Lifecycle. The first request builds it
     * through the factory in primary, stores it and registers a LifecycleCleanupListener on the
     * adapter. startNow starts only a newly built manager; a cached one is returned as is.
     */
    public ImageRequestManager getRequestManager(Context context, com.bumptech.glide.a glide, Lifecycle lifecycle, FragmentManager fragmentManager, boolean startNow) {
        ThreadChecks.assertMainThread();
        ThreadChecks.assertMainThread();
        HashMap hashMap = (HashMap) this.secondary;
        ImageRequestManager manager = (ImageRequestManager) hashMap.get(lifecycle);
        if (manager == null) {
            LifecycleAdapter lifecycleAdapter = new LifecycleAdapter(lifecycle);
            ManagerTreeNode treeNode = new ManagerTreeNode(this, fragmentManager);
            ImageRequestManager created = ((ManagerFactory) this.primary).build(glide, lifecycleAdapter, treeNode, context);
            hashMap.put(lifecycle, created);
            lifecycleAdapter.addListener(new LifecycleCleanupListener(this, lifecycle));
            if (startNow) {
                created.onStart();
            }
            return created;
        }
        return manager;
    }

}
