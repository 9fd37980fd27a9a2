package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.ui.contract.summary.HomeSummaryPresenterContract;
import com.valvito.reader.ui.contract.summary.HomeSummaryView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.e_2;
import rx.f_2;

/**
 * Loads the home-page lists. Each loader saves network results under the same key it reads cached
 * results from. If the two keys differ, the cached copy is never found.
 */
public class HomeSummaryPresenter extends BasePresenter<HomeSummaryView> implements HomeSummaryPresenterContract<HomeSummaryView> {
    private FanwenApiClient repository;

    @Inject
    public HomeSummaryPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }
    @Override
    public void loadSummaryMore(String sourceType,String catId,String tagId,int start,int limit) {
        // tagId is not part of the key, so requests that differ only in tagId share one cache
        // entry.
        String cacheKey = CacheKeys.getKey("summarymore",sourceType,
                catId,start,limit);
        e_2<HomePageSummary> call = repository
                .getSummaryMore(sourceType,catId,tagId, start, limit).a(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                e_2.a(CacheTransformers.loadCache(cacheKey, HomePageSummary.class),
                        call).a(AndroidSchedulers.mainThread())
                        .a(new f_2<HomePageSummary>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError();
                            }

                            @Override
                            public void onNext(HomePageSummary homePageSummary) {
                                showSummary(homePageSummary);
                            }

                            private void showSummary(HomePageSummary homePageSummary) {
                                // Always passes false, whatever start is.
                                view.showSummary(homePageSummary, false);
                            }
                        }));
    }

    @Override
    public void loadDoneStatus(String sourceType,int start, int size) {
        // sourceType is not part of the key, so done-status pages for different source types share
        // an entry when start and size are equal.
        String cacheKey = CacheKeys.getKey("donestatus",
                start, size);
        e_2<HomePageSummary> call = repository
                .getDoneStatus(sourceType,start, size).a(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                e_2.a(CacheTransformers.loadCache(cacheKey, HomePageSummary.class),
                        call).a(AndroidSchedulers.mainThread())
                        .a(new f_2<HomePageSummary>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError();
                            }

                            @Override
                            public void onNext(HomePageSummary homePageSummary) {
                                showSummary(homePageSummary);
                            }

                            private void showSummary(HomePageSummary homePageSummary) {
                                view.showSummary(homePageSummary, false);
                            }
                        }));
    }

    @Override
    public void loadShuangwenList(String sourceType, String catId, int start, int size) {
        // The key holds every argument, so each source, category and page is cached separately.
        String cacheKey = CacheKeys.getKey("shuangwenList",sourceType,
                catId,start,size);
        e_2<HomePageSummary> call = repository
                .getShuangwenList(sourceType,catId, start, size).a(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                e_2.a(CacheTransformers.loadCache(cacheKey, HomePageSummary.class),
                        call).a(AndroidSchedulers.mainThread())
                        .a(new f_2<HomePageSummary>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError();
                            }

                            @Override
                            public void onNext(HomePageSummary homePageSummary) {
                                showSummary(homePageSummary);
                            }

                            private void showSummary(HomePageSummary homePageSummary) {
                                view.showSummary(homePageSummary, false);
                            }
                        }));
    }

    @Override
    public void loadRankCategoryList(String sourceType,String gender,String rankType,int start, int limit) {
        // The key holds every argument, including gender and rankType.
        String cacheKey = CacheKeys.getKey("rankCategoryList",sourceType,gender,
                rankType,start,limit);
        e_2<HomePageSummary> call = repository
                .getRankCategoryList(sourceType,gender,rankType,start, limit).a(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                e_2.a(CacheTransformers.loadCache(cacheKey, HomePageSummary.class),
                        call).a(AndroidSchedulers.mainThread())
                        .a(new f_2<HomePageSummary>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError();
                            }

                            @Override
                            public void onNext(HomePageSummary homePageSummary) {
                                showSummary(homePageSummary);
                            }

                            private void showSummary(HomePageSummary homePageSummary) {
                                view.showSummary(homePageSummary, false);
                            }
                        }));
    }
}
