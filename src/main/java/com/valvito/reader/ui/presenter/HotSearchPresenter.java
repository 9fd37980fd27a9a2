package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.FanwenBooksByCats;
import com.valvito.reader.ui.contract.hotsearch.HotSearchPresenterContract;
import com.valvito.reader.ui.contract.hotsearch.HotSearchView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.e_2;
import rx.f_2;

/**
 * Loads the hot-search book list, using a cached copy and a network call that saves under the same
 * key.
 */
public class HotSearchPresenter extends BasePresenter<HotSearchView> implements HotSearchPresenterContract<HotSearchView> {
    private FanwenApiClient repository;

    @Inject
    public HotSearchPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }

    @Override
    public void loadHotSearchList(final int start, final int max) {
        // start is part of the key, but only max is sent. Calls with the same max and a different
        // start are stored separately, yet hold the same list.
        String cacheKey = CacheKeys.getKey("hotsearch-list-fanwen",start, max);
        e_2<FanwenBooksByCats> call = repository
                .getHotSearchList(max).a(CacheTransformers.saveCache(cacheKey));

        addSubscription(
                e_2.a(CacheTransformers.loadCache(cacheKey, FanwenBooksByCats.class),
                        call).a(AndroidSchedulers.mainThread())
                        .a(new f_2<FanwenBooksByCats>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.e("BookReader", "getHotSearchList:", e);
                                view.showError();
                            }

                            @Override
                            public void onNext(FanwenBooksByCats fanwenBooksByCats) {
                                showCats(fanwenBooksByCats);
                            }

                            private void showCats(FanwenBooksByCats fanwenBooksByCats) {
                                // The flag is true only when start is 0.
                                view.showHotSearchList(fanwenBooksByCats, start == 0);
                            }
                        }));
    }
}
