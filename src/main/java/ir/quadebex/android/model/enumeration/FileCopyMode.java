/*
 * Two file copy modes, MIGRATION and COPY, and no others.
 */
package ir.quadebex.android.model.enumeration;

public enum FileCopyMode {
    MIGRATION,
    COPY

}
