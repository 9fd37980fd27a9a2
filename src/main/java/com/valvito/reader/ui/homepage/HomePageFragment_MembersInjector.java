/*
 * Fills the presenter field of a HomePageFragment for Dagger by holding a provider of
 * HomePagePresenter and handing the fragment and that provider to PresenterFieldInjector.
 */
package com.valvito.reader.ui.homepage;

import com.valvito.reader.base.PresenterFieldInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePageFragment_MembersInjector implements MembersInjector<HomePageFragment> {
  private final Provider<HomePagePresenter> presenterProvider;

  public HomePageFragment_MembersInjector(Provider<HomePagePresenter> presenterProvider) {
    // The assert only checks when Java assertions are enabled; otherwise a null provider is stored
    // as it is and fails only once injection uses it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<HomePagePresenter> presenterProvider) {
    return new HomePageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      PresenterFieldInjector.injectPresenter(instance, presenterProvider);
    }
  }
}
