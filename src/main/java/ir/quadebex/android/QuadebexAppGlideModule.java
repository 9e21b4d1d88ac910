package ir.quadebex.android;

import g2.a_2;

/**
 * Declares no members; all behavior comes from the extended class.
 */
public final class QuadebexAppGlideModule extends a_2 {}
