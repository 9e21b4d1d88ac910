/*
 * An empty module class with no members, so it supplies nothing.
 */
package ir.quadebex.android.injection.module;

public class MainActivityModule {
}
