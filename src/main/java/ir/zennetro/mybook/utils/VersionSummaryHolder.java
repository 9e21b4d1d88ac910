/*
 * The top level of the file's data: one VersionFeature per version.
 */
package ir.zennetro.mybook.utils;

/**
 * The new-features file (raw resource): each version's new features.
 */
public class VersionSummaryHolder {
    public VersionFeature[] versionSummaries;
}
