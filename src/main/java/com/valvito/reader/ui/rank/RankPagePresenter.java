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
import rx.f_2;

public class RankPagePresenter extends BasePresenter<RankPageContract.RankPageView>
        implements RankPageContract.PresenterView<RankPageContract.RankPageView> {

    private FanwenApiClient repository;

    @Inject
    public RankPagePresenter(FanwenApiClient fanwenApiClient) {
        repository = fanwenApiClient;
    }

    /**
     * The same key is used to store the network result and to read the cached copy, so cached and
     * fresh data stay in one slot.
     */
    public void loadRankList() {

        String cacheKey = CacheKeys.build(new Object[]{"fanwen-ranklist"});

        Observable<RankPageBean> source = repository.getRankPage().getCustomRankList(CacheTransformers
                .cacheKey(cacheKey));

        Observable<RankPageBean> loadFromCacheAsyn = Observable.a(CacheTransformers.cacheKeyWithType(cacheKey,
                RankPageBean.class), source);

        // Results are delivered on the main thread because every callback updates the view.
        addSubscription(loadFromCacheAsyn
                .a(AndroidSchedulers.mainThread())
                .a(new f_2<RankPageBean>() {
                    @Override
                    public void onNext(RankPageBean rankPage) {
                        handleRankPage(rankPage);
                    }

                    @Override
                    public void onCompleted() {
                        mView.stopRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logError("BookReader", "getCustomRankList:", e);
                        mView.showLoadError();
                    }

                    public void handleRankPage(RankPageBean rankPage) {
                        mView.showRankPage(rankPage, true);
                    }

                }));
    }

}
