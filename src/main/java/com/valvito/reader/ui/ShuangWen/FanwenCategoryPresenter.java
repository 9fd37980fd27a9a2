package com.valvito.reader.ui.ShuangWen;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.FanwenCategoryList;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;

import javax.inject.Inject;

import rx.a.b.a_2;
import rx.e_2;
import rx.f_2;

public class FanwenCategoryPresenter extends BasePresenter<FanwenCategoryContract.FanwenCategoryView> implements FanwenCategoryContract.CategoryPresenterContract<FanwenCategoryContract.FanwenCategoryView> {

    private FanwenApiClient repository;

    @Inject
    public FanwenCategoryPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }

    /**
     * The cached list and the network result each reach onNext. Passing refresh true means a later
     * emission replaces an earlier one instead of appending to it.
     */
    public void loadCategories(String source) {
        // The key includes the source, so each source keeps its own cached list.
        String sKey = CacheKeys.create("fanwen-new-categorylist", source);
        // network result is written to the cache under the same key
        e_2<FanwenCategoryList> netSource = repository.getCustomCategoryList(source)
                .a(CacheTransformers.saveToCache(sKey));

        addSubscription(

                e_2.a(CacheTransformers.loadFromCache(sKey, FanwenCategoryList.class), netSource)
                        .a(a_2.a())
                        .a(new f_2<FanwenCategoryList>() {

                            @Override
                            public void onCompleted() {
                                // Stops the fragment's refresh indicator once the stream finishes.
                                view.onLoadComplete();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(FanwenCategoryList categoryList) {
                                handleCategories(categoryList);
                            }

                            private void handleCategories(FanwenCategoryList categoryList) {
                                view.showCategories(categoryList, true);
                            }
                        }));
    }
}
