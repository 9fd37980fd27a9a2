/*
 * Implements BookComponent by injecting presenters into five book screens, with every API client
 * and the Context borrowed from an AppComponent rather than built locally. initialize first wraps
 * the AppComponent accessors as providers, then builds presenter factories over them, then builds
 * members injectors over those presenters; each layer must be assigned before the next one
 * captures it. Each inject method runs the matching members injector on the given activity and
 * hands back the same instance. The builder must receive an AppComponent before build() is called.
 */
package com.valvito.reader.component;

import android.content.Context;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.ui.activity.BookDetailActivity;
import com.valvito.reader.ui.activity.BookDetailActivityMembersInjector;
import com.valvito.reader.ui.activity.BookSourceActivity;
import com.valvito.reader.ui.activity.BookSourceActivityMembersInjector;
import com.valvito.reader.ui.activity.FanwenBookDetailActivity;
import com.valvito.reader.ui.activity.FanwenBookDetailActivityMembersInjector;
import com.valvito.reader.ui.activity.ReadActivity;
import com.valvito.reader.ui.activity.ReadActivityMembersInjector;
import com.valvito.reader.ui.activity.SearchActivity;
import com.valvito.reader.ui.activity.SearchActivityMembersInjector;
import com.valvito.reader.ui.presenter.BookDetailPresenter;
import com.valvito.reader.ui.presenter.FanwenBookDetailPresenterFactory;
import com.valvito.reader.ui.presenter.FanwenBookDetailPresenter;
import com.valvito.reader.ui.presenter.BookDetailPresenter_Factory;
import com.valvito.reader.ui.presenter.BookReadPresenter;
import com.valvito.reader.ui.presenter.BookSearchPresenter;
import com.valvito.reader.ui.presenter.BookSearchPresenterFactory;
import com.valvito.reader.ui.presenter.BookReadPresenterFactory;
import com.valvito.reader.ui.presenter.SearchPresenter;
import com.valvito.reader.ui.presenter.SearchPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBookComponent implements BookComponent {
    private Provider<BookApiClient> getReaderApiProvider;

    private Provider<FanwenApiClient> getFanwenBookApiProvider;

    /**
     * Supplies BookSearchPresenter instances built from both API clients; its only consumer is the
     * BookSourceActivity injector.
     */
    private Provider<BookSearchPresenter> bookSourcePresenterProvider;

    private MembersInjector<BookSourceActivity> bookSourceActivityMembersInjector;

    private Provider<FanwenBookDetailPresenter> fanwenBookDetailPresenterProvider;

    private MembersInjector<FanwenBookDetailActivity> fanwenBookDetailActivityMembersInjector;

    private Provider<Context> getContextProvider;

    private Provider<BookReadPresenter> bookReadPresenterProvider;

    private MembersInjector<ReadActivity> readActivityMembersInjector;

    private Provider<SearchPresenter> searchPresenterProvider;

    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    private Provider<BookDetailPresenter> bookDetailPresenterProvider;

    private MembersInjector<BookDetailActivity> bookDetailActivityMembersInjector;

    private DaggerBookComponent(Builder builder) {
        // The assert only fires when Java assertions are enabled; otherwise a null builder
        // surfaces as a NullPointerException when initialize reads builder.appComponent.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // These adapters hold the AppComponent itself, not a client, so each get() asks the
        // AppComponent again for its client.
        this.getReaderApiProvider =
                new com_valvito_reader_component_AppComponent_getReaderApi(builder.appComponent);

        this.getFanwenBookApiProvider =
                new com_valvito_reader_component_AppComponent_getFanwenBookApi(builder.appComponent);

        // The no-op members injector means no field injection runs on the presenter after it is
        // built; its API clients arrive only through the two providers passed here.
        this.bookSourcePresenterProvider =
                BookSearchPresenterFactory.create(
                        MembersInjectors.<BookSearchPresenter>noOp(),
                        getReaderApiProvider,
                        getFanwenBookApiProvider);

        this.bookSourceActivityMembersInjector =
                BookSourceActivityMembersInjector.create(bookSourcePresenterProvider);

        this.fanwenBookDetailPresenterProvider =
                FanwenBookDetailPresenterFactory.create(
                        MembersInjectors.<FanwenBookDetailPresenter>noOp(),
                        getFanwenBookApiProvider);

        this.fanwenBookDetailActivityMembersInjector =
                FanwenBookDetailActivityMembersInjector.create(fanwenBookDetailPresenterProvider);

        // Assigned here, ahead of the read presenter factory that captures it; moving this below
        // that factory would hand it a null provider.
        this.getContextProvider =
                new com_valvito_reader_component_AppComponent_getContext(builder.appComponent);

        // ReadActivity receives a BookReadPresenter built from the Context and both API clients.
        this.bookReadPresenterProvider =
                BookReadPresenterFactory.create(
                        MembersInjectors.<BookReadPresenter>noOp(),
                        getContextProvider,
                        getReaderApiProvider,
                        getFanwenBookApiProvider);

        this.readActivityMembersInjector =
                ReadActivityMembersInjector.create(bookReadPresenterProvider);

        // SearchPresenter takes only the reader client, FanwenBookDetailPresenter above takes only
        // the Fanwen client, and the other presenters here take both.
        this.searchPresenterProvider =
                SearchPresenterFactory.create(
                        MembersInjectors.<SearchPresenter>noOp(), getReaderApiProvider);

        this.searchActivityMembersInjector =
                SearchActivityMembersInjector.create(searchPresenterProvider);

        // BookDetailPresenter and FanwenBookDetailPresenter are separate bindings: this one
        // receives both clients, the other only the Fanwen client, and each backs its own detail
        // activity.
        this.bookDetailPresenterProvider =
                BookDetailPresenter_Factory.create(
                        MembersInjectors.<BookDetailPresenter>noOp(),
                        getReaderApiProvider,
                        getFanwenBookApiProvider);

        this.bookDetailActivityMembersInjector =
                BookDetailActivityMembersInjector.create(bookDetailPresenterProvider);
    }

    /**
     * Every inject overload follows this shape: fill the activity's injectable members, then
     * return the same object so callers can inject and use it in one expression.
     */
    @Override
    public BookSourceActivity inject(BookSourceActivity activity) {
        bookSourceActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public FanwenBookDetailActivity inject(FanwenBookDetailActivity activity) {
        fanwenBookDetailActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public ReadActivity inject(ReadActivity activity) {
        readActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public SearchActivity inject(SearchActivity activity) {
        searchActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public BookDetailActivity inject(BookDetailActivity activity) {
        bookDetailActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException when no AppComponent was set, since every provider
         * in initialize reads from it.
         */
        public BookComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerBookComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is refused here with a NullPointerException, so the state check in build() only
            // catches a setter that was never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.getReaderApi() into a Provider so the presenter factories can depend on
     * it.
     */
    private static class com_valvito_reader_component_AppComponent_getReaderApi implements Provider<BookApiClient> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getReaderApi(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BookApiClient get() {
            // A null client from the AppComponent is turned into a NullPointerException carrying
            // this message instead of being passed on to a presenter.
            return Preconditions.checkNotNull(
                    appComponent.getReaderApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter pattern for the Fanwen client, with the same null check.
     */
    private static class com_valvito_reader_component_AppComponent_getFanwenBookApi implements Provider<FanwenApiClient> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getFanwenBookApi(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FanwenApiClient get() {
            return Preconditions.checkNotNull(
                    appComponent.getFanwenBookApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same adapter for the Context; BookReadPresenter is its only user in this component.
     */
    private static class com_valvito_reader_component_AppComponent_getContext implements Provider<Context> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getContext(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(
                    appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
