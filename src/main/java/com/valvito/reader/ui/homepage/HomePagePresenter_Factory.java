/*
 * Builds HomePagePresenter instances for Dagger: each get call asks the provider for a
 * FanwenApiClient, constructs a new presenter with it, and runs the members injector on that
 * presenter before returning it.
 */
package com.valvito.reader.ui.homepage;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePagePresenter_Factory implements Factory<HomePagePresenter> {
  private final MembersInjector<HomePagePresenter> membersInjector;
  private final Provider<FanwenApiClient> dataSourceProvider;

  public HomePagePresenter_Factory(
      MembersInjector<HomePagePresenter> membersInjector,
      Provider<FanwenApiClient> dataSourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public HomePagePresenter get() {
    // Member injection runs after construction, so injected members are set only once the
    // constructor has finished.
    return MembersInjectors.injectMembers(
        membersInjector, new HomePagePresenter(dataSourceProvider.get()));
  }

  public static Factory<HomePagePresenter> create(
      MembersInjector<HomePagePresenter> membersInjector,
      Provider<FanwenApiClient> dataSourceProvider) {
    return new HomePagePresenter_Factory(membersInjector, dataSourceProvider);
  }
}
