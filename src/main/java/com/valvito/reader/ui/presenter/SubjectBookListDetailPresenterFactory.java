/*
 * Dagger factory for SubjectBookListDetailPresenter. Each get() takes a BookApiClient from the
 * provider, constructs a new presenter with it, and runs the members injector on that instance
 * before returning it. The factory keeps no presenter between calls.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SubjectBookListDetailPresenter from the BookApiClient provider on each get(), then runs the members
 * injector.
 */
public final class SubjectBookListDetailPresenterFactory implements Factory<SubjectBookListDetailPresenter> {
  private final MembersInjector<SubjectBookListDetailPresenter> membersInjector;
  private final Provider<BookApiClient> bookApiProvider;

  public SubjectBookListDetailPresenterFactory(
      MembersInjector<SubjectBookListDetailPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    // Evaluated only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookApiProvider != null;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SubjectBookListDetailPresenter get() {
    // The provider is queried on every get(), so whether presenters share a client depends on the
    // provider.
    return MembersInjectors.injectMembers(membersInjector, new SubjectBookListDetailPresenter(bookApiProvider.get()));
  }

  public static Factory<SubjectBookListDetailPresenter> create(
      MembersInjector<SubjectBookListDetailPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    return new SubjectBookListDetailPresenterFactory(membersInjector, bookApiProvider);
  }
}
