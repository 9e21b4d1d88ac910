/*
 * Paginates chapters. buildPage fills one page from a start position. pagesOf chains buildPage
 * calls, each starting at the previous page's end, until isChapterEnd holds, and caches the list
 * for each chapter. pageIndexIn and hasNextLine read that cache or the paragraphs that
 * chapterProvider supplies. Line heights come from each paragraph's text layout. Until configure
 * runs, pageHeight is 0, so every page then holds a single line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts chapters into pages: a page takes whole lines of paragraphs until the page height is full, and never
 * runs over a chapter's end. Pages counted from a chapter's start are the book's numbered pages; a page can also
 * start anywhere, such as one line further.
 */
public final class PageCalculator {
    public final ChapterProvider chapterProvider;
    public int pageHeight;
    /** The space after a paragraph's last line. */
    public int lineSpacing;
    private final List<List<PageLocation>> chapterPages = new ArrayList<>();

    public PageCalculator(ChapterProvider chapterProvider) {
        this.chapterProvider = chapterProvider;
    }

    /** Sets the page height; a change drops the pages counted so far. */
    public void configure(int pageHeight, int lineSpacing) {
        // A zero or negative height becomes 1. buildPage still forces one line onto each page, so
        // paging always advances.
        this.pageHeight = Math.max(1, pageHeight);
        this.lineSpacing = lineSpacing;
        // Cached pages were cut for the old height, so every chapter is recounted on its next
        // pagesOf call. The cache is cleared even when the values are unchanged.
        chapterPages.clear();
    }

    private int lineHeight(TextBlock block, int line) {
        // For example, a 40px line counts 40, or 52 with lineSpacing 12 when it is the paragraph's
        // last line.
        int h = block.layout.getLineBottom(line) - block.layout.getLineTop(line);
        // The last line of a paragraph is followed by the next paragraph's line spacing on the page.
        return line == block.layout.getLineCount() - 1 ? h + lineSpacing : h;
    }

    /**
     * Lays a page out from a start in a paragraph: whole lines from the line holding the start (or, when
     * fromPreviousBlock, the start itself) until the height is full or the chapter ends.
     */
    public PageLocation buildPage(TextPosition start, TextBlock block, boolean fromPreviousBlock) {
        int chapter = start.chapterIndex;
        PageContent content = new PageContent();
        // With no paragraph, the page is empty and ends where it starts. pagesOf relies on this
        // for a chapter without paragraphs.
        if (block == null) {
            PageLocation empty = new PageLocation(start, start);
            empty.content = content;
            return empty;
        }
        // Clamps the offset into the paragraph's text, so a stale offset past the end lands on the
        // end.
        int offset = Math.max(0, Math.min(start.offset, block.text.length()));
        // A start at a paragraph's very end begins with the next paragraph.
        if (offset == block.text.length() && offset > 0 && chapterProvider.nextBlock(block) != null) {
            // offset > 0 keeps an empty paragraph as the start instead of skipping it. When no
            // next paragraph exists, the page starts at this paragraph's end.
            block = chapterProvider.nextBlock(block);
            offset = 0;
        }
        int line = block.layout.getLineForOffset(offset);
        // A single-unit element is never split, so its slice starts at 0 whatever the offset.
        // Otherwise the text starts at the exact offset, even mid-line, while height is measured
        // from the whole line that holds it.
        int sliceStart = block.element.isSingleUnit() ? 0 : offset;
        // The start uses the possibly advanced paragraph, so its atom can differ from
        // start.atomId.
        PageLocation page = new PageLocation(new TextPosition(chapter, block.atomId, sliceStart), null);
        page.firstBlock = block;
        int used = 0;
        TextBlock current = block;
        TextPosition end = null;
        // Each pass measures the lines of one paragraph. end stays null while whole paragraphs
        // fit, and it is set once a line overflows or the chapter runs out.
        while (current != null && end == null) {
            int lines = current.layout.getLineCount();
            int last = line;
            for (; last < lines; last++) {
                int h = lineHeight(current, last);
                if (used + h > pageHeight && !(content.runs.isEmpty() && last == line)) break;
                used += h;
            }
            // last == lines means the paragraph fit, so the slice takes all of its remaining text.
            // Otherwise the slice stops at the start of the first line that did not fit.
            int sliceEnd = last >= lines ? current.text.length() : current.layout.getLineStart(last);
            // An empty slice is skipped, unless the paragraph itself is empty. Blank paragraphs
            // therefore still add a run, while a paragraph whose first line overflowed adds
            // nothing.
            if (sliceEnd > sliceStart || current.text.length() == 0) {
                content.append(current.atomId, current.text, sliceStart, sliceEnd);
            }
            if (last < lines) {
                // The end is the start of the first line that did not fit, which becomes the next
                // page's start.
                end = new TextPosition(chapter, current.atomId, sliceEnd);
            } else {
                TextBlock next = chapterProvider.nextBlock(current);
                // Only the chapter's last paragraph sets an end at its text length, which
                // isChapterEnd recognises as the chapter's end.
                if (next == null) end = new TextPosition(chapter, current.atomId, current.text.length());
                current = next;
                line = 0;
                sliceStart = 0;
            }
        }
        page.end = end;
        // If the loop stopped inside a paragraph, current still holds it. If the chapter ran out,
        // current is null and the last paragraph is looked up by the end's atom.
        page.lastBlock = current != null ? current : chapterProvider.block(chapter, end.atomId);
        page.content = content;
        return page;
    }

