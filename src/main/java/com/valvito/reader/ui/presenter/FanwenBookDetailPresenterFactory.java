/*
 * Stores the members injector and the client provider it is given, through the constructor or the
 * static create method, and uses them only inside get(). The provider is asked again on every
 * get(), so each presenter gets whatever client the provider returns at that moment.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a FanwenBookDetailPresenter from the API provider, then runs the members injector. Each get()
 * returns a new instance.
 */
public final class FanwenBookDetailPresenterFactory implements Factory<FanwenBookDetailPresenter> {
  private final MembersInjector<FanwenBookDetailPresenter> membersInjector;
  private final Provider<FanwenApiClient> repositoryProvider;

  public FanwenBookDetailPresenterFactory(
      MembersInjector<FanwenBookDetailPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    // These asserts only act when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FanwenBookDetailPresenter get() {
    // injectMembers returns the same instance it was given after injecting it, so the newly built
    // presenter is what get() returns.
    return MembersInjectors.injectMembers(membersInjector, new FanwenBookDetailPresenter(repositoryProvider.get()));
  }

  public static Factory<FanwenBookDetailPresenter> create(
      MembersInjector<FanwenBookDetailPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    return new FanwenBookDetailPresenterFactory(membersInjector, repositoryProvider);
  }
}
