/*
 * Implements FindComponent by injecting presenters into the browse, category, ranking, home-page
 * and hot-search screens, with both API clients borrowed from an AppComponent. initialize wraps
 * the AppComponent accessors as providers, builds presenter factories over them and then members
 * injectors over those presenters, so each provider must be assigned before anything that captures
 * it. Several presenter providers are shared by two screens. Two inject overloads use a no-op
 * injector and leave their screens untouched.
 */
package com.valvito.reader.component;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.api.BookApiClient;
import com.valvito.reader.ui.ShuangWen.FanwenCategoryPresenter;
import com.valvito.reader.ui.ShuangWen.FanwenCategoryPresenterFactory;
import com.valvito.reader.ui.ShuangWen.ShuangWenFragment;
import com.valvito.reader.ui.ShuangWen.ShuangWenFragmentMembersInjector;
import com.valvito.reader.ui.ShuangWen.ShuangWenListActivity;
import com.valvito.reader.ui.ShuangWen.ShuangWenListActivityMembersInjector;
import com.valvito.reader.ui.activity.SubCategoryListActivity;
import com.valvito.reader.ui.activity.SubCategoryListActivityMembersInjector;
import com.valvito.reader.ui.activity.SubRankActivity;
import com.valvito.reader.ui.activity.SubjectBookListDetailActivity;
import com.valvito.reader.ui.activity.SubjectBookListDetailActivityMembersInjector;
import com.valvito.reader.ui.activity.TopCategoryListActivity;
import com.valvito.reader.ui.activity.TopCategoryListActivityMembersInjector;
import com.valvito.reader.ui.presenter.CategoryPresenter;
import com.valvito.reader.ui.presenter.CategoryPresenter_Factory;
import com.valvito.reader.ui.presenter.HomeSummaryPresenter;
import com.valvito.reader.ui.presenter.HomeSummaryPresenterFactory;
import com.valvito.reader.ui.presenter.HotSearchPresenter;
import com.valvito.reader.ui.presenter.HotSearchPresenterFactory;
import com.valvito.reader.ui.presenter.SubCategoryActivityPresenter;
import com.valvito.reader.ui.presenter.SubCategoryActivityPresenterFactory;
import com.valvito.reader.ui.presenter.SubCategoryFragmentPresenter;
import com.valvito.reader.ui.presenter.SubCategoryFragmentPresenterFactory;
import com.valvito.reader.ui.presenter.SubRankPresenter;
import com.valvito.reader.ui.presenter.SubRankPresenterFactory;
import com.valvito.reader.ui.presenter.SubjectBookListDetailPresenter;
import com.valvito.reader.ui.presenter.SubjectBookListDetailPresenterFactory;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment;
import com.valvito.reader.ui.fragment.FanwenCategoryListFragment_MembersInjector;
import com.valvito.reader.ui.fragment.HotSearchFragment;
import com.valvito.reader.ui.fragment.HotSearchFragment_MembersInjector;
import com.valvito.reader.ui.fragment.SubCategoryFragment;
import com.valvito.reader.ui.fragment.SubCategoryFragment_MembersInjector;
import com.valvito.reader.ui.fragment.SubRankFragment;
import com.valvito.reader.ui.fragment.SubRankFragment_MembersInjector;
import com.valvito.reader.ui.fragment.TopCategoryListFragment;
import com.valvito.reader.ui.fragment.TopCategoryListFragment_MembersInjector;
import com.valvito.reader.ui.homepage.HomePageFragment;
import com.valvito.reader.ui.homepage.HomePageFragment_MembersInjector;
import com.valvito.reader.ui.homepage.HomePagePresenter;
import com.valvito.reader.ui.homepage.HomePagePresenter_Factory;
import com.valvito.reader.ui.homepage.HomePageSummaryListActivity;
import com.valvito.reader.ui.homepage.SummaryFragment;
import com.valvito.reader.ui.homepage.SummaryFragment_MembersInjector;
import com.valvito.reader.ui.rank.RankPageFragment;
import com.valvito.reader.ui.rank.RankPageFragmentMembersInjector;
import com.valvito.reader.ui.rank.RankPagePresenter;
import com.valvito.reader.ui.rank.RankPagePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is set once in initialize, and each injector field captures one of the presenter
 * provider fields, so the fields form a fixed graph after construction.
 */
