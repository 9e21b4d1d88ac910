/*
 * Two setters that a page holder implements, and callers pass finished text.
 */
package unnamed;

/** What holds a page's text and shows its header and footer lines. */
public interface PageContainer {
    void setHeader(String header);

    void setFooter(String footer);
}
