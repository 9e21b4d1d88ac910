package ir.quadebex.android.injection.anotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A scoping annotation to tie the object lifetime co-exists with the fragments
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
