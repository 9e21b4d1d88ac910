/*
 * Fills the presenter field of a NowPlayingFragment: injectMembers asks the provider for a
 * presenter on every call and hands it to injectPresenter. That method writes the package-private
 * field directly, which is possible because it shares the fragment's package.
 */
package w8;

import dagger.MembersInjector;

import javax.inject.Provider;

import j8.NowPlayingPresenter;

/**
 * Sets the presenter of NowPlayingFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class NowPlayingFragmentInjector implements MembersInjector<NowPlayingFragment> {
  /**
   * Held for the injector's lifetime; get() is called once per injectMembers call, never ahead of
   * time.
   */
  private final Provider<NowPlayingPresenter> presenterProvider;

  public NowPlayingFragmentInjector(Provider<NowPlayingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NowPlayingFragment> create(Provider<NowPlayingPresenter> presenterProvider) {
    return new NowPlayingFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NowPlayingFragment instance) {
    // Whatever the provider returns (a fresh or a shared presenter) is assigned as is; an earlier
    // presenter on the instance is overwritten.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NowPlayingFragment instance, NowPlayingPresenter presenter) {
    instance.presenter = presenter;
  }
}