public final class DaggerFindComponent implements FindComponent {
    private Provider<BookApiClient> getReaderApiProvider;

    private Provider<FanwenApiClient> getFanwenBookApiProvider;

    /**
     * Supplies CategoryPresenter from the reader client; both the top category list activity
     * injector and the fragment injector use it.
     */
    private Provider<CategoryPresenter> topCategoryListPresenterProvider;

    private MembersInjector<TopCategoryListActivity> topCategoryListActivityMembersInjector;

    /**
     * Shared by SubCategoryListActivity and ShuangWenListActivity, so both screens receive a
     * SubCategoryActivityPresenter.
     */
    private Provider<SubCategoryActivityPresenter> subCategoryActivityPresenterProvider;

    private MembersInjector<SubCategoryListActivity> subCategoryListActivityMembersInjector;

    /**
     * Supplies SubjectBookListDetailPresenter from the reader client for the subject book list
     * detail activity.
     */
    private Provider<SubjectBookListDetailPresenter> subjectBookListDetailPresenterProvider;

    private MembersInjector<SubjectBookListDetailActivity>
            subjectBookListDetailActivityMembersInjector;

    private MembersInjector<ShuangWenListActivity> shuangWenListActivityMembersInjector;

    /**
     * Fragment-side presenter for sub-categories, a separate binding from the activity-side one
     * above, built from the reader client.
     */
    private Provider<SubCategoryFragmentPresenter> subCategoryFragmentPresenterProvider;

    private MembersInjector<SubCategoryFragment> subCategoryFragmentMembersInjector;

    /**
     * Supplies HotSearchPresenter from the Fanwen client for HotSearchFragment.
     */
    private Provider<HotSearchPresenter> hotSearchFragmentPresenterProvider;

    private MembersInjector<HotSearchFragment> hotSearchFragmentMembersInjector;

    /**
     * Shared by HomePageFragment and SummaryFragment; both fragment injectors draw from this one
     * provider.
     */
    private Provider<HomePagePresenter> homePagePresenterProvider;

    private MembersInjector<HomePageFragment> homePageFragmentMembersInjector;

    /**
     * Supplies FanwenCategoryPresenter instances; only the ShuangWenFragment injector uses it.
     */
    private Provider<FanwenCategoryPresenter> shuangWenPresenterProvider;

    private MembersInjector<ShuangWenFragment> shuangWenFragmentMembersInjector;

    private MembersInjector<SummaryFragment> summaryFragmentMembersInjector;

    /**
     * Supplies HomeSummaryPresenter from the Fanwen client; its only consumer is the
     * FanwenCategoryListFragment injector.
     */
    private Provider<HomeSummaryPresenter> fanwenCategoryBookListPresenterProvider;

    private MembersInjector<FanwenCategoryListFragment> fanwenCategoryListFragmentMembersInjector;

    /**
     * Supplies RankPagePresenter from the Fanwen client; only RankPageFragment uses it.
     */
    private Provider<RankPagePresenter> rankPagePresenterProvider;

    private MembersInjector<RankPageFragment> rankPageFragmentMembersInjector;

    /**
     * Supplies SubRankPresenter from the reader client; only SubRankFragment is injected with it.
     */
    private Provider<SubRankPresenter> subRankPresenterProvider;

    private MembersInjector<SubRankFragment> subRankFragmentMembersInjector;

    /**
     * Reuses the CategoryPresenter provider instead of owning one; it is assigned last in
     * initialize.
     */
    private MembersInjector<TopCategoryListFragment> topCategoryListFragmentMembersInjector;

