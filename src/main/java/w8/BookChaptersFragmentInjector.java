/*
 * Fills BookChaptersFragment's presenter field. injectMembers asks the provider for a presenter on
 * every call, so what each injection gets depends on the provider. The assignment works because
 * the field is package-private in this package.
 */
package w8;

import dagger.MembersInjector;

import javax.inject.Provider;

import j8.BookChaptersFragmentPresenter;

/**
 * Sets the presenter of BookChaptersFragment. The component calls the static injectPresenter with a presenter
 * it builds itself.
 */
public final class BookChaptersFragmentInjector implements MembersInjector<BookChaptersFragment> {
  private final Provider<BookChaptersFragmentPresenter> presenterProvider;

  public BookChaptersFragmentInjector(Provider<BookChaptersFragmentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookChaptersFragment> create(Provider<BookChaptersFragmentPresenter> presenterProvider) {
    return new BookChaptersFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookChaptersFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookChaptersFragment instance, BookChaptersFragmentPresenter presenter) {
    // This replaces any presenter already set; the fragment's getPresenter injects only while the
    // field is null.
    instance.presenter = presenter;
  }
}
