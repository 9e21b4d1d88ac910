/*
 * Resolves string resources through the application context held by one shared instance, so
 * callers need no Activity and keep none alive.
 */
package ir.privazo.generics.utility;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

/** The app's strings for code that has no context of its own, such as view models. */
@Singleton
public final class StringProvider {
    private final Context context;

    @Inject
    public StringProvider(@ApplicationContext Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
