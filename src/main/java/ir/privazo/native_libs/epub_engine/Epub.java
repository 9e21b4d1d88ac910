/*
 * Opens an EPUB through ePUB, copies its section paths into a Java array once, and registers
 * itself as the static instance. Lookups then need no native call.
 */
package ir.privazo.native_libs.epub_engine;

import ir.privazo.native_libs.StringVector;
import ir.privazo.native_libs.ePUB;

/**
 * The book the reader has open. The latest one opened is kept in instance, so position conversions can find the
 * section index of a section path.
 */
public class Epub extends ePUB {
    public static Epub instance;

    private final String[] parts;

    public Epub(String path) {
        super(path);
        StringVector files = chapterFiles();
        parts = new String[(int) files.size()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = files.get(i);
        }
        // The native list is freed right after copying, while parts stays usable.
        files.delete();
        instance = this;
    }

    /** The index of a section in reading order, or -1 when the book has no such section. */
    public int partIndexOf(String partPath) {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(partPath)) return i;
        }
        return -1;
    }

    public String partPath(int index) {
        return index >= 0 && index < parts.length ? parts[index] : null;
    }

    public int partCount() {
        return parts.length;
    }

    @Override
    public synchronized void delete() {
        super.delete();
        // Clears instance only while it still points here, so deleting an older book leaves a
        // newer one registered.
        if (instance == this) instance = null;
    }
}
