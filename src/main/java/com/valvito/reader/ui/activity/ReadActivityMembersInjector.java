/*
 * Fills ReadActivity's presenter field for Dagger from a Provider of BookReadPresenter. The
 * constructor and create only keep the provider. injectMembers throws NullPointerException for a
 * null activity and otherwise stores the provider's value.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.BookReadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field of ReadActivity.
 */
public final class ReadActivityMembersInjector implements MembersInjector<ReadActivity> {
  private final Provider<BookReadPresenter> presenterProvider;

  public ReadActivityMembersInjector(Provider<BookReadPresenter> presenterProvider) {
    // Checked only when assertions are enabled, so a null provider may surface only at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReadActivity> create(Provider<BookReadPresenter> presenterProvider) {
    return new ReadActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReadActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the provider's scope decides whether this
    // presenter is new.
    instance.presenter = presenterProvider.get();
  }
}
