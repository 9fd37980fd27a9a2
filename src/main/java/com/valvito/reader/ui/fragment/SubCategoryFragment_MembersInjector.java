/*
 * Connects SubCategoryFragment to a SubCategoryFragmentPresenter for Dagger. One provider is
 * stored per injector, and each call to injectMembers checks the fragment and then hands fragment
 * and provider to PresenterFieldInjector.
 */
package com.valvito.reader.ui.fragment;

import com.valvito.reader.base.PresenterFieldInjector;
import com.valvito.reader.ui.presenter.SubCategoryFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubCategoryFragment_MembersInjector
    implements MembersInjector<SubCategoryFragment> {
  private final Provider<SubCategoryFragmentPresenter> presenterProvider;

  public SubCategoryFragment_MembersInjector(
      Provider<SubCategoryFragmentPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider goes into the field
    // unchanged.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubCategoryFragment> create(
      Provider<SubCategoryFragmentPresenter> presenterProvider) {
    return new SubCategoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubCategoryFragment instance) {
    if (instance == null) {
      // Guarding here keeps a null fragment from ever reaching PresenterFieldInjector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
