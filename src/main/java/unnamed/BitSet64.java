/*
 * Holds one of several unrelated kinds of state, chosen by the constructor and recorded in type;
 * bits and next mean different things for each. Type 1 forms a chain of 64-bit buckets: indexes of
 * 64 or more pass to the bucket in next with 64 subtracted, and insert and remove carry bits
 * across bucket boundaries so indexes stay contiguous. Type 0, reached through getInstance, keeps
 * a TreeMap of recorded sessions in next and persists it in shared preferences. The bit methods
 * cast next to BitSet64, which throws when next holds another type's object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BitSet64 {
    /**
     * The single shared type-0 instance, created lazily by getInstance.
     */
    public static BitSet64 instance;
    public final int type;
    /**
     * For type 1, this bucket's 64 bits, with bit 0 lowest. For the other types it is a number set
     * by the constructor; for type 0 that is the construction time.
     */
    public long bits;
    /**
     * For type 1, the next bucket (null until needed). For type 0, the session map. For the other
     * types, the object their constructor was given.
     */
    public Object next;

    public BitSet64(ByteSource source) {
        this.type = 2;
        ha3.n(source, "source");
        this.next = source;
        this.bits = 262144L;
    }

    public BitSet64(Context context, String str, long j) {
        this.type = 3;
        // Type 3 keeps a NamedStore built from the context and name, and keeps j in bits.
        NamedStore store = new NamedStore(context, str);
        this.bits = j;
        this.next = store;
    }

    // Type 1 is a chained bit bucket; any other type loads, extends and stores the recorded sessions.
    public BitSet64(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.bits = 0L;
                return;
            default:
                this.next = new TreeMap<Long, UuidKey>();
                this.bits = System.currentTimeMillis();
                Set<String> stringSet = AppPreferences.preferences.getStringSet("sessions", null);
                if (stringSet != null) {
                    Iterator<String> it = stringSet.iterator();
                    while (it.hasNext()) {
                        // Each entry splits on "/" into a start time, an optional UUID and a third
                        // number. Limit -1 keeps an empty UUID field, so split[1] exists and
                        // becomes null. A missing third field defaults to the start. Entries that
                        // fail to parse, such as "12/xyz", are skipped by the catch.
                        String[] split = it.next().split("/", -1);
                        try {
                            long parseLong = Long.parseLong(split[0]);
                            String str = split[1];
                            UUID fromString = str.isEmpty() ? null : UUID.fromString(str);
                            long parseLong2 = split.length > 2 ? Long.parseLong(split[2]) : parseLong;
                            ((TreeMap<Long, UuidKey>) this.next).put(parseLong, new UuidKey(parseLong, fromString, parseLong2));
                        } catch (RuntimeException unused) {
                        }
                    }
                }
                Objects.toString(this.next);
                // The current session is keyed by the current time and keeps bits, the time
                // captured before loading. A loaded entry with the same millisecond key is
                // replaced. Each construction drops at most one entry, the smallest key, when the
                // map exceeds 10 entries.
                synchronized (this) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ((TreeMap<Long, UuidKey>) this.next).put(currentTimeMillis, new UuidKey(currentTimeMillis, null, this.bits));
                    if (((TreeMap<Long, UuidKey>) this.next).size() > 10) {
                        ((TreeMap<Long, UuidKey>) this.next).pollFirstEntry();
                    }
                    // Every kept entry is written back as its toString under the same key.
                    // Editor.apply writes asynchronously.
                    Set<String> set = new LinkedHashSet<>();
                    for (UuidKey key : ((TreeMap<Long, UuidKey>) this.next).values()) {
                        set.add(key.toString());
                    }
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                    editor.putStringSet("sessions", set);
                    editor.apply();
                }
                return;
        }
    }

    public BitSet64(Clock clock) {
        this.type = 4;
        // Type 4 keeps the clock in next.
        Preconditions.checkNotNull(clock);
        this.next = clock;
    }

    /**
     * Creates the type-0 instance on first call, so the session record is loaded and extended once
     * per process. The static synchronized method and the inner block lock the same class monitor.
     */
    public static synchronized BitSet64 getInstance() {
        BitSet64 step;
        synchronized (BitSet64.class) {
            if (instance == null) {
                instance = new BitSet64(0);
            }
            step = instance;
        }
        return step;
    }

    /**
     * Zeroes this bucket and every later bucket, but keeps the chain itself.
     */
    public final void clearAll() {
        this.bits = 0L;
        BitSet64 step = (BitSet64) this.next;
        if (step != null) {
            step.clearAll();
        }
    }

    /**
     * Bits past the end of the chain are already clear, so no bucket is created. For example,
     * clearBit(70) clears bit 6 of the next bucket.
     */
    public final void clearBit(int i) {
        if (i >= 64) {
            BitSet64 step = (BitSet64) this.next;
            if (step != null) {
                step.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << i);
    }

    /**
     * Counts set bits at indexes below i across the chain. Example: bits 0b1011 with i=2 uses mask
     * 0b11 and gives 2. For i of 64 or more, this bucket's full count is added to the next
     * bucket's count below i-64, or returned alone when there is no next bucket.
     */
    public final int countBitsBefore(int i) {
        BitSet64 step = (BitSet64) this.next;
        if (step == null) {
            if (i >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(((1L << i) - 1) & this.bits);
        }
        if (i < 64) {
            return Long.bitCount(((1L << i) - 1) & this.bits);
        }
        return step.countBitsBefore(i - 64) + Long.bitCount(this.bits);
    }

    public final void ensureNext() {
        if (((BitSet64) this.next) == null) {
            this.next = new BitSet64(1);
        }
    }

    /**
     * Reading past the end creates empty buckets through ensureNext, so getBit can grow the chain.
     */
    public final boolean getBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((BitSet64) this.next).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0;
    }

    /**
     * Shifts every bit at or above i up by one and places z at i. Example: with bits 0b101,
     * insertBit(1, true) keeps bit 0, moves 0b100 to 0b1000 and sets bit 1, giving 0b1011.
     */
    public final void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureNext();
            ((BitSet64) this.next).insertBit(i - 64, z);
            return;
        }
        // Bit 63 is read before the shift pushes it out. It is then inserted at index 0 of the
        // next bucket, which is created only when that bit was set or a next bucket already
        // exists.
        boolean z2 = (Long.MIN_VALUE & this.bits) != 0;
        long j = (1L << i) - 1;
        this.bits = (((~j) & this.bits) << 1) | (this.bits & j);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        if (z2 || ((BitSet64) this.next) != null) {
            ensureNext();
            ((BitSet64) this.next).insertBit(0, z2);
        }
    }

    /**
     * Returns the old bit at i and shifts the higher bits down by one. Clearing bit i first makes
     * the rotation wrap in a zero, so bit 63 stays zero until it takes bit 0 of the next bucket.
     * Example: bits 0b1101 with removeBit(1) returns false and leaves 0b111.
     */
    public final boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((BitSet64) this.next).removeBit(i - 64);
        }
        long j = 1L << i;
        boolean z = (this.bits & j) != 0;
        long j2 = this.bits & (~j);
        this.bits = j2;
        long j3 = j - 1;
        this.bits = (j2 & j3) | Long.rotateRight((~j3) & j2, 1);
        BitSet64 step = (BitSet64) this.next;
        if (step != null) {
            if (step.getBit(0)) {
                setBit(63);
            }
            ((BitSet64) this.next).removeBit(0);
        }
        return z;
    }

    public final void setBit(int i) {
        if (i >= 64) {
            ensureNext();
            ((BitSet64) this.next).setBit(i - 64);
        } else {
            this.bits |= 1L << i;
        }
    }

    /**
     * For type 1, later buckets print first, separated by "xx", so higher indexes appear to the
     * left. toBinaryString drops each bucket's leading zeros. Other types use Object's toString.
     */
    public final String toString() {
        switch (this.type) {
            case 1:
                if (((BitSet64) this.next) == null) {
                    return Long.toBinaryString(this.bits);
                }
                return this.next.toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }
}
