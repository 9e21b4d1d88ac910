/*
 * Three storage targets; valueOf("sdCard") needs that exact mixed-case spelling.
 */
package ir.quadebex.android.model.enumeration;

public enum StorageMode {
    INTERNAL,
    EXTERNAL,
    sdCard
}
