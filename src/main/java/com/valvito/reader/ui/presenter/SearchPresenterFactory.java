/*
 * Dagger factory for SearchPresenter. Each get() takes a BookApiClient from the provider,
 * constructs a new presenter with it and passes that presenter through the members injector before
 * returning it. No instance is kept, so a caller that wants one shared presenter must hold on to
 * it.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a SearchPresenter from the book API provider, then runs the members injector.
 */
public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;
  private final Provider<BookApiClient> bookRepositoryProvider;

  public SearchPresenterFactory(
      MembersInjector<SearchPresenter> membersInjector, Provider<BookApiClient> bookRepositoryProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookRepositoryProvider != null;
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    // The provider is asked on every get(), so its own scoping decides whether presenters share
    // one client.
    return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(bookRepositoryProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector, Provider<BookApiClient> bookRepositoryProvider) {
    return new SearchPresenterFactory(membersInjector, bookRepositoryProvider);
  }
}
