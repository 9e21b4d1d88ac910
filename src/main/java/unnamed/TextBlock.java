/*
 * Pairs a paragraph's laid-out text with its place in the chapter, and lets the pager step to
 * neighbouring paragraphs by id through Element.
 */
package unnamed;

import android.text.StaticLayout;

/**
 * One paragraph of a chapter, laid out at the page width: its atom (id and place in the chapter), its text and
 * the lines it breaks into.
 */
public final class TextBlock {
    public final Element element;
    public final long atomId;
    public final CharSequence text;
    public final StaticLayout layout;

    public TextBlock(Element element, CharSequence text, StaticLayout layout) {
        this.element = element;
        // Copied from the element so callers read the id directly; both fields are final, so they
        // always match.
        this.atomId = element.atomId;
        this.text = text;
        this.layout = layout;
    }

    /** Where a paragraph sits: its chapter, its id and how many paragraphs the chapter has. */
    public static final class Element {
        public final int chapterIndex;
        public final long atomId;
        public final int atomCount;
        /** A heading or a lone short line, which is never split over two pages. */
        public final boolean singleUnit;

        public Element(int chapterIndex, long atomId, int atomCount, boolean singleUnit) {
            this.chapterIndex = chapterIndex;
            this.atomId = atomId;
            this.atomCount = atomCount;
            this.singleUnit = singleUnit;
        }

        /** The id of the paragraph before this one in the chapter, or -1 for the first. */
        public long previousId() {
            // Ids run from 0 up to atomCount - 1, so atom 0 gives -1, the same no-paragraph mark
            // that nextId uses.
            return atomId - 1;
        }

        public long nextId() {
            // The last id is atomCount - 1: with atomCount 5, atom 3 gives 4 and atom 4 gives -1.
            return atomId + 1 < atomCount ? atomId + 1 : -1;
        }

        public boolean isSingleUnit() {
            return singleUnit;
        }
    }
}
