/*
 * Dagger members injector for the tab screen: it checks that the activity is non-null and assigns
 * the presenter field directly from the provider.
 */
package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.ui.presenter.SubCategoryActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShuangWenListActivityMembersInjector implements MembersInjector<ShuangWenListActivity> {
  private final Provider<SubCategoryActivityPresenter> presenterProvider;

  public ShuangWenListActivityMembersInjector(Provider<SubCategoryActivityPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShuangWenListActivity> create(Provider<SubCategoryActivityPresenter> presenterProvider) {  
    return new ShuangWenListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShuangWenListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get, so whether activities share a presenter depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

}
