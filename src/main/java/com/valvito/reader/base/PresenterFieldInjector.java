/*
 * Static helper that is never instantiated. injectPresenter takes one instance from the provider
 * and stores it in the fragment, which must happen before attachView uses mPresenter.
 */
package com.valvito.reader.base;

import javax.inject.Provider;

/**
 * Sets the presenter field that BaseRVFragment declares, for the fragments' MembersInjectors,
 * which live in other packages.
 */
public final class PresenterFieldInjector {
    private PresenterFieldInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseRVFragment<P, ?> fragment, Provider<? extends P> provider) {
        fragment.mPresenter = provider.get();
    }
}
