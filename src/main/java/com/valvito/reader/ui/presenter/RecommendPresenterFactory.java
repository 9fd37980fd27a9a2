/*
 * Dagger factory for RecommendPresenter. get() asks both providers for values, calls the @Inject
 * constructor, and then passes the new object through the members injector before returning it.
 * Nothing is cached, so each get() yields a separate presenter. create() only wraps the
 * constructor.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a RecommendPresenter from context and API providers, then runs the members injector. Each
 * get() returns a new instance.
 */
public final class RecommendPresenterFactory implements Factory<RecommendPresenter> {
  private final MembersInjector<RecommendPresenter> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<FanwenApiClient> repositoryProvider;

  public RecommendPresenterFactory(
      MembersInjector<RecommendPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<FanwenApiClient> repositoryProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider shows up later,
    // as a failure inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecommendPresenter get() {
    // Construction must come first because members injection works on an existing instance. The
    // providers are queried on every call.
    return MembersInjectors.injectMembers(
        membersInjector, new RecommendPresenter(contextProvider.get(), repositoryProvider.get()));
  }

  public static Factory<RecommendPresenter> create(
      MembersInjector<RecommendPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<FanwenApiClient> repositoryProvider) {
    return new RecommendPresenterFactory(membersInjector, contextProvider, repositoryProvider);
  }
}
