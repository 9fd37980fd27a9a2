/*
 * Supplies RankPageFragment's presenter for Dagger. It keeps a RankPagePresenter provider and
 * hands it, with each fragment passed to injectMembers, to PresenterFieldInjector.injectPresenter.
 * A null fragment throws NullPointerException before the provider is touched.
 */
package com.valvito.reader.ui.rank;

import com.valvito.reader.base.PresenterFieldInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RankPageFragmentMembersInjector implements MembersInjector<RankPageFragment> {

    private final Provider<RankPagePresenter> presenterProvider;

    public RankPageFragmentMembersInjector(Provider<RankPagePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RankPageFragment> create(Provider<RankPagePresenter> presenterProvider) {
        return new RankPageFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RankPageFragment instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        PresenterFieldInjector.injectPresenter(instance, presenterProvider);
    }

}
