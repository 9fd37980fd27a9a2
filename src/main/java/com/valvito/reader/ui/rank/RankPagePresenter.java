/*
 * Loads the rank page for the view from two sources in turn. The first is a cached RankPageBean
 * under a fixed key; the second is a FanwenApiClient request that has saveCache attached for the
 * same key. Every page emitted is delivered on the main thread and passed to the view as a full
 * refresh.
 */
package com.valvito.reader.ui.rank;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.RankPageBean;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class RankPagePresenter extends BasePresenter<RankPageContract.RankPageView>
        implements RankPageContract.Presenter<RankPageContract.RankPageView> {

    private FanwenApiClient repository;

    @Inject
    public RankPagePresenter(FanwenApiClient fanwenApiClient) {
        repository = fanwenApiClient;
    }

    public void loadRankList() {

        String cacheKey = CacheKeys.getKey(new Object[]{"fanwen-ranklist"});

        // compose only attaches saveCache to the request; no request runs until concat subscribes
        // to this source.
        Observable<RankPageBean> source = repository.getRankPage().compose(CacheTransformers
                .saveCache(cacheKey));

        // concat subscribes to the network source only after the cache stream completes. An error
        // from the cache stream ends the whole stream in onError, so no network request is made in
        // that case.
        addSubscription(Observable.concat(CacheTransformers.loadCache(cacheKey,
                RankPageBean.class), source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RankPageBean>() {
                    @Override
                    public void onNext(RankPageBean rankPage) {
                        handleRankPage(rankPage);
                    }

                    @Override
                    public void onCompleted() {
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("BookReader", "getCustomRankList:", e);
                        view.showError();
                    }

                    public void handleRankPage(RankPageBean rankPage) {
                        view.showRankPage(rankPage, true);
                    }

                }));
    }

}
