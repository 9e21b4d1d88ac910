// Stand-in for io.realm.RealmQuery of io.realm:realm-android-library (Realm's native engine can't load on the JVM).
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A query over the stored objects of one class, built condition by condition. Conditions are joined by
 * "and" unless or() stands between them ("and" binds first); beginGroup/endGroup bracket them, and
 * not() negates the next condition or group. Fields are named as the model declares them.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object row);
    }

    /** Conditions joined by and, in alternatives joined by or. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            boolean any = false;
            for (List<Condition> all : alternatives) {
                boolean match = true;
                for (Condition condition : all) {
                    if (!condition.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    any = true;
                    break;
                }
            }
            return any != negated;
        }
    }

    private final Realm.Store store;
    private final Class<E> type;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private String[] sortFields;
    private Sort[] sortOrders;
    private String distinctField;

    RealmQuery(Realm.Store store, Class<E> type) {
        this.store = store;
        this.type = type;
        groups.push(new Group(false));
    }

    /**
     * Unlike Realm, whose query methods first check that the Realm is still open and is used on
     * the thread it was opened on, and throw IllegalStateException otherwise, the condition
     * methods of this stub make no such check.
     */
    public RealmQuery<E> equalTo(String field, String value) {
        return add(row -> same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(row -> same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(row -> same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(row -> same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return add(row -> !same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(row -> !same(Realm.Store.value(row, field), value));
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return add(row -> contains(values, Realm.Store.value(row, field)));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return add(row -> contains(values, Realm.Store.value(row, field)));
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return add(row -> {
            Object value = Realm.Store.value(row, field);
            return value instanceof Number && ((Number) value).longValue() >= from && ((Number) value).longValue() <= to;
        });
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return add(row -> {
            Object stored = Realm.Store.value(row, field);
            return stored instanceof Number && ((Number) stored).longValue() > value;
        });
    }

    /** A string, list or array field that holds something. */
    public RealmQuery<E> isNotEmpty(String field) {
        return add(row -> {
            Object value = Realm.Store.value(row, field);
            if (value instanceof CharSequence) {
                return ((CharSequence) value).length() > 0;
            }
            if (value instanceof Collection) {
                return !((Collection<?>) value).isEmpty();
            }
            if (value instanceof Object[]) {
                return ((Object[]) value).length > 0;
            }
            return false;
        });
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group(negateNext);
        negateNext = false;
        add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup()");
        }
        groups.pop();
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        sortFields = fields;
        sortOrders = orders;
        return this;
    }

    /** Keeps the first object of each value of the field. */
    public RealmQuery<E> distinct(String field) {
        distinctField = field;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, run());
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    private RealmQuery<E> add(Condition condition) {
        if (negateNext && !(condition instanceof Group)) {
            Condition plain = condition;
            condition = row -> !plain.test(row);
        }
        negateNext = false;
        List<List<Condition>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private List<E> run() {
        Group root = groups.peekLast();
        List<E> rows = new ArrayList<>();
        for (Object row : store.rows(type)) {
            if (root.test(row)) {
                rows.add(type.cast(row));
            }
        }
        if (sortFields != null) {
            rows.sort((a, b) -> {
                for (int i = 0; i < sortFields.length; i++) {
                    int order = compare(Realm.Store.value(a, sortFields[i]), Realm.Store.value(b, sortFields[i]));
                    if (order != 0) {
                        return sortOrders[i] == Sort.ASCENDING ? order : -order;
                    }
                }
                return 0;
            });
        }
        if (distinctField != null) {
            Set<Object> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E row : rows) {
                Object value = Realm.Store.value(row, distinctField);
                if (seen.add(value instanceof Number ? (Object) ((Number) value).doubleValue() : value)) {
                    distinct.add(row);
                }
            }
            rows = distinct;
        }
        return rows;
    }

    static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return compare(stored, value) == 0;
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private static boolean contains(Object[] values, Object stored) {
        for (Object value : values) {
            if (same(stored, value)) {
                return true;
            }
        }
        return false;
    }

    /** Nulls first, false before true, numbers by value, strings and dates in their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
