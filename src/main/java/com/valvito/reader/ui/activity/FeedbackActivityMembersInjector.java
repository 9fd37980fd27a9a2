package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.BookReadPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field directly, which works because this class is in the
 * same package as the activity.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<BookReadPresenter2> presenterProvider;

  public FeedbackActivityMembersInjector(Provider<BookReadPresenter2> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<BookReadPresenter2> presenterProvider) {
    return new FeedbackActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
