/*
 * Annotation kept at runtime that gives an HTTP method, an optional path defaulting to empty, and
 * a hasBody flag defaulting to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpEndpoint {
    boolean hasBody() default false;

    String method();

    String path() default "";
}
