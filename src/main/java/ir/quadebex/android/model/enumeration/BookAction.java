/*
 * Three ways a book can be handled: STREAM, DOWNLOAD or PLay.
 */
package ir.quadebex.android.model.enumeration;

public enum BookAction {
    STREAM,
    DOWNLOAD,
    PLay
}
