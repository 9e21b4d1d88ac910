/*
 * Immutable snapshot of a MethodInfoBuilder: the constructor copies the builder's reflected
 * Method, naming, converter and resolver, parameter handlers and flags into final fields.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethodInfo {
   public final OwnerInfo owner;
   public final ParamHandler[] parameters;
   public final String path;
   public final Method method;
   public final ValueConverter converter;
   public final ValueResolver resolver;
   public final String methodName;
   public final boolean strict;
   public final boolean optional;
   public final boolean silent;
   public final boolean nullable;

   public ReflectedMethodInfo(MethodInfoBuilder builder) {
      this.method = builder.method;
      // Reads owner through builder.source, so a builder without a source throws
      // NullPointerException here.
      this.owner = builder.source.owner;
      this.methodName = builder.methodName;
      this.path = builder.path;
      this.converter = builder.converter;
      this.resolver = builder.resolver;
      this.strict = builder.strict;
      this.optional = builder.optional;
      this.silent = builder.silent;
      // The array is shared with the builder, not copied, so later changes to its elements show
      // here.
      this.parameters = builder.parameters;
      this.nullable = builder.nullable;
   }
}
