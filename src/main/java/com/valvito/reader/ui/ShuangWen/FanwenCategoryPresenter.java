/*
 * Loads one source's category list by emitting a cached copy first and then a network copy, which
 * is saved to the cache under the same key. Each emitted list reaches the view on the main thread
 * and replaces what it shows. The view's complete or showError ends the load.
 */
package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FanwenCategoryPresenter extends BasePresenter<FanwenCategoryContract.FanwenCategoryView> implements FanwenCategoryContract.CategoryPresenterContract<FanwenCategoryContract.FanwenCategoryView> {

    private FanwenApiClient repository;

    @Inject
    public FanwenCategoryPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }

    /**
     * Concat subscribes to the network only after the cache observable completes, so a cached list
     * appears before the fetched one. A cache error ends the sequence before any network request
     * is made.
     */
    public void loadCategories(String source) {
        // The key combines a fixed prefix with the source, so each source keeps its own cache
        // entry.
        String sKey = CacheKeys.getKey("fanwen-new-categorylist", source);
        // network result is written to the cache under the same key
        Observable<FanwenCategoryList> netSource = repository.getCustomCategoryList(source)
                .compose(CacheTransformers.saveCache(sKey));

        addSubscription(

                Observable.concat(CacheTransformers.loadCache(sKey, FanwenCategoryList.class), netSource)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FanwenCategoryList>() {

                            @Override
                            public void onCompleted() {
                                // Runs only once both the cache and the network observables have
                                // completed.
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showError();
                            }

                            @Override
                            public void onNext(FanwenCategoryList categoryList) {
                                handleCategories(categoryList);
                            }

                            private void handleCategories(FanwenCategoryList categoryList) {
                                // Refresh is always true, so the network list replaces the cached
                                // list instead of being appended to it.
                                view.showCategories(categoryList, true);
                            }
                        }));
    }
}