    private DaggerFindComponent(Builder builder) {
        // With assertions disabled, a null builder shows up instead as a NullPointerException on
        // the first read of builder.appComponent.
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point: set the AppComponent on the returned builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Only the reader-client adapter exists at this point; the Fanwen adapter is created
        // later, just before the first factory that needs it.
        this.getReaderApiProvider =
                new com_valvito_reader_component_AppComponent_getReaderApi(builder.appComponent);

        // Every presenter factory here gets a no-op members injector, so no field injection runs
        // on a presenter after it is built.
        this.topCategoryListPresenterProvider =
                CategoryPresenter_Factory.create(
                        MembersInjectors.<CategoryPresenter>noOp(), getReaderApiProvider);

        // The injector captures the presenter provider, so that provider must already be assigned;
        // the same holds for every injector below.
        this.topCategoryListActivityMembersInjector =
                TopCategoryListActivityMembersInjector.create(topCategoryListPresenterProvider);

        this.subCategoryActivityPresenterProvider =
                SubCategoryActivityPresenterFactory.create(
                        MembersInjectors.<SubCategoryActivityPresenter>noOp(), getReaderApiProvider);

        this.subCategoryListActivityMembersInjector =
                SubCategoryListActivityMembersInjector.create(subCategoryActivityPresenterProvider);

        this.subjectBookListDetailPresenterProvider =
                SubjectBookListDetailPresenterFactory.create(
                        MembersInjectors.<SubjectBookListDetailPresenter>noOp(), getReaderApiProvider);

        this.subjectBookListDetailActivityMembersInjector =
                SubjectBookListDetailActivityMembersInjector.create(subjectBookListDetailPresenterProvider);

        // ShuangWenListActivity is wired to the sub-category activity presenter, not to a
        // Fanwen-based one, so its presenter is built from the reader client only.
        this.shuangWenListActivityMembersInjector =
                ShuangWenListActivityMembersInjector.create(subCategoryActivityPresenterProvider);

        this.subCategoryFragmentPresenterProvider =
                SubCategoryFragmentPresenterFactory.create(
                        MembersInjectors.<SubCategoryFragmentPresenter>noOp(), getReaderApiProvider);

        this.subCategoryFragmentMembersInjector =
                SubCategoryFragment_MembersInjector.create(subCategoryFragmentPresenterProvider);

        // Must stay above the five Fanwen-backed factories that follow; moving it lower would give
        // them a null provider.
        this.getFanwenBookApiProvider =
                new com_valvito_reader_component_AppComponent_getFanwenBookApi(builder.appComponent);

        this.hotSearchFragmentPresenterProvider =
                HotSearchPresenterFactory.create(
                        MembersInjectors.<HotSearchPresenter>noOp(), getFanwenBookApiProvider);

        this.hotSearchFragmentMembersInjector =
                HotSearchFragment_MembersInjector.create(hotSearchFragmentPresenterProvider);

        this.homePagePresenterProvider =
                HomePagePresenter_Factory.create(
                        MembersInjectors.<HomePagePresenter>noOp(), getFanwenBookApiProvider);

        this.homePageFragmentMembersInjector =
                HomePageFragment_MembersInjector.create(homePagePresenterProvider);

        this.shuangWenPresenterProvider =
                FanwenCategoryPresenterFactory.create(
                        MembersInjectors.<FanwenCategoryPresenter>noOp(), getFanwenBookApiProvider);

        this.shuangWenFragmentMembersInjector =
                ShuangWenFragmentMembersInjector.create(shuangWenPresenterProvider);

        // SummaryFragment reuses the home page presenter provider instead of having a
        // summary-specific presenter.
        this.summaryFragmentMembersInjector =
                SummaryFragment_MembersInjector.create(homePagePresenterProvider);

        this.fanwenCategoryBookListPresenterProvider =
                HomeSummaryPresenterFactory.create(
                        MembersInjectors.<HomeSummaryPresenter>noOp(), getFanwenBookApiProvider);

        this.fanwenCategoryListFragmentMembersInjector =
                FanwenCategoryListFragment_MembersInjector.create(
                        fanwenCategoryBookListPresenterProvider);

        this.rankPagePresenterProvider =
                RankPagePresenter_Factory.create(
                        MembersInjectors.<RankPagePresenter>noOp(), getFanwenBookApiProvider);

        this.rankPageFragmentMembersInjector =
                RankPageFragmentMembersInjector.create(rankPagePresenterProvider);

        // SubRankPresenter goes back to the reader client, unlike the rank page presenter just
        // above it, which uses the Fanwen client.
        this.subRankPresenterProvider =
                SubRankPresenterFactory.create(
                        MembersInjectors.<SubRankPresenter>noOp(), getReaderApiProvider);

        this.subRankFragmentMembersInjector =
                SubRankFragment_MembersInjector.create(subRankPresenterProvider);

        // Assigned last but shares the provider created first, so the category activity and
        // fragment screens get the same presenter type.
        this.topCategoryListFragmentMembersInjector =
                TopCategoryListFragment_MembersInjector.create(topCategoryListPresenterProvider);
    }

