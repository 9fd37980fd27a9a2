/*
 * Fills MainActivity's presenter field for Dagger from a Provider of MainActivityPresenter. create
 * and the constructor only keep the provider. injectMembers throws NullPointerException for a null
 * activity and otherwise stores one value from the provider in the field.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.MainActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field directly, which works because this class is in the
 * same package as the activity.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<MainActivityPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainActivityPresenter> presenterProvider) {
    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set. Whether MainActivity and FeedbackActivity end up
    // sharing one presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