    /** The text a page shows of a slice of a paragraph: the paragraph's own characters. */
    public CharSequence sliceText(TextBlock block, int from, int to) {
        return block.text.subSequence(from, to);
    }

    /** The chapter's pages counted from its start. */
    public List<PageLocation> pagesOf(int chapterIndex) {
        while (chapterPages.size() <= chapterIndex) chapterPages.add(null);
        // Slots are padded with null up to chapterIndex, and null means the chapter is not counted
        // yet.
        List<PageLocation> pages = chapterPages.get(chapterIndex);
        if (pages != null) return pages;
        pages = new ArrayList<>();
        List<TextBlock> blocks = chapterProvider.chapter(chapterIndex);
        // A chapter without paragraphs still counts one empty page, so a page list is never empty.
        if (blocks.isEmpty()) {
            pages.add(buildPage(new TextPosition(chapterIndex, 0, 0), null, false));
        } else {
            PageLocation page = buildPage(new TextPosition(chapterIndex, 0, 0), blocks.get(0), false);
            pages.add(page);
            // Each page takes at least one line, so its end moves past its start and the chain
            // reaches the chapter's end.
            while (!isChapterEnd(page.end)) {
                TextBlock block = chapterProvider.block(chapterIndex, page.end.atomId);
                page = buildPage(page.end, block, false);
                pages.add(page);
            }
        }
        chapterPages.set(chapterIndex, pages);
        return pages;
    }

    /** Whether a position is the end of its chapter's text. */
    public boolean isChapterEnd(TextPosition position) {
        List<TextBlock> blocks = chapterProvider.chapter(position.chapterIndex);
        if (blocks.isEmpty()) return true;
        TextBlock last = blocks.get(blocks.size() - 1);
        // Relies on atom ids rising through the chapter: any atom above the last paragraph's also
        // counts as the end.
        return position.atomId > last.atomId || (position.atomId == last.atomId && position.offset >= last.text.length());
    }

    /** The index, in its chapter, of the counted page that holds a position. */
    public int pageIndexIn(TextPosition position) {
        List<PageLocation> pages = pagesOf(position.chapterIndex);
        // Scans backwards for the last page that starts at or before the position. For example,
        // with pages starting at offsets 0, 120 and 260 of one atom, offset 200 gives 1. A
        // position before every start gives 0.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).start.compareTo(position) <= 0) return i;
        }
        return 0;
    }

    /** Whether the page's first line has a line after it, so the page can move one line on. */
    public boolean hasNextLine(PageLocation page) {
        // If the page was never laid out, for example when it came from parse, the paragraph is
        // looked up from the start.
        TextBlock block = page.block() != null ? page.block() : chapterProvider.block(page.start.chapterIndex, page.start.atomId);
        if (block == null) return false;
        int line = block.layout.getLineForOffset(page.start.offset);
        // True while the start's line is not its paragraph's last line, or while another paragraph
        // follows.
        return line < block.layout.getLineCount() - 1 || chapterProvider.nextBlock(block) != null;
    }
}
