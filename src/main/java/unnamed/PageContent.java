/*
 * Builds a page's text and records runs that map page offsets back to offsets in paragraphs
 * (atoms). append adds text at the end. prepend adds it at the front and shifts every existing
 * run. Both put a newline between different atoms. pageOffsetOf and runAt translate between the
 * two kinds of offset by scanning the runs in order.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The text shown on one page and where each of its pieces comes from: a run of one paragraph (atom), from a
 * character offset in the atom, placed at an offset of the page text.
 */
public final class PageContent {
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    public final List<Run> runs = new ArrayList<>();

    public static final class Run {
        public final long atomId;
        public final int atomOffset;
        public final int pageOffset;
        public final int length;

        Run(long atomId, int atomOffset, int pageOffset, int length) {
            this.atomId = atomId;
            this.atomOffset = atomOffset;
            this.pageOffset = pageOffset;
            this.length = length;
        }
    }

    /** Appends a slice of a paragraph; paragraphs after the first start on a new line. */
    public void append(long atomId, CharSequence atomText, int from, int to) {
        // Consecutive slices of the same atom join without a break. The newline counts in page
        // offsets but belongs to no run.
        if (text.length() > 0 && (runs.isEmpty() || runs.get(runs.size() - 1).atomId != atomId)) {
            text.append('\n');
        }
        // For example, with text "abc" from atom 1, a 4-character slice of atom 2 gets a newline
        // at 3 and a run at pageOffset 4 with length 4.
        runs.add(new Run(atomId, from, text.length(), to - from));
        text.append(atomText, from, to);
    }

    /** Puts a slice of a paragraph before the text; a different paragraph after it starts on a new line. */
    public void prepend(long atomId, CharSequence atomText, int from, int to) {
        int shift = to - from;
        boolean newLine = text.length() > 0 && runs.get(0).atomId != atomId;
        if (newLine) {
            text.insert(0, "\n");
            shift++;
        }
        text.insert(0, atomText, from, to);
        // Runs are final, so each one is replaced by a copy moved right by the inserted length
        // plus any newline.
        for (int i = 0; i < runs.size(); i++) {
            Run run = runs.get(i);
            runs.set(i, new Run(run.atomId, run.atomOffset, run.pageOffset + shift, run.length));
        }
        runs.add(0, new Run(atomId, from, 0, to - from));
    }

    /** The page offset of a position, or -1 when the position is not on this page. */
    public int pageOffsetOf(long atomId, int atomOffset) {
        for (Run run : runs) {
            // The upper bound is inclusive, so the position just past a run still maps onto the
            // page, and the first matching run wins.
            if (run.atomId == atomId && atomOffset >= run.atomOffset && atomOffset <= run.atomOffset + run.length) {
                return run.pageOffset + atomOffset - run.atomOffset;
            }
        }
        return -1;
    }

    /** The atom and offset of a page offset; offsets between runs belong to the run that follows. */
    public Run runAt(int pageOffset) {
        Run found = runs.isEmpty() ? null : runs.get(0);
        for (Run run : runs) {
            // Keeps the last run that starts at or before the offset, so a newline before a run
            // maps to the run before it. An offset before every run gets the first run, and the
            // result is null only when there are no runs.
            if (run.pageOffset <= pageOffset) found = run;
        }
        return found;
    }
}
