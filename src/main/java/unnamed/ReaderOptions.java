/*
 * Carries one mutable count of characters, read by the code that places a search hit on its page.
 */
package unnamed;

/** How far before a search hit its page may start while still showing the hit with some words before it. */
public final class ReaderOptions {
    public int contextChars;

    public ReaderOptions(int contextChars) {
        this.contextChars = contextChars;
    }
}
