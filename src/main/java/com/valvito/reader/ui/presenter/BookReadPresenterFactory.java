/*
 * Builds a new BookReadPresenter on every get() call, passing the Context, BookApiClient and
 * FanwenApiClient taken from the three providers into its constructor. It then hands that instance
 * to the members injector for any further injection. create only wraps the same four arguments in
 * a new factory, and the factory keeps no presenter between calls.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookReadPresenterFactory implements Factory<BookReadPresenter> {
  private final MembersInjector<BookReadPresenter> membersInjector;
  private final Provider<Context> contextProvider;

  private final Provider<BookApiClient> repositoryProvider;
  private final Provider<FanwenApiClient> sourceRepositoryProvider;

  public BookReadPresenterFactory(
      MembersInjector<BookReadPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<BookApiClient> repositoryProvider,
      Provider<FanwenApiClient> sourceRepositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // is and first fails when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public BookReadPresenter get() {
    // Constructor injection happens before members injection, so fields set by the injector are
    // not yet set while the BookReadPresenter constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new BookReadPresenter(contextProvider.get(), repositoryProvider.get(),sourceRepositoryProvider.get()));
  }

  public static Factory<BookReadPresenter> create(
      MembersInjector<BookReadPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<BookApiClient> repositoryProvider,
      Provider<FanwenApiClient> sourceRepositoryProvider) {
    return new BookReadPresenterFactory(membersInjector, contextProvider,repositoryProvider,sourceRepositoryProvider);
  }
}
