/*
 * Loads home-page and summary data for the view, each time emitting any cached copy first and then
 * the network result, which is saved back to the cache under the same key. Both loads deliver
 * results on the Android main thread, pass their subscription to addSubscription, and report each
 * item, completion or failure to the shared view field. On first launch the home-page cache is
 * seeded from a bundled asset before the cache is read, so an empty cache can still yield
 * something to show.
 */
package com.valvito.reader.ui.homepage;

import android.util.Log;

import com.valvito.reader.ReaderApplication;
import com.valvito.reader.api.FanwenApiClient;
import com.valvito.reader.base.BasePresenter;
import com.valvito.reader.bean.HomePageBean;
import com.valvito.reader.bean.HomePageSummary;
import com.valvito.reader.bean.Recommend;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.CacheKeys;
import com.valvito.reader.utils.CacheStore;
import com.valvito.reader.utils.CacheTransformers;
import com.valvito.reader.utils.LogUtils;

import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class HomePagePresenter extends BasePresenter<HomePageContract.View>
        implements HomePageContract.Presenter<HomePageContract.View> {

    /**
     * Supplied by injection; both loads take their network observable from it.
     */
    private FanwenApiClient dataSource;

    @Inject
    public HomePagePresenter(FanwenApiClient dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * page and size only shape the cache key and the refresh flag; the network call takes no
     * arguments, so every page fetches the same home-page data.
     */
    public void loadHomePage(final int page,int size) {
        String key = CacheKeys.getKey("homepage", page,size);
        // Runs before the cache observable below is subscribed, so on first launch the seeded
        // bytes are what the cache read finds.
        loadAssetFallback(key);
        Observable<HomePageBean> networkSource = dataSource.getHomePage()
                .compose(CacheTransformers.saveCache(key));
        // concat subscribes to the network source only after the cache source completes, so onNext
        // can fire twice, cached data first and fresh data second, both passed to the view with
        // the same refresh flag.
        addSubscription(Observable.concat(CacheTransformers.loadCache(key, HomePageBean.class), networkSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomePageBean>() {
                    @Override
                    public void onNext(HomePageBean homePageBean) {
                        handleHomePage(homePageBean);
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

                    public void handleHomePage(HomePageBean bean) {
                        // A missing or empty list skips the insertion and goes straight to the
                        // view.
                        if(bean.listData!=null && !bean.listData.isEmpty()) {
                            HomePageBean.RecommendItem item0 = bean.listData.get(0);
                            // 旧版本时在列表首位插入 zhuishu 推荐项
                            if(AppUtils.getVersionCode()<=100105 && !Recommend.BOOK_SOURCE_ZHUISHU.equals(item0.sourceType) && item0.recommendType != 5){
                                // The item is inserted only when the app's version code is at most
                                // 100105 and the first item is neither of that source type nor of
                                // recommendType 5, so a list already headed by such an item is not
                                // given a second one.
                                HomePageBean.RecommendItem item = new HomePageBean.RecommendItem();
                                item.sourceType = Recommend.BOOK_SOURCE_ZHUISHU;
                                item.recommendType = 5;
                                bean.listData.add(0,item);
                            }
                        }
                        // Page 0 counts as a refresh, so the view replaces its content rather than
                        // adding to it.
                        view.showHomePage(bean,page==0);
                    }
                }));
    }

    public void loadSummaryPage(String key, final int page, int size) {
        // The rank key, page and size all go into the cache key, so each page is cached
        // separately. Only the first page reads it back: a later page is appended, so a cached
        // and a fresh copy would list it twice.
        String summaryKey = CacheKeys.getKey("summarymore",key,page,size);
        Observable<HomePageSummary> summarySource = dataSource.getHomePageSummary(key,page,size)
                .compose(CacheTransformers.saveCache(summaryKey));
        addSubscription(Observable.concat(page == 0 ? CacheTransformers.loadCache(summaryKey, HomePageSummary.class)
                : Observable.<HomePageSummary>empty(), summarySource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomePageSummary>() {
                    @Override
                    public void onNext(HomePageSummary homePageSummary) {
                        handleSummary(homePageSummary);
                    }

                    @Override
                    public void onCompleted() {
                        view.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    public void handleSummary(HomePageSummary bean) {
                        // The first page replaces the list; later pages are appended.
                        view.showSummary(bean,page==0);
                    }
                }));
    }

    // 首次启动时用 assets 中的数据预填缓存
    private void loadAssetFallback(String key) {
        // Seeding happens only on first launch; on later launches the cache holds only what
        // saveCache has written.
        if(AppUtils.isFirstLaunch()){
            // try-with-resources closes the asset stream even when reading or storing fails; any
            // exception is logged and loading carries on without seeded data.
            try (InputStream is = AppUtils.getAppContext().getAssets().open("homepage.json")) {
                byte[] bytes = new byte[is.available()];
                is.read(bytes);
                // Stores the raw asset bytes under the same key that loadHomePage then passes to
                // loadCache.
                CacheStore.getInstance(ReaderApplication.getContext()).put(key, bytes);
            } catch (Exception e) {
                Log.e("HomePage","Init recommend list fail!!", e);
            }
        }
    }
}
