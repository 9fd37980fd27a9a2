/*
 * Dagger factory for CategoryPresenter. get builds a new presenter from the current value of the
 * book client provider, then runs the members injector on it before returning it.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final MembersInjector<CategoryPresenter> categoryPresenterMembersInjector;
  private final Provider<BookApiClient> bookRepositoryProvider;

  public CategoryPresenter_Factory(
      MembersInjector<CategoryPresenter> categoryPresenterMembersInjector,
      Provider<BookApiClient> bookRepositoryProvider) {
    // These checks run only with JVM assertions enabled. Otherwise the arguments are stored as
    // given.
    assert categoryPresenterMembersInjector != null;
    this.categoryPresenterMembersInjector = categoryPresenterMembersInjector;
    assert bookRepositoryProvider != null;
    this.bookRepositoryProvider = bookRepositoryProvider;
  }

  @Override
  public CategoryPresenter get() {
    // Constructor injection comes first, then member injection, and the injected instance is what
    // the caller receives.
    return MembersInjectors.injectMembers(
        categoryPresenterMembersInjector, new CategoryPresenter(bookRepositoryProvider.get()));
  }

  /**
   * Static wrapper for the constructor, returned as the Factory interface.
   */
  public static Factory<CategoryPresenter> create(
      MembersInjector<CategoryPresenter> categoryPresenterMembersInjector,
      Provider<BookApiClient> bookRepositoryProvider) {
    return new CategoryPresenter_Factory(
        categoryPresenterMembersInjector, bookRepositoryProvider);
  }
}
