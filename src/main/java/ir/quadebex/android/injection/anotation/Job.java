package ir.quadebex.android.injection.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A qualifier annotation
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Job {
}