    /**
     * Each inject overload fills the target's injectable members through its injector and returns
     * the same instance for chaining.
     */
    @Override
    public TopCategoryListActivity inject(TopCategoryListActivity activity) {
        topCategoryListActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public SubCategoryListActivity inject(SubCategoryListActivity activity) {
        subCategoryListActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    @Override
    public SubjectBookListDetailActivity inject(SubjectBookListDetailActivity activity) {
        subjectBookListDetailActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    /**
     * Uses a no-op injector, so this activity receives nothing from the component; the call only
     * keeps the overload available.
     */
    @Override
    public HomePageSummaryListActivity inject(HomePageSummaryListActivity activity) {
        MembersInjectors.<HomePageSummaryListActivity>noOp().injectMembers(activity);
        return activity;
    }

    @Override
    public ShuangWenListActivity inject(ShuangWenListActivity activity) {
        shuangWenListActivityMembersInjector.injectMembers(activity);
        return activity;
    }

    /**
     * Fragment overloads work like the activity ones: inject members, then return the same
     * fragment.
     */
    @Override
    public SubCategoryFragment inject(SubCategoryFragment fragment) {
        subCategoryFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public HotSearchFragment inject(HotSearchFragment fragment) {
        hotSearchFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public HomePageFragment inject(HomePageFragment fragment) {
        homePageFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public ShuangWenFragment inject(ShuangWenFragment fragment) {
        shuangWenFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public SummaryFragment inject(SummaryFragment fragment) {
        summaryFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public FanwenCategoryListFragment inject(FanwenCategoryListFragment fragment) {
        fanwenCategoryListFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public RankPageFragment inject(RankPageFragment fragment) {
        rankPageFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    /**
     * Also a no-op: SubRankActivity gets no members here, while SubRankFragment below does receive
     * a SubRankPresenter.
     */
    @Override
    public SubRankActivity inject(SubRankActivity activity) {
        MembersInjectors.<SubRankActivity>noOp().injectMembers(activity);
        return activity;
    }

    @Override
    public SubRankFragment inject(SubRankFragment fragment) {
        subRankFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    @Override
    public TopCategoryListFragment inject(TopCategoryListFragment fragment) {
        topCategoryListFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when no AppComponent was set, because both client adapters
         * read it on every get().
         */
        public FindComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFindComponent(this);
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected at once with a NullPointerException, so build() sees null only when
            // this setter was never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Bridges AppComponent.getReaderApi() into a Provider; it keeps the component, so every get()
     * asks it again for the client.
     */
    private static class com_valvito_reader_component_AppComponent_getReaderApi implements Provider<BookApiClient> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getReaderApi(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BookApiClient get() {
            // A null client is converted into a NullPointerException with this message rather than
            // reaching a presenter.
            return Preconditions.checkNotNull(
                    appComponent.getReaderApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same bridge for the Fanwen client, with the same null check; this component has no Context
     * bridge.
     */
    private static class com_valvito_reader_component_AppComponent_getFanwenBookApi implements Provider<FanwenApiClient> {
        private final AppComponent appComponent;

        com_valvito_reader_component_AppComponent_getFanwenBookApi(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FanwenApiClient get() {
            // Same null-to-exception conversion as the reader bridge, so a missing client fails at
            // injection time.
            return Preconditions.checkNotNull(
                    appComponent.getFanwenBookApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
