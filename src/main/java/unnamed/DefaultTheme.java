/*
 * Only the name changes; colours and every other value come from EpubTheme.
 */
package unnamed;

/** The reader's default theme: dark text on white pages, EpubTheme's own palette. */
public final class DefaultTheme extends EpubTheme {
    @Override
    public String getName() {
        return "Default";
    }
}
