/*
 * Decodes a hit's packed position into a paragraph id and an offset, resolves its chapter from the
 * book, and builds the snippet and page the results list shows. The public pages list starts
 * empty; until it has an entry, getPage builds a page that starts and ends at the hit itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import ir.privazo.native_libs.StringVector;
import ir.privazo.native_libs.epub_engine.Epub;

/**
 * One full-text search hit: the section file it is in (text), where in it (position: the paragraph id in the high
 * 32 bits and the offset in the paragraph in the low 32 bits) and the page or pages it lands on.
 */
public class SearchResult {
    public final Epub epub;
    public final String text;
    public final long position;
    /** Which hit of its paragraph this is. */
    public int matchIndex;
    public final List<PageLocation> pages = new ArrayList<>();

    public SearchResult(Epub epub, String text, long position) {
        this.epub = epub;
        this.text = text;
        this.position = position;
    }

    public int chapterIndex() {
        return epub == null ? 0 : epub.partIndexOf(text);
    }

    public long atomId() {
        // The unsigned shift keeps the paragraph id non-negative even when the top bit is set.
        return position >>> 32;
    }

    public int offset() {
        return (int) position;
    }

    /** The hit's place in the book. */
    public TextPosition position() {
        return new TextPosition(chapterIndex(), atomId(), offset());
    }

    /** The page the hit is shown on. */
    public PageLocation getPage() {
        return pages.isEmpty() ? new PageLocation(atomId(), atomId(), chapterIndex(), offset(), offset()) : pages.get(0);
    }

    /** The words around the hit, as the results list shows them. */
    public String snippet(int before, int after) {
        if (epub == null || epub.isReleased()) return "";
        StringVector paragraphs = epub.paragraphs(text);
        String paragraph = atomId() < paragraphs.size() ? paragraphs.get((int) atomId()) : "";
        // Releases the native vector once the one paragraph needed has been read from it.
        paragraphs.delete();
        int from = Math.max(0, offset() - before);
        int to = Math.min(paragraph.length(), offset() + after);
        // For offset 50 in a 60-character paragraph with before 20 and after 30: from is 30 and to
        // is 60, so only a leading ellipsis is added.
        return (from > 0 ? "…" : "") + paragraph.substring(from, to) + (to < paragraph.length() ? "…" : "");
    }
}
