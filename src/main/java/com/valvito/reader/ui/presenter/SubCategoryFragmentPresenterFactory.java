/*
 * Dagger factory for SubCategoryFragmentPresenter. Each get() fetches a BookApiClient from the
 * provider, builds a new presenter with it and runs the members injector on it. Nothing is reused
 * between calls, so each fragment that asks gets its own presenter.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SubCategoryFragmentPresenter from the BookApiClient provider on each get(), then runs the members
 * injector.
 */
public final class SubCategoryFragmentPresenterFactory implements Factory<SubCategoryFragmentPresenter> {
  private final MembersInjector<SubCategoryFragmentPresenter> membersInjector;
  private final Provider<BookApiClient> bookApiProvider;

  public SubCategoryFragmentPresenterFactory(
      MembersInjector<SubCategoryFragmentPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    // Enforced only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert bookApiProvider != null;
    this.bookApiProvider = bookApiProvider;
  }

  @Override
  public SubCategoryFragmentPresenter get() {
    // The presenter is constructed first, then injected and returned; the provider is consulted on
    // every call.
    return MembersInjectors.injectMembers(membersInjector, new SubCategoryFragmentPresenter(bookApiProvider.get()));
  }

  public static Factory<SubCategoryFragmentPresenter> create(
      MembersInjector<SubCategoryFragmentPresenter> membersInjector, Provider<BookApiClient> bookApiProvider) {
    return new SubCategoryFragmentPresenterFactory(membersInjector, bookApiProvider);
  }
}
