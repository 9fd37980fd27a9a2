package com.valvito.reader.ui.fragment;

import com.valvito.reader.base.PresenterFieldInjector;
import com.valvito.reader.ui.presenter.SubRankPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter through PresenterFieldInjector; passing a null fragment throws
 * NullPointerException before any injection is attempted.
 */
public final class SubRankFragment_MembersInjector implements MembersInjector<SubRankFragment> {
  private final Provider<SubRankPresenter> presenterProvider;

  public SubRankFragment_MembersInjector(
      Provider<SubRankPresenter> presenterProvider) {
    // The assert is skipped unless assertions are enabled, so a null provider can get through.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubRankFragment> create(
      Provider<SubRankPresenter> presenterProvider) {
    return new SubRankFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubRankFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterFieldInjector.injectPresenter(instance, presenterProvider);
  }
}
