/*
 * Holds the members injector together with the context and client providers. Nothing is drawn from
 * the providers until get(), which asks each one anew on every call.
 */
package com.valvito.reader.ui.presenter;

import android.content.Context;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a MainActivityPresenter from context and API providers, then runs the members injector. Each
 * get() returns a new instance.
 */
public final class MainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  private final MembersInjector<MainActivityPresenter> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<FanwenApiClient> repositoryProvider;

  public MainActivityPresenterFactory(
      MembersInjector<MainActivityPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<FanwenApiClient> repositoryProvider) {
    // These asserts only act when assertions are enabled; a null provider otherwise fails later,
    // in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // The arguments go in the order of MainActivityPresenter(Context, FanwenApiClient), context
    // first. injectMembers hands back that same presenter after injection.
    return MembersInjectors.injectMembers(
        membersInjector, new MainActivityPresenter(contextProvider.get(), repositoryProvider.get()));
  }

  /**
   * Static entry point that matches the constructor.
   */
  public static Factory<MainActivityPresenter> create(
      MembersInjector<MainActivityPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<FanwenApiClient> repositoryProvider) {
    return new MainActivityPresenterFactory(membersInjector, contextProvider, repositoryProvider);
  }
}
