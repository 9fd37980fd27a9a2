/*
 * Dagger provider for the presenter: each get call builds a new presenter with the repository from
 * its provider, then runs the members injector on it.
 */
package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FanwenCategoryPresenterFactory implements Factory<FanwenCategoryPresenter> {
  private final MembersInjector<FanwenCategoryPresenter> membersInjector;

  private final Provider<FanwenApiClient> repositoryProvider;

  public FanwenCategoryPresenterFactory(
      MembersInjector<FanwenCategoryPresenter> membersInjector,
      Provider<FanwenApiClient> repositoryProvider) {  
    // These are Java asserts, so the null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FanwenCategoryPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new FanwenCategoryPresenter(repositoryProvider.get()));
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<FanwenCategoryPresenter> create(
      MembersInjector<FanwenCategoryPresenter> membersInjector,
      Provider<FanwenApiClient> repositoryProvider) {  
    return new FanwenCategoryPresenterFactory(membersInjector, repositoryProvider);
  }
}
