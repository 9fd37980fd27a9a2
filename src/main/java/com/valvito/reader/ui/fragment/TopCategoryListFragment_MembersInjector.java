package com.valvito.reader.ui.fragment;

import com.valvito.reader.ui.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the other fragment injectors, this one writes the presenter field directly, so that
 * field must stay visible to this package.
 */
public final class TopCategoryListFragment_MembersInjector
    implements MembersInjector<TopCategoryListFragment> {
  private final Provider<CategoryPresenter> presenterProvider;

  public TopCategoryListFragment_MembersInjector(
      Provider<CategoryPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopCategoryListFragment> create(
      Provider<CategoryPresenter> presenterProvider) {
    return new TopCategoryListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopCategoryListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection; whether the presenter is new or shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
