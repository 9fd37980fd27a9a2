/*
 * Injects the presenter field of SubjectBookListDetailActivity. create wraps a provider, and
 * injectMembers assigns the field from provider.get() on every call. A null activity raises
 * NullPointerException, and the provider is not consulted in that case.
 */
package com.valvito.reader.ui.activity;

import com.valvito.reader.ui.presenter.SubjectBookListDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the activity's package-private presenter field from the provider.
 */
public final class SubjectBookListDetailActivityMembersInjector implements MembersInjector<SubjectBookListDetailActivity> {
  private final Provider<SubjectBookListDetailPresenter> presenterProvider;

  public SubjectBookListDetailActivityMembersInjector(Provider<SubjectBookListDetailPresenter> presenterProvider) {
    // The assertion only takes effect when assertions are enabled. Otherwise a null provider fails
    // later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubjectBookListDetailActivity> create(Provider<SubjectBookListDetailPresenter> presenterProvider) {
    return new SubjectBookListDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubjectBookListDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
