/*
 * Orders positions by chapter, then atom, then offset; equality and hashing use the same three
 * fields, so positions work as sorted or hashed keys.
 */
package unnamed;

/**
 * A place in the book's text: a chapter (section) index, the id of a paragraph (atom) in it and a character
 * offset inside that paragraph. Positions order by chapter, then atom, then offset.
 */
public final class TextPosition implements Comparable<TextPosition> {
    public final int chapterIndex;
    public long atomId;
    public int offset;

    public TextPosition(int chapterIndex, long atomId, int offset) {
        this.chapterIndex = chapterIndex;
        this.atomId = atomId;
        this.offset = offset;
    }

    @Override
    public int compareTo(TextPosition other) {
        if (chapterIndex != other.chapterIndex) return chapterIndex < other.chapterIndex ? -1 : 1;
        if (atomId != other.atomId) return atomId < other.atomId ? -1 : 1;
        return Integer.compare(offset, other.offset);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextPosition && compareTo((TextPosition) o) == 0;
    }

    @Override
    public int hashCode() {
        // Equal positions always hash alike; for example 2:5:10 gives 62 + 85 + 10 = 157. Changing
        // atomId or offset changes the hash, so a position must not change while it is a hash key.
        return (int) (chapterIndex * 31 + atomId * 17 + offset);
    }

    @Override
    public String toString() {
        return chapterIndex + ":" + atomId + ":" + offset;
    }
}
