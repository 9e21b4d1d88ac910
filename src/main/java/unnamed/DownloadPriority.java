/*
 * Two levels and no other data; in ordinal order NORMAL comes first.
 */
package unnamed;

/** How soon the download queue takes a book's files. */
public enum DownloadPriority {
    NORMAL, HIGH
}
