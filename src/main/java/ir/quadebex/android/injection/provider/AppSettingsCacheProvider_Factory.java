/*
 * Supplies AppSettingsCacheProvider through javax.inject.Provider. One lazily created factory
 * lives in a nested holder class, and get() builds a new provider on every call.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class AppSettingsCacheProvider_Factory implements Provider<AppSettingsCacheProvider> {
  @Override
  public AppSettingsCacheProvider get() {
    return newInstance();
  }

  public static AppSettingsCacheProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppSettingsCacheProvider newInstance() {
    return new AppSettingsCacheProvider();
  }

  private static final class InstanceHolder {
    private static final AppSettingsCacheProvider_Factory INSTANCE = new AppSettingsCacheProvider_Factory();
  }
}
