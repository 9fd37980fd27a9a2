package com.valvito.reader.ui.rank;

import com.valvito.reader.api.FanwenApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory for RankPagePresenter; the provider named contextProvider actually supplies a
 * FanwenApiClient.
 */
public final class RankPagePresenter_Factory implements Factory {

    private final MembersInjector<RankPagePresenter> membersInjector;
    private final Provider<FanwenApiClient> contextProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public RankPagePresenter_Factory(MembersInjector<RankPagePresenter> membersInjector,
                                     Provider<FanwenApiClient> applicationContextProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert applicationContextProvider != null;
        this.contextProvider = applicationContextProvider;
    }

    public RankPagePresenter newPresenter() {
        // The presenter is constructed with the client first, and member injection runs on that
        // new instance afterwards.
        return MembersInjectors.injectMembers(
                membersInjector, new RankPagePresenter(contextProvider.get()));
    }

    public static Factory<RankPagePresenter> create(
            MembersInjector<RankPagePresenter> membersInjector,
            Provider<FanwenApiClient> applicationContextProvider) {
        return new RankPagePresenter_Factory(
                membersInjector, applicationContextProvider);
    }

}
