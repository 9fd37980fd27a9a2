/*
 * Dagger factory for SubCategoryActivityPresenter. get() pulls a BookApiClient from its provider,
 * passes it to the constructor and runs the members injector over the result. Each call returns a
 * new presenter. The factory holds only the injector and the provider, both fixed at construction.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SubCategoryActivityPresenter from the BookApiClient provider on each get(), then runs the members
 * injector.
 */
public final class SubCategoryActivityPresenterFactory implements Factory<SubCategoryActivityPresenter> {
  private final MembersInjector<SubCategoryActivityPresenter> membersInjector;
  private final Provider<BookApiClient> bookApiProvider;

  public SubCategoryActivityPresenterFactory(
      MembersInjector<SubCategoryActivityPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    // These null checks hold only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookApiProvider != null;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SubCategoryActivityPresenter get() {
    // Field injection runs after construction, on the object that is returned.
    return MembersInjectors.injectMembers(membersInjector, new SubCategoryActivityPresenter(bookApiProvider.get()));
  }

  public static Factory<SubCategoryActivityPresenter> create(
      MembersInjector<SubCategoryActivityPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    return new SubCategoryActivityPresenterFactory(membersInjector, bookApiProvider);
  }
}
