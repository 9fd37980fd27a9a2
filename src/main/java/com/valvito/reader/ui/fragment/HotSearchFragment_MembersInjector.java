/*
 * Supplies HotSearchFragment with a HotSearchPresenter through Dagger's MembersInjector contract.
 * It keeps one provider from construction and passes it, with each non-null fragment, to
 * PresenterFieldInjector.
 */
package com.valvito.reader.ui.fragment;

import com.valvito.reader.base.PresenterFieldInjector;
import com.valvito.reader.ui.presenter.HotSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotSearchFragment_MembersInjector
    implements MembersInjector<HotSearchFragment> {
  private final Provider<HotSearchPresenter> presenterProvider;

  public HotSearchFragment_MembersInjector(
      Provider<HotSearchPresenter> presenterProvider) {
    // Only active with Java assertions enabled; without them a null provider is kept as passed.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HotSearchFragment> create(
      Provider<HotSearchPresenter> presenterProvider) {
    return new HotSearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HotSearchFragment instance) {
    // A null fragment fails fast with this message instead of being delegated.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
