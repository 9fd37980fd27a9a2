/*
 * Builds a new BookSearchPresenter on every get() call from the two repository providers, then
 * passes it through the members injector. The static create only wraps the same three arguments in
 * a new factory, and no presenter is kept between calls.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookSearchPresenterFactory implements Factory<BookSearchPresenter> {
  private final MembersInjector<BookSearchPresenter> membersInjector;
  private final Provider<BookApiClient> bookRepositoryProvider;
  private final Provider<FanwenApiClient> sourceRepositoryProvider;

  public BookSearchPresenterFactory(
      MembersInjector<BookSearchPresenter> membersInjector,
      Provider<BookApiClient> bookRepositoryProvider,Provider<FanwenApiClient> sourceRepositoryProvider) {
    // These asserts run only when assertions are enabled; a null provider otherwise fails only
    // once get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookRepositoryProvider != null;
    this.bookRepositoryProvider = bookRepositoryProvider;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public BookSearchPresenter get() {
    // Each get() asks both providers again, so whether the clients are shared depends on those
    // providers.
    return MembersInjectors.injectMembers(membersInjector,
        new BookSearchPresenter(bookRepositoryProvider.get(),sourceRepositoryProvider.get()));
  }

  public static Factory<BookSearchPresenter> create(
      MembersInjector<BookSearchPresenter> membersInjector,
      Provider<BookApiClient> bookRepositoryProvider,Provider<FanwenApiClient> sourceRepositoryProvider) {
    return new BookSearchPresenterFactory(membersInjector, bookRepositoryProvider,sourceRepositoryProvider);
  }
}
