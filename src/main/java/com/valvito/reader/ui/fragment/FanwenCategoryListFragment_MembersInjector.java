/*
 * Injects a HomeSummaryPresenter into a FanwenCategoryListFragment for Dagger. The provider is
 * captured once at construction, and each fragment given to injectMembers is handed to
 * PresenterFieldInjector together with that provider.
 */
package com.valvito.reader.ui.fragment;

import com.valvito.reader.base.PresenterFieldInjector;
import com.valvito.reader.ui.presenter.HomeSummaryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FanwenCategoryListFragment_MembersInjector
    implements MembersInjector<FanwenCategoryListFragment> {
  private final Provider<HomeSummaryPresenter> presenterProvider;

  public FanwenCategoryListFragment_MembersInjector(
      Provider<HomeSummaryPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FanwenCategoryListFragment> create(
      Provider<HomeSummaryPresenter> presenterProvider) {
    return new FanwenCategoryListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FanwenCategoryListFragment instance) {
    // A null fragment is rejected here, before anything reaches PresenterFieldInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
