/*
 * Lets Dagger inject a RecommendPresenter into a RecommendFragment. create and the constructor
 * both just store the provider, and injectMembers forwards each non-null fragment and that
 * provider to PresenterFieldInjector.
 */
package com.valvito.reader.ui.fragment;

import com.valvito.reader.base.PresenterFieldInjector;
import com.valvito.reader.ui.presenter.RecommendPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendFragment_MembersInjector implements MembersInjector<RecommendFragment> {
  private final Provider<RecommendPresenter> presenterProvider;

  public RecommendFragment_MembersInjector(
      Provider<RecommendPresenter> presenterProvider) {
    // Skipped unless Java assertions are enabled, so a null provider can be stored silently.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecommendFragment> create(
      Provider<RecommendPresenter> presenterProvider) {
    return new RecommendFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecommendFragment instance) {
    // Null targets stop here with a NullPointerException before any delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
