/*
 * Injects the presenter field of SubCategoryListActivity. create wraps a provider, and each call
 * to injectMembers assigns the field from provider.get(). A null activity raises
 * NullPointerException before the provider is touched.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.SubCategoryActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's package-private presenter field from the provider.
 */
public final class SubCategoryListActivityMembersInjector implements MembersInjector<SubCategoryListActivity> {
  private final Provider<SubCategoryActivityPresenter> presenterProvider;

  public SubCategoryListActivityMembersInjector(Provider<SubCategoryActivityPresenter> presenterProvider) {
    // This check runs only when assertions are enabled. Otherwise a null provider surfaces later,
    // as a NullPointerException in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubCategoryListActivity> create(Provider<SubCategoryActivityPresenter> presenterProvider) {
    return new SubCategoryListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubCategoryListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
