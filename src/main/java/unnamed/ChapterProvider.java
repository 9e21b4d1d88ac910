/*
 * Lays out each chapter's paragraphs once per configuration and caches the result by chapter
 * index. configure must be called before any layout, because layout reads paint, width and config.
 * Every configure drops the cache, so the next chapter call lays text out again with the new
 * settings. block, previousBlock and nextBlock walk the paragraphs through chapter, treating a
 * paragraph's atomId as its index in the chapter list.
 */
package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book's chapters as paragraphs laid out at the page width: it reads a chapter's paragraphs once and lays
 * them out again whenever the width, font or spacing changes.
 */
public final class ChapterProvider {
    /** A chapter's paragraphs as text. */
    public interface Source {
        int chapterCount();

        List<String> paragraphs(int chapterIndex);
    }

    private final Source source;
    /**
     * Maps a chapter index to its laid-out paragraphs. Callers get the cached list itself, not a
     * copy.
     */
    private final Map<Integer, List<TextBlock>> blocks = new HashMap<>();
    private TextPaint paint;
    private int width;
    private ReaderConfig config;

    public ChapterProvider(Source source) {
        this.source = source;
    }

    /** Sets the paint and width paragraphs are laid out with; a change drops the layouts made so far. */
    public void configure(TextPaint paint, int width, ReaderConfig config) {
        this.paint = paint;
        // A zero or negative width becomes 1, because StaticLayout needs a positive width.
        this.width = Math.max(1, width);
        this.config = config;
        // Cleared even when nothing changed, so every call forces a fresh layout.
        blocks.clear();
    }

    public int chapterCount() {
        return source.chapterCount();
    }

    public List<TextBlock> chapter(int chapterIndex) {
        List<TextBlock> list = blocks.get(chapterIndex);
        // A cached chapter is returned without reading the source again.
        if (list != null) return list;
        list = new ArrayList<>();
        // An index outside the book gives an empty list, which is cached like a real chapter.
        List<String> paragraphs = chapterIndex >= 0 && chapterIndex < source.chapterCount()
                ? source.paragraphs(chapterIndex) : new ArrayList<String>();
        for (int i = 0; i < paragraphs.size(); i++) {
            String text = paragraphs.get(i);
            // Only the first paragraph can be single, and only when it is shorter than 60
            // characters. A 20-character heading at index 0 counts; the same text at index 1 does
            // not.
            boolean single = text.length() < 60 && i == 0;
            TextBlock.Element element = new TextBlock.Element(chapterIndex, i, paragraphs.size(), single);
            list.add(new TextBlock(element, text, layout(text)));
        }
        blocks.put(chapterIndex, list);
        return list;
    }

    private StaticLayout layout(CharSequence text) {
        // From API 23 the builder applies the configured alignment and text direction, with
        // lineSpacing as extra space and a multiplier of 1.
        if (Build.VERSION.SDK_INT >= 23) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(config.getAlignment())
                    .setLineSpacing(config.lineSpacing, 1f)
                    .setIncludePad(false)
                    .setTextDirection(config.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                    .build();
        }
        // Older devices use normal alignment and the default direction. lineSpacing is still the
        // added spacing, and padding stays off.
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, config.lineSpacing, false);
    }

    /** The paragraph with an atom id in a chapter, or null. */
    public TextBlock block(int chapterIndex, long atomId) {
        List<TextBlock> list = chapter(chapterIndex);
        // A negative atomId or one past the chapter's end gives null instead of an exception.
        return atomId >= 0 && atomId < list.size() ? list.get((int) atomId) : null;
    }

    /** The paragraph before one, in its chapter or at the end of the chapter before; null at the book's start. */
    public TextBlock previousBlock(TextBlock block) {
        int chapter = block.element.chapterIndex;
        // Inside a chapter, the previous paragraph is simply the index one lower.
        if (block.atomId > 0) return block(chapter, block.atomId - 1);
        // At a chapter's first paragraph, earlier chapters are tried in turn, skipping empty ones,
        // and the last paragraph of the first non-empty one is taken.
        for (int c = chapter - 1; c >= 0; c--) {
            List<TextBlock> list = chapter(c);
            if (!list.isEmpty()) return list.get(list.size() - 1);
        }
        return null;
    }

    /** The paragraph after one in its chapter, or null at the chapter's end. */
    public TextBlock nextBlock(TextBlock block) {
        // Does not cross into the next chapter: past the last paragraph, block returns null.
        return block(block.element.chapterIndex, block.atomId + 1);
    }
}
