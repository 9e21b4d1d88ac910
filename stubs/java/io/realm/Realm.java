// Stand-in for io.realm.Realm of io.realm:realm-android-library: Realm's native engine can't load on the JVM,
// so this keeps the stored objects in memory, with queries, write transactions and their rollback.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One opened instance of the app's store. Every instance reads and writes the same objects; one write
 * transaction runs at a time, and a cancelled one puts back what it changed. An object whose class
 * declares a field named id is kept once per id.
 */
public final class Realm implements Closeable {

    /** Work that runs inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private static volatile Context applicationContext;
    /** The objects of the application's store: a new application (such as the next test's) starts empty, as Realm's file in its files directory would. */
    private static volatile Store defaultStore = new Store();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != application) {
            applicationContext = application;
            defaultStore = new Store();
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        // Each call gives a new instance in this stub, while Realm hands the same thread its
        // cached, reference-counted instance, which closes only when every holder has closed it.
        return new Realm(defaultStore);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(store, type);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.writeLock.isHeldByCurrentThread();
    }

    /** Runs the transaction; it is committed when it returns and cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance; the outcome is handed to
     * onSuccess or onError on the looper of the calling thread.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks need a Looper.");
        }
        Handler handler = new Handler(looper);
        Store target = store;
        // Each call starts a new thread, and nothing is returned, while Realm queues async
        // transactions on its own executor and returns a RealmAsyncTask that can cancel one.
        new Thread(() -> {
            Throwable failure = null;
            try (Realm realm = new Realm(target)) {
                realm.executeTransaction(transaction);
            } catch (Throwable t) {
                failure = t;
            }
            Throwable error = failure;
            if (error == null && onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            } else if (error != null && onError != null) {
                handler.post(() -> onError.onError(error));
            }
        }, "RealmAsyncTransaction").start();
    }

    /** Stores a copy of the object, replacing the stored one with the same id. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        store.checkInTransaction();
        store.put(object);
    }

    public void insertOrUpdate(java.util.Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmObject> type) {
        checkOpen();
        store.checkInTransaction();
        store.clear(type);
    }

    /** Unmanaged copies of the objects, which stay readable after the instance is closed. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        // Any object is copied here, even an unmanaged one and even after close, while Realm
        // throws for an object that is not a valid managed one.
        return Store.copy(object);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.writeLock.isHeldByCurrentThread()) {
            store.cancel();
        }
        closed = true;
    }

    /**
     * Only closing is checked here, while Realm also throws when an instance is used from a thread
     * other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The objects of one store, by class, with the write lock and the rollback copy. */
    static final class Store {
        private static final Map<String, Field> FIELDS = new ConcurrentHashMap<>();

        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, List<Object>> tables = new HashMap<>();
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Object[]> savedValues;

        synchronized List<Object> rows(Class<?> type) {
            List<Object> rows = tables.get(type);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }

        /** Stores the object and the objects it links to; returns the stored (managed) row. */
        synchronized RealmObject put(RealmObject object) {
            if (object.store == this) {
                return object;
            }
            List<Object> rows = tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            RealmObject row = null;
            // The key is whichever field is named id, whatever its annotations, while Realm
            // matches on the field marked @PrimaryKey.
            Field id = field(object.getClass(), "id");
            if (id != null) {
                Object key = read(id, object);
                for (Object stored : rows) {
                    if (RealmQuery.same(read(id, stored), key)) {
                        row = (RealmObject) stored;
                        break;
                    }
                }
            }
            if (row == null) {
                row = newInstance(object.getClass());
                // Rows are plain objects, so setting their fields directly outside a transaction
                // goes unchecked here, while Realm throws when a managed object is changed outside
                // a write transaction.
                row.store = this;
                rows.add(row);
            }
            try {
                for (Field field : fields(object.getClass())) {
                    Object value = field.get(object);
                    if (value instanceof RealmObject) {
                        value = put((RealmObject) value);
                    } else if (value instanceof List) {
                        List<Object> linked = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
                        for (Object element : (List<?>) value) {
                            linked.add(element instanceof RealmObject ? put((RealmObject) element) : element);
                        }
                        value = linked;
                    }
                    field.set(row, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return row;
        }

        synchronized void remove(Object object) {
            List<Object> rows = tables.get(object.getClass());
            if (rows != null && rows.remove(object)) {
                ((RealmObject) object).store = null;
            }
        }

        synchronized void clear(Class<?> type) {
            List<Object> rows = tables.remove(type);
            if (rows != null) {
                for (Object row : rows) {
                    ((RealmObject) row).store = null;
                }
            }
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        void begin() {
            if (writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            writeLock.lock();
            synchronized (this) {
                savedTables = new HashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                    savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                    for (Object row : table.getValue()) {
                        savedValues.put(row, values(row));
                    }
                }
            }
        }

        void commit() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            synchronized (this) {
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        void cancel() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            synchronized (this) {
                for (List<Object> rows : tables.values()) {
                    for (Object row : rows) {
                        ((RealmObject) row).store = null;
                    }
                }
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
                    restore(saved.getKey(), saved.getValue());
                    ((RealmObject) saved.getKey()).store = this;
                }
                savedTables = null;
                savedValues = null;
            }
            writeLock.unlock();
        }

        /** The value of the named field of a stored object. */
        static Object value(Object row, String name) {
            Field field = field(row.getClass(), name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + row.getClass().getSimpleName() + "'.");
            }
            return read(field, row);
        }

        /** An unmanaged copy of the object and of the objects it links to. */
        static <E> E copy(E object) {
            return copy(object, new IdentityHashMap<>());
        }

        @SuppressWarnings("unchecked")
        private static <E> E copy(E object, Map<Object, Object> copies) {
            Object done = copies.get(object);
            if (done != null) {
                return (E) done;
            }
            E copy = (E) newInstance(object.getClass());
            copies.put(object, copy);
            try {
                for (Field field : fields(object.getClass())) {
                    Object value = field.get(object);
                    if (value instanceof RealmObject) {
                        value = copy(value, copies);
                    } else if (value instanceof List) {
                        List<Object> list = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
                        for (Object element : (List<?>) value) {
                            list.add(element instanceof RealmObject ? copy(element, copies) : element);
                        }
                        value = list;
                    }
                    field.set(copy, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return copy;
        }

        @SuppressWarnings("unchecked")
        private static <E> E newInstance(Class<?> type) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (E) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create " + type.getName() + ": a stored model needs a constructor without arguments", e);
            }
        }

        private static Field field(Class<?> type, String name) {
            String key = type.getName() + '#' + name;
            Field cached = FIELDS.get(key);
            if (cached != null) {
                return cached;
            }
            for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    FIELDS.put(key, field);
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
            }
            return null;
        }

        private static List<Field> fields(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are stored here as well, while Realm leaves them out.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        private static Object read(Field field, Object row) {
            try {
                return field.get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object[] values(Object row) {
            List<Field> fields = fields(row.getClass());
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = read(fields.get(i), row);
            }
            return values;
        }

        private static void restore(Object row, Object[] values) {
            List<Field> fields = fields(row.getClass());
            try {
                for (int i = 0; i < values.length; i++) {
                    fields.get(i).set(row, values[i]);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

    }
}
