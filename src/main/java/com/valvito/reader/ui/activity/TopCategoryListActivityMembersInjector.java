/*
 * Injects the presenter field of TopCategoryListActivity. create wraps a provider, and
 * injectMembers sets the field from provider.get() on each call. It throws NullPointerException
 * for a null activity before the provider is used.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's package-private presenter field from the provider.
 */
public final class TopCategoryListActivityMembersInjector implements MembersInjector<TopCategoryListActivity> {
  private final Provider<CategoryPresenter> presenterProvider;

  public TopCategoryListActivityMembersInjector(Provider<CategoryPresenter> presenterProvider) {
    // This assert is checked only with assertions enabled. Otherwise a null provider shows up
    // later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopCategoryListActivity> create(Provider<CategoryPresenter> presenterProvider) {
    return new TopCategoryListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopCategoryListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
