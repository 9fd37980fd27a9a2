/*
 * Dagger injector that fills BookDetailActivity's presenter field from its provider. Each inject
 * call takes a new get from the provider, and a null activity is refused with NullPointerException
 * before anything is assigned.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.BookDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field of BookDetailActivity.
 */
public final class BookDetailActivityMembersInjector implements MembersInjector<BookDetailActivity> {
  private final Provider<BookDetailPresenter> presenterProvider;

  public BookDetailActivityMembersInjector(Provider<BookDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookDetailActivity> create(Provider<BookDetailPresenter> presenterProvider) {
    return new BookDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field assignment, so the field must stay non-private within this package.
    instance.presenter = presenterProvider.get();
  }
}
