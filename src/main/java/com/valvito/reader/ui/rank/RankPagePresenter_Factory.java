/*
 * Creates RankPagePresenter instances. Each get or newPresenter call takes a FanwenApiClient from
 * the provider, constructs the presenter with it, and runs the members injector on it before
 * returning it. The static create method takes the same two dependencies as the constructor.
 */
package com.valvito.reader.ui.rank;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory for RankPagePresenter; repositoryProvider supplies the presenter's
 * FanwenApiClient.
 */
public final class RankPagePresenter_Factory implements Factory {

    private final MembersInjector<RankPagePresenter> membersInjector;
    private final Provider<FanwenApiClient> repositoryProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public RankPagePresenter_Factory(MembersInjector<RankPagePresenter> membersInjector,
                                     Provider<FanwenApiClient> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public RankPagePresenter newPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector, new RankPagePresenter(repositoryProvider.get()));
    }

    /**
     * Returns a new factory on each call, and the factory caches nothing, so every get builds a
     * separate presenter.
     */
    public static Factory<RankPagePresenter> create(
            MembersInjector<RankPagePresenter> membersInjector,
            Provider<FanwenApiClient> repositoryProvider) {
        return new RankPagePresenter_Factory(
                membersInjector, repositoryProvider);
    }

}
