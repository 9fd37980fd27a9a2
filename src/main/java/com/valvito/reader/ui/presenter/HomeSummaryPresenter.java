/*
 * Loads the home page's book lists through four loaders, which differ only in the FanwenApiClient
 * call they make and the arguments they pass. Each builds a cache key from its own fixed prefix
 * and every argument, and wraps the network call so that its result is saved under that key. For a
 * first page each loader emits the cached copy ahead of the network result. Results reach the view
 * on the main thread through showSummary, with a flag that tells it whether to replace or append.
 * An error calls showError, and completion calls complete.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.ui.contract.HomePageContract.HomeSummaryPresenterContract;
import com.valvito.reader.ui.contract.HomePageContract.HomeSummaryView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

/**
 * Loads the home-page lists. Each loader saves network results under the same key it reads cached
 * results from. If the two keys differ, the cached copy is never found. Only a first page (start 0)
 * reads the cache: a later page is appended, so a cached and a fresh copy would list it twice.
 */
public class HomeSummaryPresenter extends BasePresenter<HomeSummaryView> implements HomeSummaryPresenterContract<HomeSummaryView> {
    /**
     * The one client every loader calls, set once by the injected constructor.
     */
    private FanwenApiClient repository;

    @Inject
    public HomeSummaryPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }
    @Override
    public void loadSummaryMore(String sourceType,String catId,String tagId,final int start,int limit) {
        // The key holds every argument, so requests that differ only in tagId are cached apart.
        String cacheKey = CacheKeys.getKey("summarymore",sourceType,
                catId,tagId,start,limit);
        // saveCache wraps only the network call, so the cached copy read below is not written
        // back.
        Observable<HomePageSummary> call = repository
                .getCategoryBooks(sourceType,catId,tagId, start, limit).compose(CacheTransformers.saveCache(cacheKey));

        // concat subscribes to the network only after the cache stream ends. A first page can
        // therefore reach showSummary twice, both times with the replace flag, followed by one
        // complete. An error from either stream ends the chain with showError.
        addSubscription(
                Observable.concat(start == 0 ? CacheTransformers.loadCache(cacheKey, HomePageSummary.class) : Observable.<HomePageSummary>empty(),
                        call).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomePageSummary>() {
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
                                // The first page (start 0) replaces the list; later pages are appended.
                                view.showSummary(homePageSummary, start == 0);
                            }
                        }));
    }

    /**
     * Same flow as loadSummaryMore, with only start and size for paging. A later page here also
     * skips the cache and is appended.
     */
    @Override
    public void loadDoneStatus(String sourceType,final int start, int size) {
        // The key holds every argument, so each source type's done-status pages are cached apart.
        String cacheKey = CacheKeys.getKey("donestatus",sourceType,
                start, size);
        Observable<HomePageSummary> call = repository
                .getBooksByStatus(sourceType,start, size).compose(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                Observable.concat(start == 0 ? CacheTransformers.loadCache(cacheKey, HomePageSummary.class) : Observable.<HomePageSummary>empty(),
                        call).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomePageSummary>() {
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
                                // start is final so that this subscriber can read it after the
                                // call has returned.
                                view.showSummary(homePageSummary, start == 0);
                            }
                        }));
    }

    @Override
    public void loadShuangwenList(String sourceType, String catId, final int start, int size) {
        // Each loader's key prefix differs, so one list's cached first page is never read by
        // another loader even when the other arguments match.
        String cacheKey = CacheKeys.getKey("shuangwenList",sourceType,
                catId,start,size);
        Observable<HomePageSummary> call = repository
                .getBooksByAction(sourceType,catId, start, size).compose(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                Observable.concat(start == 0 ? CacheTransformers.loadCache(cacheKey, HomePageSummary.class) : Observable.<HomePageSummary>empty(),
                        call).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomePageSummary>() {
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
                                view.showSummary(homePageSummary, start == 0);
                            }
                        }));
    }

    @Override
    public void loadRankCategoryList(String sourceType,String gender,String rankType,final int start, int limit) {
        // Example: two genders with the same rankType, start and limit get two keys, so one
        // gender's cached page is never shown for the other.
        String cacheKey = CacheKeys.getKey("rankCategoryList",sourceType,gender,
                rankType,start,limit);
        Observable<HomePageSummary> call = repository
                .getRankBooks(sourceType,gender,rankType,start, limit).compose(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                Observable.concat(start == 0 ? CacheTransformers.loadCache(cacheKey, HomePageSummary.class) : Observable.<HomePageSummary>empty(),
                        call).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomePageSummary>() {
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
                                view.showSummary(homePageSummary, start == 0);
                            }
                        }));
    }
}
