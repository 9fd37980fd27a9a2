package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a BookDetailPresenter2 from the API provider, then runs the members injector. Each get()
 * returns a new instance.
 */
public final class BookDetailPresenterFactory implements Factory<BookDetailPresenter2> {
  private final MembersInjector<BookDetailPresenter2> membersInjector;
  private final Provider<FanwenApiClient> repositoryProvider;

  public BookDetailPresenterFactory(
      MembersInjector<BookDetailPresenter2> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    // These asserts only act when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookDetailPresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new BookDetailPresenter2(repositoryProvider.get()));
  }

  public static Factory<BookDetailPresenter2> create(
      MembersInjector<BookDetailPresenter2> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    return new BookDetailPresenterFactory(membersInjector, repositoryProvider);
  }
}
