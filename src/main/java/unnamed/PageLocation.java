/*
 * Represents a page as a start and an end TextPosition in one chapter, plus layout results filled
 * in later. content and the first and last paragraphs come from forward layout, and chunks,
 * extraLengths and height from backward layout. block() and lastChunk() prefer the forward fields
 * and fall back to the chunks. Comparisons go through TextPosition ordering, and toString and
 * parse carry only the start.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A page of the book: where it starts and where it ends (the first position past it), in one chapter, and
 * once laid out, the text it shows. A location saved or built from a highlight only has its start; the
 * controller lays the page out from there.
 */
public final class PageLocation {
    public final TextPosition start;
    public TextPosition end;
    public final int chapterIndex;
    public PageContent content;
    /** The first paragraph on the page, kept while the page is laid out. */
    public TextBlock firstBlock;
    /** The paragraph that holds the page's end, kept while the page is laid out. */
    public TextBlock lastBlock;
    /** A page laid out backwards from its end: its paragraphs in order, the characters each adds beyond its slice, and its height. */
    public final ArrayList<TextBlock> chunks = new ArrayList<>();
    public final ArrayList<Integer> extraLengths = new ArrayList<>();
    public int height;

    /** A page of a chapter to be laid out: it starts and ends at the chapter's start until then. */
    public PageLocation(int chapterIndex) {
        // Start and end are separate but equal objects, so the page has no extent until it is laid
        // out.
        this(new TextPosition(chapterIndex, 0, 0), new TextPosition(chapterIndex, 0, 0));
    }

    public PageLocation(long startAtomId, long endAtomId, int chapterIndex, int startOffset, int endOffset) {
        this(new TextPosition(chapterIndex, startAtomId, startOffset), new TextPosition(chapterIndex, endAtomId, endOffset));
    }

    public PageLocation(TextPosition start, TextPosition end) {
        this.start = start;
        this.end = end;
        this.chapterIndex = start.chapterIndex;
    }

    public TextBlock block() {
        // Falls back to the first chunk only when firstBlock is null and chunks exist, and returns
        // null when neither is set.
        return firstBlock != null || chunks.isEmpty() ? firstBlock : chunks.get(0);
    }

    public TextBlock lastChunk() {
        return lastBlock != null || chunks.isEmpty() ? lastBlock : chunks.get(chunks.size() - 1);
    }

    /** Whether the other page shows the same place: it starts on this page. */
    public boolean isSamePage(PageLocation other) {
        if (other == null) return false;
        if (start.equals(other.start)) return true;
        // The other page counts as the same when its start lies in [start, end). With no end yet,
        // or an end not after the start, only an equal start matches.
        return other.start.compareTo(start) >= 0 && end != null && other.start.compareTo(end) < 0 && end.compareTo(start) > 0;
    }

    public boolean isBefore(PageLocation other) {
        // isBefore and isAfter are both false for the same page. A null other throws here, because
        // only isSamePage checks for null.
        return !isSamePage(other) && start.compareTo(other.start) < 0;
    }

    public boolean isAfter(PageLocation other) {
        return !isSamePage(other) && start.compareTo(other.start) > 0;
    }

    /** "chapter:atom:offset" of the start, the form a saved reading position takes. */
    @Override
    public String toString() {
        return start.toString();
    }

    /** Reads a position saved by toString; null for anything else. */
    public static PageLocation parse(String saved) {
        if (saved == null) return null;
        String[] parts = saved.split(":");
        // Anything without exactly three colon-separated parts, such as "2:15", is rejected.
        if (parts.length != 3) return null;
        try {
            int chapter = Integer.parseInt(parts[0]);
            long atom = Long.parseLong(parts[1]);
            int offset = Integer.parseInt(parts[2]);
            // The result collapses to one point, with end equal to start, so the page must be laid
            // out again. For example, "3:42:100" gives chapter 3, atom 42, offset 100.
            return new PageLocation(atom, atom, chapter, offset, offset);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
