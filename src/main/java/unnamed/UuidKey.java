/*
 * An immutable key made of a timestamp, a UUID and a sequence number, printed as
 * timestamp/uuid/sequence.
 */
package unnamed;

import java.util.UUID;

public final class UuidKey {

    public final long timestamp;
    public final UUID uuid;
    public final long sequence;

    public UuidKey(long timestamp, UUID uuid, long sequence) {
        this.timestamp = timestamp;
        this.uuid = uuid;
        this.sequence = sequence;
    }

    @Override
    public final String toString() {
        var b = new StringBuilder();
        b.append(timestamp).append("/");
        // A null uuid leaves the middle part empty; for example, timestamp 5 with sequence 2
        // prints as 5//2.
        if (uuid != null) {
            b.append(uuid);
        }
        b.append("/").append(sequence);
        return b.toString();
    }
}
