/*
 * Every accessor passes cPtr to the native engine and wraps the returned handle as an owning
 * StringVector or StringUIntPairVector. Each result must therefore be deleted by its caller,
 * separately from the book.
 */
package ir.privazo.native_libs;

/**
 * An opened EPUB file in the native engine. The wrapper owns the engine object when it opened it and frees it
 * in delete(); cPtr is 0 afterwards.
 */
public class ePUB {
    public transient long cPtr;
    protected transient boolean ownsMemory;

    public ePUB(long cPtr, boolean ownsMemory) {
        this.cPtr = cPtr;
        this.ownsMemory = ownsMemory;
    }

    /** Opens the EPUB at path; throws when the file is not a readable EPUB. */
    public ePUB(String path) {
        this(native_libsJNI.new_ePUB(path), true);
    }

    /** The section files in reading order. */
    public StringVector chapterFiles() {
        return new StringVector(native_libsJNI.ePUB_chapterFiles(cPtr, this), true);
    }

    /** The paragraphs of one section, in order; a paragraph's index is its atom id. */
    public StringVector paragraphs(String path) {
        return new StringVector(native_libsJNI.ePUB_sectionParagraphs(cPtr, this, path), true);
    }

    /** The table of contents: each entry's title and the index of the section it opens. */
    public StringUIntPairVector toc() {
        StringUIntPairVector toc = new StringUIntPairVector();
        toc.cPtr = native_libsJNI.ePUB_toc(cPtr, this);
        toc.ownsMemory = true;
        return toc;
    }

    public boolean isReleased() {
        return cPtr == 0;
    }

    public synchronized void delete() {
        // Checking cPtr first makes repeated delete calls do nothing. A wrapper that does not own
        // its object is only detached.
        if (cPtr != 0) {
            if (ownsMemory) {
                ownsMemory = false;
                native_libsJNI.delete_ePUB(cPtr);
            }
            cPtr = 0;
        }
    }
}
