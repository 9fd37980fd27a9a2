/*
 * Builds a new HomeSummaryPresenter on every get() call from the repository provider, then passes
 * it through the members injector. create only wraps the two arguments in a new factory.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomeSummaryPresenterFactory implements Factory<HomeSummaryPresenter> {
  private final MembersInjector<HomeSummaryPresenter> membersInjector;
  private final Provider<FanwenApiClient> repositoryProvider;

  public HomeSummaryPresenterFactory(
      MembersInjector<HomeSummaryPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeSummaryPresenter get() {
    // Constructor injection runs first and members injection second, on the same instance that is
    // returned.
    return MembersInjectors.injectMembers(membersInjector, new HomeSummaryPresenter(repositoryProvider.get()));
  }

  public static Factory<HomeSummaryPresenter> create(
      MembersInjector<HomeSummaryPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    return new HomeSummaryPresenterFactory(membersInjector, repositoryProvider);
  }
}
