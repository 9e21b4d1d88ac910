/*
 * One entry: a version number and the lines describing its features.
 */
package ir.zennetro.mybook.utils;

/**
 * The new features of one version of the app, as the new-features file (raw resource) lists them.
 */
public class VersionFeature {
    public int version;
    public String[] features;
}
