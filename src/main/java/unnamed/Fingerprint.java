/*
 * Packs a name and a list of byte arrays into one byte blob and unpacks it again, with equality
 * and hashing based only on that blob. serialize sorts the list, then writes a UTF name, an entry
 * count and each entry as a length-prefixed block, and returns an instance with name and entries
 * already filled. An instance built from raw bytes gets them only once deserialize runs.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fingerprint {
    public ArrayList<byte[]> entries;
    public String name;
    public final byte[] data;

    public Fingerprint(byte[] data) {
        this.data = data;
    }

    /**
     * Each entry is copied, so later changes to the caller's arrays do not reach entries; data is
     * kept as given.
     */
    public Fingerprint(String name, byte[] data, List inputList) {
        this.data = data;
        this.name = name;

        ArrayList<byte[]> copy = new ArrayList<byte[]>(inputList.size());
        java.util.Iterator iterator = inputList.iterator();
        while (iterator.hasNext()) {
            byte[] array2 = (byte[]) iterator.next();
            copy.add(java.util.Arrays.copyOf(array2, array2.length));
        }
        this.entries = copy;
    }

    public static Fingerprint serialize(String name, List list) throws IOException {
        // Collections.sort reorders the caller's list in place, so both the bytes and the returned
        // entries follow the comparator's order, not the input order.
        java.util.Collections.sort(list, new IndexedComparator(13));

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        // Example: name "a" and one 3-byte entry give 2+1 bytes for writeUTF, 4 for the count,
        // then 4+3 for the entry, 14 bytes in all.
        dataOutputStream.writeUTF(name);
        dataOutputStream.writeInt(list.size());

        java.util.Iterator iterator = list.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }
            byte[] array = (byte[]) iterator.next();
            dataOutputStream.writeInt(array.length);
            dataOutputStream.write(array);
        }

        dataOutputStream.flush();
        return new Fingerprint(name, byteArrayOutputStream.toByteArray(), list);
    }

    public final void deserialize() throws IOException {
        // A non-null name means the fields are already filled, so a repeat call, or a call on a
        // serialize result, parses nothing.
        if (this.name != null) {
            return;
        }

        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(this.data));

        this.name = dataInputStream.readUTF();
        int anInt = dataInputStream.readInt();

        this.entries = new ArrayList(anInt);
        for (int i = 0; i < anInt; i++) {
            int anInt1 = dataInputStream.readInt();
            byte[] array = new byte[anInt1];
            // A zero-length entry is added without reading; any other entry must be filled by one
            // read call, or parsing stops with the exception.
            if (anInt1 == 0 || dataInputStream.read(array) == anInt1) {
                this.entries.add(array);
            } else {
                throw new IllegalStateException("Could not read fingerprint");
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (Fingerprint.class != other.getClass()) {
            return false;
        }
        return Arrays.equals(this.data, ((Fingerprint) other).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }
}
