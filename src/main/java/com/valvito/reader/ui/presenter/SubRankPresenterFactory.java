/*
 * Dagger factory for SubRankPresenter. get() builds a new presenter around a BookApiClient from
 * the provider, then lets the members injector fill any injected fields before returning it. There
 * is no caching here.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SubRankPresenter from the BookApiClient provider on each get(), then runs the members
 * injector.
 */
public final class SubRankPresenterFactory implements Factory<SubRankPresenter> {
  private final MembersInjector<SubRankPresenter> membersInjector;
  private final Provider<BookApiClient> bookApiProvider;

  public SubRankPresenterFactory(
      MembersInjector<SubRankPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    // Active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookApiProvider != null;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SubRankPresenter get() {
    // Construction comes first and injection second; each call creates a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new SubRankPresenter(bookApiProvider.get()));
  }

  public static Factory<SubRankPresenter> create(
      MembersInjector<SubRankPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    return new SubRankPresenterFactory(membersInjector, bookApiProvider);
  }
}
