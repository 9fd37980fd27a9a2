/*
 * Dagger members injector for the category fragment: it rejects a null fragment and hands the
 * presenter provider to PresenterFieldInjector, which sets the presenter.
 */
package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.base.PresenterFieldInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShuangWenFragmentMembersInjector implements MembersInjector<ShuangWenFragment> {
  private final Provider<FanwenCategoryPresenter> presenterProvider;

  public ShuangWenFragmentMembersInjector(Provider<FanwenCategoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShuangWenFragment> create(Provider<FanwenCategoryPresenter> presenterProvider) {
    return new ShuangWenFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShuangWenFragment instance) {
    // A null fragment fails here with a NullPointerException before the provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
