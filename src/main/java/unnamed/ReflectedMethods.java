/*
 * Immutable holder for three reflected Method references fixed at construction; nulls are
 * accepted, since the constructor checks nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethods {

    public final Method getMethod;
    public final Method setMethod;
    public final Method extraMethod;

    public ReflectedMethods(Method getMethod, Method setMethod, Method extraMethod) {
        this.getMethod = getMethod;
        this.setMethod = setMethod;
        this.extraMethod = extraMethod;
    }
}
