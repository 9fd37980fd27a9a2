/*
 * Fills FeedbackActivity's presenter field for Dagger from a Provider of MainActivityPresenter.
 * The constructor and create only keep the provider. injectMembers asks it for a presenter on each
 * call and stores that presenter in the activity, and it rejects a null activity.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.MainActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field directly, which works because this class is in the
 * same package as the activity.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<MainActivityPresenter> presenterProvider;

  public FeedbackActivityMembersInjector(Provider<MainActivityPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider is accepted
    // and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<MainActivityPresenter> presenterProvider) {
    return new FeedbackActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this gives a new or a shared presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
