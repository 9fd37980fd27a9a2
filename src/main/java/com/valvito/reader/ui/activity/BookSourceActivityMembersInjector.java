/*
 * Dagger injector that gives BookSourceActivity a BookSearchPresenter. Each inject call takes a
 * new get from the provider, and a null activity is refused with NullPointerException before
 * anything is assigned.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.BookSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field of BookSourceActivity.
 */
public final class BookSourceActivityMembersInjector implements MembersInjector<BookSourceActivity> {
  private final Provider<BookSearchPresenter> presenterProvider;

  public BookSourceActivityMembersInjector(Provider<BookSearchPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookSourceActivity> create(Provider<BookSearchPresenter> presenterProvider) {
    return new BookSourceActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookSourceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field assignment, so the field must stay visible within this package and
    // typed as BookSearchPresenter.
    instance.presenter = presenterProvider.get();
  }
}
