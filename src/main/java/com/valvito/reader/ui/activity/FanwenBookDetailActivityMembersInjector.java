/*
 * Dagger injector that fills FanwenBookDetailActivity's presenter field from its provider. Each
 * inject call takes a new get, and a null activity is refused with NullPointerException before
 * anything is assigned.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.FanwenBookDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private presenter field of FanwenBookDetailActivity.
 */
public final class FanwenBookDetailActivityMembersInjector implements MembersInjector<FanwenBookDetailActivity> {
  private final Provider<FanwenBookDetailPresenter> presenterProvider;

  public FanwenBookDetailActivityMembersInjector(Provider<FanwenBookDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FanwenBookDetailActivity> create(Provider<FanwenBookDetailPresenter> presenterProvider) {
    return new FanwenBookDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FanwenBookDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field assignment, so the presenter field must stay non-private within this
    // package.
    instance.presenter = presenterProvider.get();
  }
}
