/*
 * Loads the hot-search book list from FanwenApiClient one page at a time. start and max become a
 * page number for the request, and the result is saved to the cache under a key built from start
 * and max. For start 0 the cached copy is emitted before the network result. The view gets each
 * result on the main thread, with a flag that is true only for start 0, then showError or
 * complete.
 */
package com.valvito.reader.ui.presenter;

import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.FanwenBooksByCats;
import com.valvito.reader.ui.contract.FanwenBooksByCatsContract.HotSearchPresenterContract;
import com.valvito.reader.ui.contract.FanwenBooksByCatsContract.HotSearchView;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

public class HotSearchPresenter extends BasePresenter<HotSearchView> implements HotSearchPresenterContract<HotSearchView> {
    private FanwenApiClient repository;

    @Inject
    public HotSearchPresenter(FanwenApiClient repository) {
        this.repository = repository;
    }

    @Override
    public void loadHotSearchList(final int start, final int max) {
        // The server pages by number: start and the page size max give the 1-based page, rounded
        // up so that a short (last) page is followed by an empty one.
        String cacheKey = CacheKeys.getKey("hotsearch-list-fanwen",start, max);
        // Example with max 20: start 0 gives 19/20+1 = page 1, start 20 gives 39/20+1 = 2, and
        // start 10 also gives page 2. max must be above zero, since 0 throws ArithmeticException
        // here.
        Observable<FanwenBooksByCats> call = repository
                .getBooksByCats((start + max - 1) / max + 1).compose(CacheTransformers.saveCache(cacheKey));

        // The key uses start and max rather than the page, so start 10 and start 20 with max 20
        // fetch the same page but are cached apart.
        addSubscription(
                Observable.concat(start == 0 ? CacheTransformers.loadCache(cacheKey, FanwenBooksByCats.class) : Observable.<FanwenBooksByCats>empty(),
                        call).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FanwenBooksByCats>() {
                            @Override
                            public void onCompleted() {
                                view.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtils.error("BookReader", "getHotSearchList:", e);
                                view.showError();
                            }

                            @Override
                            public void onNext(FanwenBooksByCats fanwenBooksByCats) {
                                showCats(fanwenBooksByCats);
                            }

                            private void showCats(FanwenBooksByCats fanwenBooksByCats) {
                                view.showBooksByCats(fanwenBooksByCats, start == 0);
                            }
                        }));
    }
}
