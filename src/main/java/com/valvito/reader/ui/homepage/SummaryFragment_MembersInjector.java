/*
 * Fills the presenter field of a SummaryFragment for Dagger by passing the fragment and a
 * HomePagePresenter provider to PresenterFieldInjector, so this fragment is driven by the same
 * presenter class as HomePageFragment.
 */
package com.valvito.reader.ui.homepage;

import com.valvito.reader.base.PresenterFieldInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryFragment_MembersInjector implements MembersInjector<SummaryFragment> {
  private final Provider<HomePagePresenter> presenterProvider;

  public SummaryFragment_MembersInjector(Provider<HomePagePresenter> presenterProvider) {
    // The assert only checks when Java assertions are enabled; otherwise a null provider is stored
    // as it is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SummaryFragment> create(
      Provider<HomePagePresenter> presenterProvider) {
    return new SummaryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SummaryFragment instance) {
    // A null target throws NullPointerException before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      PresenterFieldInjector.injectPresenter(instance, presenterProvider);
    }
  }
}
