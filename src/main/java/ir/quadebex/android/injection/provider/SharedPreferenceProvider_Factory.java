/*
 * Supplies SharedPreferenceProvider objects through the javax.inject Provider interface: create()
 * returns one shared factory, and every get() call builds a fresh provider through newInstance().
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class SharedPreferenceProvider_Factory implements Provider {
  public static SharedPreferenceProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedPreferenceProvider newInstance() {
    return new SharedPreferenceProvider();
  }

  @Override
  public SharedPreferenceProvider get() {
    return newInstance();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the single factory is
   * built lazily, and JVM class initialisation keeps that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SharedPreferenceProvider_Factory INSTANCE = new SharedPreferenceProvider_Factory();
  }
}
