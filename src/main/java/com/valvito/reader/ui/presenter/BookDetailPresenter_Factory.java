/*
 * Dagger factory that builds a BookDetailPresenter. Each get call reads the two client providers,
 * constructs a new presenter with their values, and then runs the members injector over it before
 * returning it. create is a static wrapper around the constructor.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BookDetailPresenter_Factory implements Factory<BookDetailPresenter> {
  private final MembersInjector<BookDetailPresenter> bookDetailPresenterMembersInjector;
  private final Provider<BookApiClient> bookRepositoryProvider;
  private final Provider<FanwenApiClient> recommendRepositoryProvider;

  public BookDetailPresenter_Factory(
      MembersInjector<BookDetailPresenter> bookDetailPresenterMembersInjector,
      Provider<BookApiClient> bookRepositoryProvider,
      Provider<FanwenApiClient> recommendRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled with -ea. Without that, the
    // arguments are stored exactly as given.
    assert bookDetailPresenterMembersInjector != null;
    this.bookDetailPresenterMembersInjector = bookDetailPresenterMembersInjector;
    assert bookRepositoryProvider != null;
    this.bookRepositoryProvider = bookRepositoryProvider;
    assert recommendRepositoryProvider != null;
    this.recommendRepositoryProvider = recommendRepositoryProvider;
  }

  @Override
  public BookDetailPresenter get() {
    // The providers are asked on every call, so each presenter gets whatever instances they return
    // at that moment. Constructor injection happens first, then member injection on the finished
    // object, which is returned.
    return MembersInjectors.injectMembers(
        bookDetailPresenterMembersInjector,
        new BookDetailPresenter(
            bookRepositoryProvider.get(), recommendRepositoryProvider.get()));
  }

  /**
   * Same as calling the constructor, with the result typed as Factory.
   */
  public static Factory<BookDetailPresenter> create(
      MembersInjector<BookDetailPresenter> bookDetailPresenterMembersInjector,
      Provider<BookApiClient> bookRepositoryProvider,
      Provider<FanwenApiClient> recommendRepositoryProvider) {
    return new BookDetailPresenter_Factory(
        bookDetailPresenterMembersInjector, bookRepositoryProvider, recommendRepositoryProvider);
  }
}
