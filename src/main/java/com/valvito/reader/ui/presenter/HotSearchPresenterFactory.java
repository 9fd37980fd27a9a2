/*
 * Builds a new HotSearchPresenter on every get() call from the repository provider, then passes it
 * through the members injector. create only wraps the two arguments in a new factory.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HotSearchPresenterFactory implements Factory<HotSearchPresenter> {
  private final MembersInjector<HotSearchPresenter> membersInjector;
  private final Provider<FanwenApiClient> repositoryProvider;

  public HotSearchPresenterFactory(
      MembersInjector<HotSearchPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HotSearchPresenter get() {
    // The presenter is built before members injection, so injected fields are not yet set while
    // its constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new HotSearchPresenter(repositoryProvider.get()));
  }

  public static Factory<HotSearchPresenter> create(
      MembersInjector<HotSearchPresenter> membersInjector, Provider<FanwenApiClient> repositoryProvider) {
    return new HotSearchPresenterFactory(membersInjector, repositoryProvider);
  }
}
