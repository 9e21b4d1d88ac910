/*
 * Injects the presenter into a WebViewFragment: injectMembers asks the provider for a presenter on
 * every call and passes it to the static injectPresenter, which assigns the field directly, so
 * that field cannot be private. create is a static factory wrapping the same provider.
 */
package w8;

import dagger.MembersInjector;

import javax.inject.Provider;

import j8.AboutBookPresenter;

/**
 * Sets the presenter of WebViewFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class WebViewFragmentInjector implements MembersInjector<WebViewFragment> {
  private final Provider<AboutBookPresenter> presenterProvider;

  public WebViewFragmentInjector(Provider<AboutBookPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewFragment> create(Provider<AboutBookPresenter> presenterProvider) {
    return new WebViewFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WebViewFragment instance, AboutBookPresenter presenter) {
    instance.presenter = presenter;
  }
}
