/*
 * Supplies DownloaderProvider through javax.inject.Provider. One factory lives in a nested holder
 * class, and get() returns a new provider on every call.
 */
package ir.quadebex.android.injection.provider;

import javax.inject.Provider;

public final class DownloaderProvider_Factory implements Provider<DownloaderProvider> {
  @Override
  public DownloaderProvider get() {
    return newInstance();
  }

  public static DownloaderProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloaderProvider newInstance() {
    return new DownloaderProvider();
  }

  private static final class InstanceHolder {
    private static final DownloaderProvider_Factory INSTANCE = new DownloaderProvider_Factory();
  }
}
