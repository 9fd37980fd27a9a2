/*
 * Implements MainComponent for the main, feedback, recommend and settings screens, taking a
 * Context and the Fanwen client from an AppComponent. initialize wraps the two AppComponent
 * accessors as providers, builds the main and recommend presenter factories over them, then builds
 * members injectors over those presenters, so each step depends on the one before. Each inject
 * overload runs its injector and returns the same instance, and SettingActivity receives nothing.
 * No reader-client provider exists in this component.
 */
package com.valvito.reader.component;

import android.content.Context;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.ui.activity.FeedbackActivity;
import com.valvito.reader.ui.activity.FeedbackActivityMembersInjector;
import com.valvito.reader.ui.activity.MainActivity;
import com.valvito.reader.ui.activity.MainActivityMembersInjector;
import com.valvito.reader.ui.activity.SettingActivity;
import com.valvito.reader.ui.fragment.RecommendFragment;
import com.valvito.reader.ui.fragment.RecommendFragment_MembersInjector;
import com.valvito.reader.ui.presenter.MainActivityPresenter;
import com.valvito.reader.ui.presenter.MainActivityPresenterFactory;
import com.valvito.reader.ui.presenter.RecommendPresenter;
import com.valvito.reader.ui.presenter.RecommendPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent{
    private Provider<Context> getContextProvider;

    private Provider<FanwenApiClient> getFanwenBookApiProvider;

    /**
     * Shared provider for the main and feedback injectors; it is created once in initialize and
     * never replaced.
     */
    private Provider<MainActivityPresenter> mainActivityPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

    private Provider<RecommendPresenter> recommendPresenterProvider;

    private MembersInjector<RecommendFragment> recommendFragmentMembersInjector;

    private DaggerMainComponent(Builder builder) {
        // When assertions are disabled, a null builder instead fails with a NullPointerException
        // when initialize reads it.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Both adapters are created first because both presenter factories below capture them; a
        // later assignment would leave the factories holding null.
        this.getContextProvider =
                new com_valvito_reader_component_AppComponent_getContext(builder.appComponent);

        this.getFanwenBookApiProvider =
                new com_valvito_reader_component_AppComponent_getFanwenBookApi(builder.appComponent);

        // MainActivity and FeedbackActivity both receive a MainActivityPresenter from here.
        this.mainActivityPresenterProvider =
                MainActivityPresenterFactory.create(
                        MembersInjectors.<MainActivityPresenter>noOp(),
                        getContextProvider,
                        getFanwenBookApiProvider);

        this.mainActivityMembersInjector =
                MainActivityMembersInjector.create(mainActivityPresenterProvider);

        this.feedbackActivityMembersInjector =
                FeedbackActivityMembersInjector.create(mainActivityPresenterProvider);

        // RecommendPresenter takes the same two inputs as the main presenter but is a separate
        // binding, feeding only RecommendFragment.
        this.recommendPresenterProvider =
                RecommendPresenterFactory.create(
                        MembersInjectors.<RecommendPresenter>noOp(),
                        getContextProvider,
                        getFanwenBookApiProvider);

        this.recommendFragmentMembersInjector =
                RecommendFragment_MembersInjector.create(recommendPresenterProvider);
    }

    /**
     * Fills the activity's injectable members, then returns the same instance so the call can be
     * chained.
     */
    @Override
    public MainActivity inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public FeedbackActivity inject(FeedbackActivity activity) {
        feedbackActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public RecommendFragment inject(RecommendFragment fragment) {
        recommendFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    /**
     * No-op injector: SettingActivity has nothing supplied by this component, yet the overload
     * still returns it unchanged.
     */
    @Override
    public SettingActivity inject(SettingActivity activity) {
        MembersInjectors.<SettingActivity>noOp().injectMembers(activity);
        return activity;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException if appComponent was never set, since both adapters depend
         * on it.
         */
        public MainComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument fails here with NullPointerException rather than later inside
            // build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Bridges AppComponent.getFanwenBookApi() into a Provider, asking the AppComponent again on
     * every get().
     */
    private static class com_valvito_reader_component_AppComponent_getFanwenBookApi implements Provider<FanwenApiClient> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getFanwenBookApi(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FanwenApiClient get() {
            // A null client becomes a NullPointerException with this message instead of reaching a
            // presenter.
            return Preconditions.checkNotNull(
                    appComponent.getFanwenBookApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same bridge for the Context, with the same null check.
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
